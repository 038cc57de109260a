/*
 * Base for a requester that loads one section of a list manager and turns it into rows. syncPage
 * marks the section's type as loading and calls fetch; its reply comes to onSuccess or onFailure
 * on this object. markLoading advances page and calls doRequest; its reply comes to the inner
 * callback. Every reply path ends with clearLoading(type), so a type left loading blocks further
 * load-more. Parsed data is kept in items, which subclasses replace or extend and later emit as
 * rows in run().
 */
package com.netease.vshow.android.change.request;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one section (type) of a list manager. fetch() loads the first page and answers through
 * this; doRequest() loads a further page and answers through callback. The manager rebuilds its
 * list once every type it marked as loading has cleared, and run() then emits the rows.
 */
public abstract class BaseListRequester implements JsonArrayCallback {

    protected BaseFragmentActivity activity;
    protected AbstractListManager dataManager;
    /**
     * setItems and appendItems always assign a new list rather than changing this one, so a
     * subList handed to the manager earlier stays valid.
     */
    protected List<?> items = new ArrayList<Object>();
    /**
     * Page number of the latest request; fetch implementations reset it to 1.
     */
    protected int page = 1;
    /**
     * Receives the replies of the further pages requested by doRequest.
     */
    protected JsonArrayCallback callback = new JsonArrayCallback() {

        @Override
        public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
            // Counting the size before and after lets only the newly appended entries reach the
            // manager. Example: 20 items before and 35 after pass subList(20, 35); no growth
            // passes null.
            int before = items == null ? 0 : items.size();
            handleObjectResult(url, response);
            int after = items == null ? 0 : items.size();
            dataManager.onDataLoaded(after > before ? items.subList(before, after) : null, getPageSize());
            dataManager.clearLoading(type);
        }

        @Override
        public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse) {
            // The page was not loaded, so the next load-more asks for it again.
            page--;
            onFailed(errorResponse);
            dataManager.clearLoading(type);
        }
    };

    /**
     * Key under which the manager tracks whether this section is loading.
     */
    private final int type;
    /**
     * Only paged sections allow load-more, and only they report their first page to onDataLoaded.
     */
    private final boolean paged;

    public BaseListRequester(AbstractListManager dataManager, int type) {
        this(dataManager, type, false);
    }

    public BaseListRequester(AbstractListManager dataManager, int type, boolean paged) {
        this.dataManager = dataManager;
        this.activity = dataManager.getActivity();
        this.type = type;
        this.paged = paged;
    }

    /** Requests the first page; the reply comes to onSuccess or onFailure of this. */
    public abstract void fetch(Object... args);

    /** Emits this section's rows into the manager. */
    public abstract void run(Object... args);

    public void handleObjectResponse(String url, JSONObject response) {
    }

    public void handleObjectResult(String url, JSONObject response) {
    }

    public void onRefreshArray(String url, JSONArray response) {
    }

    public void onRequestFailed(String msg) {
    }

    public void onFailed(String msg) {
    }

    /** Requests page number page; the reply comes to callback. */
    public void doRequest(int page, Object... args) {
        this.page = page;
    }

    public int getPageSize() {
        return 20;
    }

    /** Refresh: marks this type as loading and requests the first page. */
    public void syncPage() {
        dataManager.setLoading(type);
        fetch();
    }

    /** Load more: requests the next page, for paged sections only. */
    public void markLoading() {
        // Skipped while a request for this type is still in flight, so repeated scrolling cannot
        // ask for the same page twice.
        if (!paged || dataManager.isTypeLoading(type)) {
            return;
        }
        dataManager.setLoading(type);
        // page rises before the request is sent; the failure branch of callback steps it back.
        page++;
        doRequest(page);
    }

    public void requestNextPage() {
        markLoading();
    }

    /** Emits every row of this section. */
    public void finishLoading() {
        run();
    }

    /** Emits one part of this section, chosen by index. */
    public void requestSection(int index) {
        run(index);
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        handleObjectResponse(url, response);
        if (paged) {
            // A first-page load reports the whole list, with the page size for the manager to
            // compare against.
            dataManager.onDataLoaded(items, getPageSize());
        }
        dataManager.clearLoading(type);
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse) {
        onRequestFailed(errorResponse);
        dataManager.clearLoading(type);
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    public void setItems(List<?> list) {
        // A null list becomes an empty one, so isEmpty and run never get null from this setter.
        items = list == null ? new ArrayList<Object>() : new ArrayList<Object>(list);
    }

    public void appendItems(List<?> list) {
        // The copy is filled and then assigned, which leaves any earlier subList of the old list
        // untouched.
        ArrayList<Object> all = new ArrayList<Object>(items);
        if (list != null) {
            all.addAll(list);
        }
        items = all;
    }

    public void addItem(MessageWrapper item) {
        dataManager.addItem(item);
    }

    public void addMessage(MessageWrapper item) {
        dataManager.addItem(item);
    }

    public void load(MessageWrapper item) {
        dataManager.addItem(item);
    }
}
