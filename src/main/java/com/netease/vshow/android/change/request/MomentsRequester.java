package com.netease.vshow.android.change.request;

import android.view.View;

import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest MV moments, as MV rows (view type 10). The loading view shows until the first reply.
 */
public class MomentsRequester extends BaseListRequester {

    private final View loadingView;

    public MomentsRequester(AbstractListManager dataManager, int vType, View loadingView) {
        super(dataManager, vType, true);
        this.loadingView = loadingView;
    }

    private void handleResponse(boolean append, JSONObject response) {
        Logger.logInfoWithTag("change", " change onSuccess latest mv: " + response);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        try {
            JSONObject obj = response.getJSONObject("data");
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
            Logger.logErrorWithTag("change", " change onSuccess latest mv: JSONException" + ex.toString());
        }
    }

    @Override
    public void doRequest(int page, Object... args) {
        super.doRequest(page, args);
        BoboApiClient.loadLatestMvThreads(page, getPageSize(), callback);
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
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        BoboApiClient.loadLatestMvThreads(page, getPageSize(), this);
    }

    @Override
    public void run(Object... args) {
        if (!isEmpty()) {
            List<ShowInfo> list = (ArrayList<ShowInfo>) items;
            for (ShowInfo show : list) {
                addMessage(new MessageWrapper(10, show));
            }
        }
    }
}
