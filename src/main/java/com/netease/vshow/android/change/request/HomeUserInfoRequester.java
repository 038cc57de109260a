/*
 * Fetches one user's card and exposes it as a single-item list. fetch calls loadUserCard with this
 * object as the listener. handleObjectResponse parses the whole response with
 * ChangeJsonParser.parseCurrentUserInfo into a LiveRoom and replaces the items with it. run sends
 * that item to load as a type-23 MessageWrapper. It uses the two-argument parent constructor,
 * unlike the paged requesters in this package.
 */
package com.netease.vshow.android.change.request;

import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.LiveRoom;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HomeUserInfoRequester extends BaseListRequester {
    private String userId;

    public HomeUserInfoRequester(AbstractListManager manager, int id, String userId) {
        super(manager, id);
        this.userId = userId;
    }

    @Override
    public void onRefreshArray(String cmd, JSONArray results) {

    }

    @Override
    public void handleObjectResponse(String cmd, JSONObject results) {
        // 解析用户信息JSON
        Logger.logInfoWithTag("change", " change onSuccess HomeUserInfoRequester: " + results);
        // The whole response object is handed to the parser, with no status or data check here.
        LiveRoom currentEntity = ChangeJsonParser.parseCurrentUserInfo(results);
        // Whatever the parser returns is stored as the only item, exactly as returned.
        List<Object> data = new ArrayList<Object>(1);
        data.add(currentEntity);
        setItems(data);
    }

    @Override
    public void fetch(Object... args) {
        BoboApiClient.loadUserCard(userId, this);
    }

    @Override
    public void run(Object... args) {
        if (!isEmpty()) {
            List<Object> data = (ArrayList<Object>) items;
            // Only the first item is sent, matching the single entry handleObjectResponse stores.
            load(new MessageWrapper(23, data.get(0)));
        }
    }

}
