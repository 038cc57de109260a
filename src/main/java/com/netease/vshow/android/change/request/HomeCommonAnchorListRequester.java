/*
 * Loads the anchors of one category page by page and lays them out in rows of columnCount entries.
 * fetch resets page to 1 and requests the first page with this as the callback. doRequest requests
 * page requestCode for the same category with the inherited callback. parseResponse replaces the
 * items for a handleObjectResponse reply and appends them for a handleObjectResult reply. run cuts
 * the stored list into rows through addRows and addRow.
 */
package com.netease.vshow.android.change.request;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ChangeEntity;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面，
 * 主播列表
 */
public class HomeCommonAnchorListRequester extends BaseListRequester{
    private String category;

    /**
     * Set from data.page.pageInfo when that object is present, falling back to 0 for any key it
     * lacks.
     */
    private int totalSize = 0;
    private int pageCount = 0;
    private int columnCount = 2;//列数；1：一列；2：两列

    public HomeCommonAnchorListRequester(AbstractListManager dataManager, int vType, String category) {
        super(dataManager, vType, true);
        this.category = category;
        // Overrides the default of 2 with the max_column integer resource, so row width follows
        // the resource.
        columnCount = activity.getResources().getInteger(R.integer.max_column);
    }

    @Override
    public void doRequest(int requestCode, Object... params) {
        BoboApiClient.loadAnchorList(requestCode, getPageSize(), category, callback);
    }

    /**
     * 添加一行主播信息
     * @param array array
     * @param position position
     */
    private void addRow(List<ChangeEntity> array, int position){
        // Slot i of a row holds the entry at position*columnCount+i. Example with 2 columns and 3
        // entries: row 1 gets index 2 in slot 0 and a null slot 1.
        ChangeEntity[] changeEntities = new ChangeEntity[columnCount];
        for (int i = 0; i< columnCount; i++){
            int index = position * columnCount + i;
            if (index < array.size()){
                changeEntities[i] = array.get(index);
            }
        }

        MessageWrapper item = new MessageWrapper(4, changeEntities, position);
        int count = dataManager.pageCount(array, columnCount);

        // When dataManager.pageCount gives 1, row 0 takes this branch and is flagged 0, not 1.
        if (position == 0){
            item.setFlags(0);//第一行
        }else if(position == count - 1){
            item.setFlags(1);//最后一行
        }else{
            item.setFlags(-1);//中间行
        }
        addItem(item);
    }

    private void addRows(List<ChangeEntity> inputs){
        // Row count comes from dataManager.pageCount for the whole stored list, so after appended
        // pages the rows are rebuilt from the combined list.
        int line = dataManager.pageCount(inputs, columnCount);
        for (int i = 0; i < line; i++) {
            addRow(inputs, i);
        }
    }


    @Override
    public void handleObjectResponse(String domain, JSONObject json) {
        parseResponse(false, json);
    }

    @Override
    public void handleObjectResult(String domain, JSONObject json) {
        parseResponse(true, json);
    }

    /**
     * Reads data.page, where pageInfo and dataList are each optional. Any exception on a
     * first-page reply sets the items to null, while on a later page the already-loaded items are
     * kept.
     */
    private void parseResponse(boolean isMore, JSONObject json){
        Logger.logInfoWithTag("change", "change HomeCommonAnchorListRequester response: " + json.toString());
        try {
            JSONObject data = json.getJSONObject("data");
            JSONObject page = data.getJSONObject("page");

            if (!page.isNull("pageInfo")){
                JSONObject pageInfoJson = page.getJSONObject("pageInfo");
                totalSize = EntityParser.optInt(pageInfoJson, "totalSize", 0);
                pageCount = EntityParser.optInt(pageInfoJson, "pageCount", 0);
            }

            // When dataList is null, nothing is set or appended, even for a first page.
            if (!page.isNull("dataList")) {
                JSONArray dataList = page.getJSONArray("dataList");
                ArrayList<ChangeEntity> roomList = ChangeJsonParser.parseRoomList(dataList);
                if (isMore) {
                    appendItems(roomList);
                } else {
                    setItems(roomList);
                }
            }
        } catch (Exception e) {
            if (!isMore){
                setItems(null);
            }
        }
    }

    @Override
    public void fetch(Object... whatever) {
        // Every fetch starts from page 1 again, whatever page doRequest reached before.
        page = 1;
        BoboApiClient.loadAnchorList(page, getPageSize(), category, this);
    }

    @Override
    public void run(Object... whatever) {
        if (!isEmpty()){
            final List<ChangeEntity> inputs = (ArrayList<ChangeEntity>) items;
            addRows(inputs);
        }
    }
}
