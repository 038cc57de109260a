/*
 * Loads a ranking list for a room and rank type. fetch calls loadMvThreadRank(roomId, rankType,
 * this), which takes no page or page size. parseMvRankList reads data.rank, turns every element
 * into a RoomDetail, and either replaces the items (handleObjectResponse) or appends them
 * (handleObjectResult). run shows the optional loading view, sends a type-26 MessageWrapper with a
 * null payload, then sends each item as type 17.
 */
package com.netease.vshow.android.change.request;

import android.view.View;

import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.entity.RoomDetail;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MvRankRequester extends BaseListRequester {
    private String    roomId;
    private String    rankType;
    private View      loadingView;
    /**
     * loadingView may be null; run checks for that before touching it.
     */
    public MvRankRequester(AbstractListManager manager, int id,String roomId,String rankType, View loadingView) {
        super(manager, id, true);
        this.roomId = roomId;
        this.rankType=rankType;
        this.loadingView=loadingView;
    }

    private void parseMvRankList(boolean isLoadMore, JSONObject result) {
        JSONArray jsonArray;
        try {
            // data is read without an isNull check, so a missing or null data field throws
            // JSONException, which is logged below with the items unchanged.
            JSONObject dataObject = result.getJSONObject("data");
            Logger.logDebugWithTag("MvRankListRequester->", " response: " + result.toString());

            // A null or absent rank array leaves the current items unchanged.
            if (!dataObject.isNull("rank")) {
                jsonArray = dataObject.getJSONArray("rank");
                Logger.logInfoWithTag("change", " change onSuccess dynamic mv: jsonArray"
                        + jsonArray.toString());
                int count = jsonArray.length();
                List<Object> mvRankList = new ArrayList<Object>(count);

                for (int i = 0; i < count; i++) {
                    // Each element must be a JSON object; any other element raises
                    // ClassCastException, which is not handled here.
                    JSONObject dataobj = (JSONObject) jsonArray.get(i);
                    RoomDetail mvRankEntity = ChangeJsonParser.parseCommentItem(dataobj);
                    mvRankList.add(mvRankEntity);
                }
                // Items are stored only after the whole array has parsed, so a mid-array failure
                // keeps the previous list.
                if (isLoadMore)
                    appendItems(mvRankList);
                else
                    setItems(mvRankList);
            }

        } catch (JSONException ex) {
            Logger.logErrorWithTag("change", " change onSuccess dynamic mv: JSONException" + ex.toString());
        }
    }

    @Override
    public void doRequest(int where, Object... args) {
        super.doRequest(where, args);
    }

    @Override
    public void onRequestFailed(String reason) {

    }

    @Override
    public void handleObjectResponse(String cmd, JSONObject result) {
        parseMvRankList(false, result);
    }

    @Override
    public void onFailed(String reason) {

    }

    @Override
    public void handleObjectResult(String cmd, JSONObject result) {
        parseMvRankList(true, result);
    }

    @Override
    public void fetch(Object... args) {
        // Resets the inherited page counter to the first page. The rank call itself sends no page
        // value.
        page = 1;
        BoboApiClient.loadMvThreadRank(roomId, rankType, this);
    }

    @Override
    public void run(Object... args) {
        if (!isEmpty()) {
            // The visibility is changed only when the view exists and is not already visible.
            if (loadingView!=null) {
                if (loadingView.getVisibility()!=View.VISIBLE) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
            // This entry always comes before the ranked items and carries a null payload, so
            // anything consuming type 26 must not dereference getPayload.
            load(new MessageWrapper(26, null));
            // The cast requires items to be an ArrayList of RoomDetail objects, as parseMvRankList
            // stores them.
            List<Object> data = (ArrayList<Object>) items;
            for (int i = 0; i < data.size(); i++) {
                RoomDetail RoomDetailEntity = (RoomDetail) data.get(i);
                load(new MessageWrapper(17, RoomDetailEntity));
            }
        }
    }

}
