/*
 * Loads the user's follow list page by page and turns each followed room into one list item. fetch
 * resets page to 1 and requests the first page with this as the callback. doRequest requests the
 * page given by requestCode with the inherited callback. handleObjectResponse parses a reply with
 * isMore set to false, which replaces the items, and handleObjectResult parses with isMore set to
 * true, which appends them. run then wraps each stored LiveRoom in its own type 18 wrapper.
 */
package com.netease.vshow.android.change.request;

import android.content.Context;

import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.LiveRoom;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心，
 * 关注列表
 */
public class FollowListRequester extends BaseListRequester{
    private String tag;
    /**
     * Handed to ChangeJsonParser.parseLiveUserInfo for every follow entry.
     */
    private Context context;

    public FollowListRequester(AbstractListManager dataManager, int vType, Context mContext, String tag) {
        super(dataManager, vType, true);
        this.context = mContext;
        this.tag = tag;
    }

    private void parseFollows(boolean isMore,JSONObject data){
        try {
            Logger.logInfoWithTag("change", "change onSuccess follow list: " + data);
            
            final int status = data.getInt("status");
            // Parses only when status is 1 and both data and data.follows are non-null. Otherwise,
            // and on JSONException, neither setItems nor appendItems runs, so the current items
            // stay as they were.
            if (status == 1 && !data.isNull("data")) {
                final JSONObject object = data.getJSONObject("data");
                if (!object.isNull("follows")) {
                    final JSONArray jsonArray = object.getJSONArray("follows");
                    Logger.logInfoWithTag("change", " change onSuccess follow list: jsonArray" + jsonArray.toString());
                    int length = jsonArray.length();
                    List<LiveRoom> followedEntities = new ArrayList(length);
                    for (int i = 0; i < length; i++) {
                        JSONObject item = (JSONObject) jsonArray.get(i);

						LiveRoom followedEntity = ChangeJsonParser.parseLiveUserInfo(context, item);

						followedEntities.add(followedEntity);
                        Logger.logInfoWithTag("change", "关注 followedEntity: " + followedEntity.getCover());
                    }
					// isMore chooses between appending a further page to the loaded ones and
					// replacing the whole list.
					if (isMore) {
                        appendItems(followedEntities);
                    } else {
                        setItems(followedEntities);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onRequestFailed(String domain) {

    }

    @Override
    public void onFailed(String domain) {

    }

    @Override
    public void handleObjectResponse(String domain, JSONObject json) {
        parseFollows(false, json);
    }

    @Override
    public void handleObjectResult(String domain, JSONObject json) {
        parseFollows(true, json);
    }

    @Override
    public void fetch(Object... whatever) {
        // Resetting page before the call makes every fetch start again from the first page.
        page = 1;
        BoboApiClient.loadFollows(tag, page, getPageSize(), this);
    }

    @Override
    public void run(Object... whatever) {
        if (!isEmpty()){
            final ArrayList<LiveRoom> inputs = (ArrayList<LiveRoom>) items;
            for(int i = 0; i <inputs.size(); i++) {
                LiveRoom followedEntity = inputs.get(i);
                addItem(new MessageWrapper(18, followedEntity));
            }
        }
    }

    @Override
    public int getPageSize() {
        // Twenty entries per page, used both by fetch and by doRequest.
        return 20;
    }

    @Override
    public void doRequest(int requestCode, Object... params) {
        super.doRequest(requestCode, params);

        // Unlike fetch, requestCode is passed where fetch passes page, so the caller's requestCode
        // is the page number requested.
        BoboApiClient.loadFollows(tag, requestCode, getPageSize(), callback);
    }
}
