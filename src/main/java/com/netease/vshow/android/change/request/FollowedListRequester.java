/*
 * Loads a user's followers page by page for BaseListRequester, keeping a Context that
 * ChangeJsonParser.parseLiveUserInfo needs. fetch resets page to 1 and requests it with this
 * object as the listener, and doRequest requests page where through callback. Replies go to
 * parseFollowedList, which accepts only status 1 with a data.followeds array and turns every
 * element into a LiveRoom. handleObjectResponse replaces the stored items, and handleObjectResult
 * appends them. run emits each stored item as a type-18 MessageWrapper.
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

public class FollowedListRequester extends BaseListRequester {
    private Context context;
    private String  userId;

    public FollowedListRequester(AbstractListManager manager, int id, Context context, String userId) {
        super(manager, id, true);
        this.context = context;
        this.userId = userId;

    }

    private void parseFollowedList(boolean isLoadMore, JSONObject result) {
        JSONArray jsonArray;
        try {
            // status must be exactly 1. A reply such as {"status":0,...} changes nothing, and a
            // missing or non-numeric status throws JSONException, which is logged below.
            if (result.getInt("status") == 1 && !result.isNull("data")) {
                JSONObject dataObject = result.getJSONObject("data");
                if (!dataObject.isNull("followeds")) {
                    jsonArray = dataObject.getJSONArray("followeds");
                    Logger.logInfoWithTag("change", " change onSuccess followed list: jsonArray"
                            + jsonArray.toString());
                    int count = jsonArray.length();
                    List<Object> data = new ArrayList<Object>(count);
                    for (int i = 0; i < count; i++) {
                        // Each element must be a JSON object; any other element raises
                        // ClassCastException, which is not handled here.
                        JSONObject dataobj = (JSONObject) jsonArray.get(i);
                        LiveRoom followedEntity = ChangeJsonParser.parseLiveUserInfo(context, dataobj);
                        data.add(followedEntity);
                        // Calls getCover on every parsed entity only to log it.
                        Logger.logInfoWithTag("change", "粉丝 followedEntity: " + followedEntity.getCover());
                    }
                    // Nothing is stored until every element has parsed, so an exception mid-array
                    // keeps the old list.
                    if (isLoadMore)
                        appendItems(data);
                    else
                        setItems(data);
                }
            }

        } catch (JSONException ex) {
            Logger.logErrorWithTag("change", " change onSuccess followed list: JSONException" + ex.toString());
        }
    }

    @Override
    public void doRequest(int where, Object... args) {
        super.doRequest(where, args);
        // loadFollowers takes userId first, then page and page size. This order differs from
        // loadUserMvThreads, so the arguments must not be copied between requesters blindly.
        BoboApiClient.loadFollowers(userId, where, getPageSize(), callback);
    }

    @Override
    public void onRequestFailed(String reason) {

    }

    @Override
    public void handleObjectResponse(String cmd, JSONObject result) {
        parseFollowedList(false, result);
    }

    @Override
    public void onFailed(String reason) {

    }

    @Override
    public void handleObjectResult(String cmd, JSONObject result) {
        parseFollowedList(true, result);
    }

    @Override
    public void fetch(Object... args) {
        page = 1;
        // Resets the inherited page counter so a fetch always starts from the first page of
        // followers.
        BoboApiClient.loadFollowers(userId, page, getPageSize(), this);
    }

    @Override
    public void run(Object... args) {
        if (!isEmpty()) {
            // The cast requires items to be an ArrayList of LiveRoom objects, as parseFollowedList
            // stores them.
            List<Object> data = (ArrayList<Object>) items;
            for (int i = 0; i < data.size(); i++) {
                LiveRoom followedEntity = (LiveRoom) data.get(i);
                load(new MessageWrapper(18, followedEntity));
            }
        }
    }

    @Override
    public int getPageSize() {
        return 20;
    }

}
