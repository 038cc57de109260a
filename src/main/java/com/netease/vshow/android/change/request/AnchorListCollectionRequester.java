/*
 * Loads the home anchor collection in one request, splits it into five lists and turns each list,
 * on demand, into header and grid-row items. handleObjectResponse parses the hot, gold, mobile and
 * fresh arrays and cuts the gold list into its first three entries and the rest. It then stores
 * all five lists in a fixed order with setItems. run is called with a section index in
 * whatever[0], and that index picks the stored list at the same position and the add method that
 * appends its items through addItem. columnCount, read from resources at construction, sets how
 * many entries share one row.
 */
package com.netease.vshow.android.change.request;

import android.content.Intent;
import android.content.res.Resources;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.activity.GoldenActorActivity;
import com.netease.vshow.android.change.activity.HallActivity;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.ChangeEntity;
import com.netease.vshow.android.change.entity.IntentEntity;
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
 * 主界面：主播列表
 */
public class AnchorListCollectionRequester extends BaseListRequester {
    /**
     * Entries per grid row. The default of 2 is replaced in the constructor by the max_column
     * integer resource, so every row built by addRow uses that resource value.
     */
    private int columnCount = 2;

    public AnchorListCollectionRequester(AbstractListManager dataManager, int vType) {
        super(dataManager, vType);
        columnCount = activity.getResources().getInteger(R.integer.max_column);
    }

    @Override
    public void onRefreshArray(String domain, JSONArray json) {

    }

    @Override
    public void handleObjectResponse(String domain, JSONObject json) {
        // Expects a "data" object holding four arrays. getJSONObject and getJSONArray throw
        // JSONException when a key is missing. In that case setItems is never reached, so one
        // absent array drops the whole collection, not just that section.
        Logger.logInfoWithTag("change", " change onSuccess anchorListCollection: " + json);
        try {
            JSONObject data = json.getJSONObject("data");

            ArrayList<ChangeEntity> hotList = ChangeJsonParser.parseRoomList(data.getJSONArray("hotList"));
            ArrayList<ChangeEntity> goldListTmp = ChangeJsonParser.parseRoomList(data.getJSONArray("goldList"));
            for (ChangeEntity model : goldListTmp) {
                // Each gold entry gets sort value 1 before the split, so entries in both gold
                // halves carry it.
                model.setSort(1);//金牌主播排序置位1
            }
            ArrayList<ChangeEntity> goldList = new ArrayList<ChangeEntity>(0);
            ArrayList<ChangeEntity> goldListPlus = new ArrayList<ChangeEntity>(0);

            // Split example: with 5 gold entries, indices 0–2 go to goldList, which is shown under
            // the gold header, and indices 3–4 go to goldListPlus, which is shown as grid rows.
            // With 3 or fewer entries, all go to goldList and goldListPlus stays empty, so run's
            // case 2 adds nothing.
            int size = goldListTmp.size();
            if (size <= 3) {
                goldList.addAll(goldListTmp);
            } else {
                int i;
                for (i = 0; i < 3; i++) {  //取前3个
                    goldList.add(goldListTmp.get(i));
                }
                for (i = 3; i < size; i++) {  //剩余部分放到goldListPlus
                    goldListPlus.add(goldListTmp.get(i));
                }
            }
            ArrayList<ChangeEntity> mobileList = ChangeJsonParser.parseRoomList(data.getJSONArray("mobileList"));
            ArrayList<ChangeEntity> freshList = ChangeJsonParser.parseRoomList(data.getJSONArray("freshList"));

            // The add order is the contract with run: position 0 is hot, 1 is the first gold part,
            // 2 is the rest of gold, 3 is mobile and 4 is fresh. run's case numbers index straight
            // into this list, so reordering here without changing run sends lists to the wrong
            // builder.
            ArrayList<ArrayList> inputs = new ArrayList<ArrayList>(3);
            inputs.add(hotList);
            inputs.add(goldList);
            inputs.add(goldListPlus);
            inputs.add(mobileList);
            inputs.add(freshList);

            setItems(inputs);
        } catch (JSONException e) {

        }
    }

