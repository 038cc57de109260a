/*
 * Loads a user's list of entries page by page for BaseListRequester. fetch resets page to 1 and
 * requests it with this object as the listener; doRequest requests page where through the
 * inherited callback. Each JSON reply goes to parseDynamicMvList, which walks data.page.dataList
 * and turns every element into a RoomDetail via ChangeJsonParser.parseCommentItem.
 * handleObjectResponse replaces the stored items with the result, and handleObjectResult appends
 * to them. run then hands every stored item to load as a type-17 MessageWrapper, in list order.
 */
package com.netease.vshow.android.change.request;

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

public class DynamicMvRequester extends BaseListRequester {
    private String userId;

    public DynamicMvRequester(AbstractListManager manager, int id, String userId) {
        super(manager, id, true);
        this.userId = userId;
    }

    private void parseDynamicMvList(boolean isLoadMore, JSONObject result) {
        JSONArray jsonArray;
        try {
            Logger.logInfoWithTag("change", " change onSuccess dynamic mv: response" + result.toString());

            // Each level (data, page, dataList) must be present and non-null. If any is missing,
            // nothing is replaced or appended and the current items stay as they were.
            if (!result.isNull("data")) {
                JSONObject dataObject = result.getJSONObject("data");
                if (!dataObject.isNull("page")) {
                    JSONObject page = dataObject.getJSONObject("page");
                    if (!page.isNull("dataList")) {
                        jsonArray = page.getJSONArray("dataList");
                        Logger.logInfoWithTag("change", " change onSuccess dynamic mv: jsonArray"
                                + jsonArray.toString());
                        int count = jsonArray.length();
                        // Sized to the array length so the list never grows during the loop.
                        List<Object> dynamicMvEntityList = new ArrayList<Object>(count);

                        for (int i = 0; i < count; i++) {
                            // Every element must be a JSON object; any other element raises
                            // ClassCastException, which the JSONException handler below does not
                            // catch.
                            JSONObject dataobj = (JSONObject) jsonArray.get(i);
                            RoomDetail dynamicMvEntity = ChangeJsonParser.parseCommentItem(dataobj);
                            dynamicMvEntityList.add(dynamicMvEntity);
                        }
                        // Items are stored only after the whole array has parsed, so a failure
                        // partway through leaves the earlier list untouched.
                        if (isLoadMore)
                            appendItems(dynamicMvEntityList);
                        else
                            setItems(dynamicMvEntityList);
                    }
                }

            }

        } catch (JSONException ex) {
            // The parse error is only logged, and the stored items keep their previous contents.
            Logger.logErrorWithTag("change", " change onSuccess dynamic mv: JSONException" + ex.toString());
        }
    }

    @Override
    public void doRequest(int where, Object... args) {
        // The parent's request handling runs before the API call is issued for page where with the
        // fixed page size of 20.
        super.doRequest(where, args);
        BoboApiClient.loadUserMvThreads(where, getPageSize(), userId, callback);
    }

    @Override
    public void onRequestFailed(String reason) {

    }

    @Override
    public void handleObjectResponse(String cmd, JSONObject result) {
        parseDynamicMvList(false, result);
    }

    @Override
    public void onFailed(String reason) {

    }

    @Override
    public void handleObjectResult(String cmd, JSONObject result) {
        parseDynamicMvList(true, result);
    }

    @Override
    public void fetch(Object... args) {
        // Resets the inherited page counter, so a fetch always restarts from the first page.
        // Unlike doRequest, it passes this object rather than callback as the listener.
        page = 1;
        BoboApiClient.loadUserMvThreads(page, getPageSize(), userId, this);
    }

    @Override
    public void run(Object... args) {
        if (!isEmpty()) {
            // The cast requires the inherited items to be an ArrayList holding RoomDetail objects,
            // which is what parseDynamicMvList stores.
            List<Object> data = (ArrayList<Object>) items;
            for (int i = 0; i < data.size(); i++) {
                RoomDetail dynamicMvEntity = (RoomDetail) data.get(i);
                load(new MessageWrapper(17, dynamicMvEntity));
            }
        }
    }

    @Override
    public int getPageSize() {
        // Used both as the page size in fetch and doRequest and as the batch size each page
        // request asks for.
        return 20;
    }

}
