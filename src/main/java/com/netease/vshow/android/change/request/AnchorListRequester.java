/*
 * Loads pages of anchors from the Taiwan anchors API, filtered by the keyword of a
 * SearchListManager, and keeps them as one flat list. In run() the list is grouped into rows of
 * columnCount anchors, and each row is wrapped as view type 4. fetch() starts again from page 1
 * and replies through this object, which replaces the list. doRequest() replies through the
 * inherited callback, which appends to the list. The manager must be a SearchListManager, or
 * getKeyword throws a ClassCastException.
 */
package com.netease.vshow.android.change.request;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.ChangeEntity;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.change.list.SearchListManager;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchors of one Taiwan tab (the manager's keyword), paged, as rows of max_column anchors
 * (view type 4), like HomeCommonAnchorListRequester.
 */
public class AnchorListRequester extends BaseListRequester {

    /**
     * The default of 2 is replaced in the constructor by the max_column integer resource.
     */
    private int columnCount = 2;

    public AnchorListRequester(AbstractListManager dataManager, int vType) {
        super(dataManager, vType, true);
        // activity is already set by the super constructor, so the resource can be read here.
        columnCount = activity.getResources().getInteger(R.integer.max_column);
    }

    private String getKeyword() {
        return ((SearchListManager) dataManager).getKeyword();
    }

    private void addRow(List<ChangeEntity> array, int position) {
        ChangeEntity[] row = new ChangeEntity[columnCount];
        for (int i = 0; i < columnCount; i++) {
            int index = position * columnCount + i;
            // The last row can be short: its slots past the end of the list stay null.
            if (index < array.size()) {
                row[i] = array.get(index);
            }
        }
        MessageWrapper item = new MessageWrapper(4, row, position);
        // count is the row total the manager reports for this list; the flags mark the first row
        // 0, the last row 1 and any middle row -1. With a single row, position 0 is tested first,
        // so that row gets 0 rather than 1.
        int count = dataManager.pageCount(array, columnCount);
        if (position == 0) {
            item.setFlags(0);
        } else if (position == count - 1) {
            item.setFlags(1);
        } else {
            item.setFlags(-1);
        }
        addItem(item);
    }

    private void parseResponse(boolean isMore, JSONObject json) {
        Logger.logInfoWithTag("change", "change AnchorListRequester response: " + json);
        try {
            // Expects data.page.dataList in the reply; a null dataList leaves items as they were.
            JSONObject page = json.getJSONObject("data").getJSONObject("page");
            if (!page.isNull("dataList")) {
                ArrayList<ChangeEntity> rooms = ChangeJsonParser.parseRoomList(page.getJSONArray("dataList"));
                if (isMore) {
                    appendItems(rooms);
                } else {
                    setItems(rooms);
                }
            }
        } catch (Exception e) {
            // On a parse failure, a first-page load empties the list, while a failed further page
            // keeps what was already loaded.
            if (!isMore) {
                setItems(null);
            }
        }
    }

    @Override
    public void doRequest(int page, Object... args) {
        super.doRequest(page, args);
        // The reply goes to callback, which appends through handleObjectResult and reports only
        // the new entries.
        BoboApiClient.loadTaiwanAnchors(page, getPageSize(), getKeyword(), callback);
    }

    @Override
    public void handleObjectResponse(String url, JSONObject json) {
        parseResponse(false, json);
    }

    @Override
    public void handleObjectResult(String url, JSONObject json) {
        parseResponse(true, json);
    }

    @Override
    public void fetch(Object... args) {
        page = 1;
        BoboApiClient.loadTaiwanAnchors(page, getPageSize(), getKeyword(), this);
    }

    @Override
    public void run(Object... args) {
        if (!isEmpty()) {
            List<ChangeEntity> rooms = (ArrayList<ChangeEntity>) items;
            // Example: with 5 anchors and 2 columns, if the manager reports 3 rows, the rows hold
            // anchors 0-1, 2-3, and 4 with a null slot.
            int rows = dataManager.pageCount(rooms, columnCount);
            for (int i = 0; i < rows; i++) {
                addRow(rooms, i);
            }
        }
    }
}
