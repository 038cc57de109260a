/*
 * Loads five ranking lists in one request and builds one ranked section per list on demand.
 * handleObjectResponse parses the star, fans, wealth, gift and cart arrays and stamps each
 * entity's code2 with its list position, 0 to 4. It stores the lists in that same order. run takes
 * a section index from whatever[0], and the same number selects the stored list, the header text,
 * link and icon in addRankHeader, and the item view type in addRankItem.
 */
package com.netease.vshow.android.change.request;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.IntentEntity;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.entity.ShareEntity;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面，
 * 排行榜
 */
public class HomeRankRequester extends BaseListRequester {

    public HomeRankRequester(AbstractListManager dataManager, int vType) {
        super(dataManager, vType);
    }

    @Override
    public void onRefreshArray(String domain, JSONArray json) {

    }

    @Override
    public void handleObjectResponse(String domain, JSONObject json) {
        Logger.logInfoWithTag("change", " change onSuccess HomeRankRequester: " + json);
        try {
            // If any one of the five arrays is missing, JSONException skips setItems, so no
            // ranking gets new data even when the other arrays were present.
            JSONObject data = json.getJSONObject("data");

            ArrayList<ShareEntity> starList = ChangeJsonParser.parseGiftUserList(data.getJSONArray("star"));
            // setRankIndex changes the entities in place and returns the same list, so the
            // reassignment keeps the same object.
            starList = setRankIndex(starList, 0);
            ArrayList<ShareEntity> fansList = ChangeJsonParser.parseGiftUserList(data.getJSONArray("fans"));
            fansList = setRankIndex(fansList, 1);
            ArrayList<ShareEntity> wealthList = ChangeJsonParser.parseGiftUserList(data.getJSONArray("wealth"));
            wealthList = setRankIndex(wealthList, 2);
            ArrayList<ShareEntity> giftList = ChangeJsonParser.parseGiftUserList(data.getJSONArray("gift"));
            giftList = setRankIndex(giftList, 3);

            ArrayList<ShareEntity> cartList = ChangeJsonParser.parseGiftUserList(data.getJSONArray("cart"));
            cartList = setRankIndex(cartList, 4);

            // This order must match both run's cases and addRankHeader's cases, since all three
            // use the list position as the ranking number.
            ArrayList<ArrayList> inputs = new ArrayList<ArrayList>(5);
            inputs.add(starList);
            inputs.add(fansList);
            inputs.add(wealthList);
            inputs.add(giftList);
            inputs.add(cartList);

            setItems(inputs);
        } catch (JSONException e) {

        }
    }

    @Override
    public void fetch(Object... whatever) {
        BoboApiClient.loadRankHome(this);
    }

    @Override
    public void run(Object... whatever) {
        if (!isEmpty()){
            // whatever[0] must be an Integer. Indexes outside 0–4 add nothing, and an empty list
            // is skipped, so that ranking gets no header.
            final int vType = (Integer) whatever[0];
            final ArrayList<ArrayList> inputs = (ArrayList<ArrayList>) items;
            final int length = inputs.size();

            switch (vType){
                case 0:
                    if (length > 0){
                        ArrayList input = inputs.get(0);
                        if (!input.isEmpty()) {
                            addRankSection(vType, input);
                        }
                    }
                    break;
                case 1:
                    if (length > 1){
                        ArrayList input = inputs.get(1);
                        if (!input.isEmpty()) {
                            addRankSection(vType, input);
                        }
                    }
                    break;
                case 2:
                    if (length > 2){
                        ArrayList input = inputs.get(2);
                        if (!input.isEmpty()) {
                            addRankSection(vType, input);
                        }
                    }
                    break;
                case 3:
                    if (length > 3){
                        ArrayList input = inputs.get(3);
                        if (!input.isEmpty()) {
                            addRankSection(vType, input);
                        }
                    }
                    break;
                case 4:
                    if (length > 4){
                        ArrayList input = inputs.get(4);
                        if (!input.isEmpty()) {
                            addRankSection(vType, input);
                        }
                    }
                    break;
                default:

                    break;
            }

        }
    }

    /**
     * Returns a null or empty list unchanged. Otherwise every entity gets the given code2.
     */
    private ArrayList<ShareEntity> setRankIndex(ArrayList<ShareEntity> models, int code2) {
        if (models != null && !models.isEmpty()) {
            for (ShareEntity entity : models) {
                entity.setCode2(code2);
            }
        }
        return models;
    }

    /**
     * Adds the header first, then each entity with its 1-based rank in weight. For example, the
     * first entity gets 1 and the third gets 3. Each item also receives its position and the list
     * length so addRankItem can pick a row flag.
     */
    private void addRankSection(int vType, List<ShareEntity> array) {
        if (array != null && !array.isEmpty()) {
            addRankHeader(vType);

            int length = array.size();
            for (int i = 0; i < length; i++){
                if (i < array.size()) {
                    ShareEntity entity = array.get(i);
                    entity.setWeight(i+1);
                    addRankItem(vType, entity, i, length);
                }
            }
        }
    }

    private void addRankHeader(int vType) {
        IntentEntity intentEntity = new IntentEntity();
        // Each case sets the title, a link string and an icon for one ranking. For a vType outside
        // 0–4 no case matches, and a header with an empty IntentEntity is still added.
        switch (vType) {
            case 0://运动达人
                intentEntity.setAction(activity.getResources().getString(R.string.sportive));
                intentEntity.setData("http://www.showroom.example/special/rank_star_app/");
                intentEntity.setFlags(R.drawable.home_section_zhubo);
                break;
            case 1://魅力
                intentEntity.setAction(activity.getResources().getString(R.string.charm));
                intentEntity.setData("http://www.showroom.example/special/rank_charm_app/");
                intentEntity.setFlags(R.drawable.home_section_charm);
                break;
            case 2://财力
                intentEntity.setAction(activity.getResources().getString(R.string.righter));
                intentEntity.setData("http://www.showroom.example/special/rank_rich_app/");
                intentEntity.setFlags(R.drawable.home_section_rich);
                break;
            case 3://礼物达人
                intentEntity.setAction(activity.getResources().getString(R.string.gift));
                intentEntity.setData("http://www.showroom.example/special/rank_gift_app/");
                intentEntity.setFlags(R.drawable.home_section_gift);
                break;
            case 4://座驾达人
                intentEntity.setAction(activity.getResources().getString(R.string.cart));
                intentEntity.setData("http://www.showroom.example/special/rank_clock_app/");
                intentEntity.setFlags(R.drawable.home_section_car);
                break;
        }
        MessageWrapper message = new MessageWrapper(13, intentEntity);

        addItem(message);
    }

    private void addRankItem(int rankType, ShareEntity entity, int position, int length){

        // Only ranking 3 uses item view type 15, and every other ranking uses 14.
        int itemViewType = 14;
        switch (rankType) {
            case 3:
                itemViewType = 15;
                break;
        }

        MessageWrapper item = new MessageWrapper(itemViewType, entity);
        // Flag example: with length 3 the items get 0, -1 and 1. With length 1 the first branch
        // gives 0 and the check below overrides it to 1, so a lone item is flagged as a last row,
        // unlike the grid rows elsewhere, which flag a single row 0.
        if (position == 0) {
            item.setFlags(0);
        } else if (position == length - 1) {
            item.setFlags(1);
        } else {
            item.setFlags(-1);
        }
        if (position == 0 && position == length - 1) {
            item.setFlags(1);
        }

        addItem(item);
    }
}
