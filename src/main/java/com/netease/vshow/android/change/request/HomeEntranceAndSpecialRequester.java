/*
 * Loads app configuration and builds two home sections from it: entrance icons and a special area.
 * handleObjectResponse parses data.conf1 and data.conf2 into CountEntity lists and stores them in
 * that order. run receives a section index in whatever[0]. Index 0 adds the entrance list as one
 * type 2 wrapper. Index 1 adds a header plus one type 5 wrapper holding the special list.
 */
package com.netease.vshow.android.change.request;

import android.content.res.Resources;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.CountEntity;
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
 * 主界面，
 * 入口图标、专区
 */
public class HomeEntranceAndSpecialRequester extends BaseListRequester{

    public HomeEntranceAndSpecialRequester(AbstractListManager dataManager, int vType) {
        super(dataManager, vType);
    }

    @Override
    public void onRefreshArray(String domain, JSONArray json) {

    }

    @Override
    public void handleObjectResponse(String domain, JSONObject json) {
        Logger.logInfoWithTag("change", " change onSuccess HomeEntranceAndSpecialRequester: " + json);
        try {
            JSONObject data = null;

            // A missing data, conf1 or conf2 throws JSONException before setItems, so neither
            // section gets new data.
            data = json.getJSONObject("data");

            ArrayList<CountEntity> entrance = ChangeJsonParser.parseFollowCardList(data.getJSONArray("conf1"));

            ArrayList<CountEntity> special = ChangeJsonParser.parseFollowCardList(data.getJSONArray("conf2"));

            // Position 0 is the entrance list and position 1 is the special list. run's cases read
            // exactly these positions, so the order here must match them.
            ArrayList<ArrayList> inputs = new ArrayList<ArrayList>(2);
            inputs.add(entrance);
            inputs.add(special);
            setItems(inputs);
        } catch (JSONException e) {

        }
    }

    @Override
    public void fetch(Object... whatever) {
        BoboApiClient.loadAppConfig(activity, this);
    }

    @Override
    public void run(Object... whatever) {
        if (!isEmpty()){
            // whatever[0] must be an Integer. Other indexes add nothing, and an empty list is
            // skipped per section, so an empty special list adds no header either.
            final int vType = (Integer) whatever[0];
            final ArrayList<ArrayList> inputs = (ArrayList<ArrayList>) items;
            final int length = inputs.size();

            switch (vType){
                case 0:
                    if (length > 0){
                        List<CountEntity> input = inputs.get(0);
                        if (!input.isEmpty()){
                            addEntranceRow(input);
                        }

                    }
                    break;
                case 1:
                    if (length > 1){
                        List<CountEntity> input = inputs.get(1);
                        if (!input.isEmpty()){
                            addSpecialSection(input);
                        }

                    }
                    break;
                default:

                    break;
            }

        }
    }

    /**
     * 添加入口图标区域数据
     * @param array array
     */
    private void addEntranceRow(List<CountEntity> array){
        MessageWrapper messageWrapper = new MessageWrapper(2, array);
        addItem(messageWrapper);
    }

    /**
     * 添加专区数据
     * @param array array
     */
    private void addSpecialSection(List<CountEntity> array){
        // The special header carries only a title and an icon, with no category or intent. The
        // whole list then follows in a single type 5 wrapper.
        final Resources resources = activity.getResources();
        IntentEntity intentEntity = new IntentEntity();
        intentEntity.setAction(resources.getString(R.string.special_area));
        intentEntity.setFlags(R.drawable.home_section_special);

        MessageWrapper message = new MessageWrapper(3, intentEntity);
        addItem(message);
        MessageWrapper messageWrapper = new MessageWrapper(5, array);
        addItem(messageWrapper);
    }
}
