/*
 * A variant of ThreadsRequester that loads the latest MV threads instead of the moments for the
 * manager's type. It also switches a loading view: fetch shows it, and every parsed reply, whether
 * a first or a further page, hides it before the base parsing runs.
 */
package com.netease.vshow.android.change.request;

import android.view.View;

import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.list.AbstractListManager;

import org.json.JSONObject;

/**
 * The latest MV moments, parsed as the moments tab's rows are (MVs become view type 10). The loading
 * view shows until the first reply.
 */
public class MomentsRequester extends ThreadsRequester {

    private final View loadingView;

    public MomentsRequester(AbstractListManager dataManager, int vType, View loadingView) {
        super(dataManager, vType);
        this.loadingView = loadingView;
    }

    @Override
    void handleResponse(boolean append, JSONObject response) {
        loadingView.setVisibility(View.GONE);
        super.handleResponse(append, response);
    }

    @Override
    public void doRequest(int page, Object... args) {
        // Sets page directly instead of calling ThreadsRequester.doRequest, which would request
        // dynamic moments.
        this.page = page;
        BoboApiClient.loadLatestMvThreads(page, getPageSize(), callback);
    }

    @Override
    public void fetch(Object... args) {
        page = 1;
        loadingView.setVisibility(View.VISIBLE);
        BoboApiClient.loadLatestMvThreads(page, getPageSize(), this);
    }
}
