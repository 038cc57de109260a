/*
 * Loads pages of dynamic moments for the type given by an IndexedListManager's index, parsing each
 * entry of data.momentsThreads into a ShowInfo. fetch asks for page 1 and replaces items through
 * handleObjectResponse. doRequest asks for a further page through the inherited callback, which
 * appends through handleObjectResult. run then wraps each ShowInfo as a row.
 */
package com.netease.vshow.android.change.request;

import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.change.list.IndexedListManager;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the moments tab: the moments of the type given by the manager's index, as picture
 * (view type 9) or MV (view type 10) rows.
 */
public class ThreadsRequester extends BaseListRequester {

    public ThreadsRequester(AbstractListManager dataManager, int vType) {
        super(dataManager, vType, true);
    }

    private int getType() {
        // The manager must be an IndexedListManager; its index selects the moment type sent to the
        // API.
        return ((IndexedListManager) dataManager).getIndex();
    }

    /**
     * Package-private so MomentsRequester can act before the parsing.
     */
    void handleResponse(boolean append, JSONObject response) {
        Logger.logInfoWithTag("change", " change onSuccess moments: " + response);
        try {
            JSONObject obj = response.getJSONObject("data");
            // A missing or null momentsThreads leaves items unchanged.
            if (!obj.isNull("momentsThreads")) {
                JSONArray array = obj.getJSONArray("momentsThreads");
                List<ShowInfo> list = new ArrayList<ShowInfo>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(ChangeJsonParser.parseFeedDetail(array.getJSONObject(i)));
                }
                if (append) {
                    appendItems(list);
                } else {
                    setItems(list);
                }
            }
        } catch (JSONException ex) {
            Logger.logErrorWithTag("change", " change onSuccess moments: JSONException" + ex.toString());
        }
    }

    @Override
    public void doRequest(int page, Object... args) {
        super.doRequest(page, args);
        BoboApiClient.loadDynamicMoments(page, getPageSize(), getType(), callback);
    }

    @Override
    public void handleObjectResponse(String url, JSONObject response) {
        handleResponse(false, response);
    }

    @Override
    public void handleObjectResult(String url, JSONObject response) {
        handleResponse(true, response);
    }

    @Override
    public void fetch(Object... args) {
        page = 1;
        BoboApiClient.loadDynamicMoments(page, getPageSize(), getType(), this);
    }

    @Override
    public void run(Object... args) {
        if (!isEmpty()) {
            List<ShowInfo> list = (ArrayList<ShowInfo>) items;
            for (ShowInfo show : list) {
                // A size of 2 marks an MV and gets view type 10; any other size gets type 9.
                addMessage(new MessageWrapper(show.getSize() == 2 ? 10 : 9, show));
            }
        }
    }
}