    @Override
    public void fetch(Object... whatever) {
        // Passes this as the callback, so the parsed reply is handled by this requester's
        // handleObjectResponse.
        BoboApiClient.loadAnchorCollection(this);
    }

    @Override
    public void run(Object... whatever) {
        if (!isEmpty()){
            // whatever[0] must hold an Integer section index. A missing argument or a value of
            // another type throws here. Indexes outside 0–4 fall to default and add nothing, and
            // each length check keeps a shorter stored list from throwing.
            final int vType = (Integer) whatever[0];
            final ArrayList<ArrayList> inputs = (ArrayList<ArrayList>) items;
            final int length = inputs.size();

            switch (vType){
                case 0:
                    if (length > 0){
                        ArrayList<ChangeEntity> input = inputs.get(0);
                        addHotSection(input);
                    }
                    break;
                case 1:
                    if (length > 1){
                        ArrayList<ChangeEntity> input = inputs.get(1);
                        addGoldHeader(input);
                    }
                    break;
                case 2:
                    if (length > 2){
                        ArrayList<ChangeEntity> input = inputs.get(2);
                        addGoldRows(input);
                    }
                    break;
                case 3:
                    if (length > 3){
                        ArrayList<ChangeEntity> input = inputs.get(3);
                        addMobileSection(input);
                    }
                    break;
                case 4:
                    if (length > 4){
                        ArrayList<ChangeEntity> input = inputs.get(4);
                        addFreshSection(input);
                    }
                    break;
                default:

                    break;
            }

        }
    }

    /**
     * Builds one grid row of columnCount entries starting at index position*columnCount. Example
     * with 2 columns and 5 entries: position 2 reads index 4 into slot 0, and index 5 is past the
     * end, so slot 1 stays null. The row count from dataManager.pageCount decides the flag. When
     * that count is 1, the first-row branch wins, so a single row is flagged 0, not 1.
     */
    private void addRow(List<ChangeEntity> array, int position, Object[] args) {
        ChangeEntity[] changeEntities = new ChangeEntity[columnCount];
        for (int i = 0; i< columnCount; i++){
            int index = position * columnCount + i;
            if (index < array.size()){
                changeEntities[i] = array.get(index);
            }
        }

        MessageWrapper item = new MessageWrapper(4, changeEntities, position);
        int count = dataManager.pageCount(array, columnCount);

        if (position == 0){
            item.setFlags(0);//第一行
        }else if(position == count - 1){
            item.setFlags(1);//最后一行
        }else{
            item.setFlags(-1);//中间行
        }
        // The two statistics strings chosen by the section builder are attached to every row of
        // that section.
        item.setData(args);
        addItem(item);
    }

    /**
     * Adds a header and then one row per row count of the list. The header has a title, the hot
     * icon, a show-more label and an intent for HallActivity. A null or empty list adds nothing,
     * not even the header.
     */
    private void addHotSection(List<ChangeEntity> array) {
        if (array != null && !array.isEmpty()) {
            final Resources resources = activity.getResources();
            IntentEntity intentEntity = new IntentEntity();
            intentEntity.setAction(resources.getString(R.string.hot_anchor_list));
            intentEntity.setFlags(R.drawable.home_section_hot);
            intentEntity.setCategory(resources.getString(R.string.show_more));
            intentEntity.setIntent(new Intent(activity, HallActivity.class));

            // Type 3 is the header wrapper in every section builder of this class, and grid rows
            // from addRow use type 4.
            MessageWrapper message = new MessageWrapper(3, intentEntity);
            addItem(message);

            //hot anchor模块统计
            Object[] hot_anchor_args = new Object[2];
            hot_anchor_args[0] = "home_main_activity_recommend_page";
            hot_anchor_args[1] = "home_main_activity_recommend_page_hot_anchor";

            int count = dataManager.pageCount(array, columnCount);
            for (int i = 0; i < count; i++) {
                addRow(array, i, hot_anchor_args);
            }
        }
    }

    /**
     * Receives the first part of the gold list, at most three entries. Unlike the other sections,
     * it is not split into rows: the whole list goes into one type 11 wrapper after a header whose
     * intent opens GoldenActorActivity.
     */
    private void addGoldHeader(List<ChangeEntity> array) {
        if (array != null && !array.isEmpty()) {
            IntentEntity intentEntity = new IntentEntity();
            intentEntity.setAction(activity.getResources().getString(R.string.gold_anchor_list));
            intentEntity.setFlags(R.drawable.home_section_gold);
            intentEntity.setCategory(activity.getResources().getString(R.string.gold_anchor_more));
            intentEntity.setIntent(new Intent(activity, GoldenActorActivity.class));
            MessageWrapper message = new MessageWrapper(3, intentEntity);
            addItem(message);

            addItem(new MessageWrapper(11, array));
        }
    }

    /**
     * Adds no header of its own. These rows land below the gold header only when run is called
     * with index 1 before index 2, because addItem appends in call order.
     */
    private void addGoldRows(List<ChangeEntity> array){
        if (array != null && !array.isEmpty()) {

            //gold anchor模块统计
            Object[] gold_anchor_args = new Object[2];
            gold_anchor_args[0] = "home_main_activity_recommend_page";
            gold_anchor_args[1] = "home_main_activity_recommend_page_gold_anchor";

            int count = dataManager.pageCount(array, columnCount);
            for (int i = 0; i < count; i++) {
                addRow(array, i, gold_anchor_args);
            }
        }
    }

    /**
     * The mobile header reuses the gold section drawable, puts a warning string in the category
     * and sets no intent, unlike the hot and gold headers.
     */
    private void addMobileSection(List<ChangeEntity> array) {
        if (array != null && !array.isEmpty()) {
            IntentEntity intentEntity = new IntentEntity();
            intentEntity.setAction(activity.getResources().getString(R.string.mobile_anchor_list));
            intentEntity.setFlags(R.drawable.home_section_gold);
            intentEntity.setCategory(activity.getResources().getString(R.string.mobile_anchor_warning));

            MessageWrapper message = new MessageWrapper(3, intentEntity);
            addItem(message);

            //mobile anchor模块统计
            Object[] mobile_anchor_args = new Object[2];
            mobile_anchor_args[0] = "home_main_activity_recommend_page";
            mobile_anchor_args[1] = "home_main_activity_recommend_page_mobile_anchor";

            int count = dataManager.pageCount(array, columnCount);
            for (int i = 0; i < count; i++) {
                addRow(array, i, mobile_anchor_args);
            }
        }
    }

    /**
     * The fresh header sets neither a category nor an intent. Its rows are built the same way as
     * the hot and mobile rows.
     */
    private void addFreshSection(List<ChangeEntity> array) {
        if (array != null && !array.isEmpty()) {
            IntentEntity intentEntity = new IntentEntity();
            intentEntity.setAction(activity.getResources().getString(R.string.fresh_anchor_list));
            intentEntity.setFlags(R.drawable.home_section_fresh);

            MessageWrapper message = new MessageWrapper(3, intentEntity);
            addItem(message);

            //fresh anchor模块统计
            Object[] fresh_anchor_args = new Object[2];
            fresh_anchor_args[0] = "home_main_activity_recommend_page";
            fresh_anchor_args[1] = "home_main_activity_recommend_page_fresh_anchor";

            int count = dataManager.pageCount(array, columnCount);
            for (int i = 0; i < count; i++) {
                addRow(array, i, fresh_anchor_args);
            }
        }
    }

}
