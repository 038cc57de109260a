/*
 * Fetches the banner list for the tab given by tag and shows all banners as one list item.
 * handleObjectResponse parses data.banner into DetailEntity objects and stores them with setItems.
 * When items are present, run wraps the whole list in a single type 0 wrapper rather than one
 * wrapper per banner.
 */
package com.netease.vshow.android.change.request;

import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.DetailEntity;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 主界面
 * 顶部banner
 */
public class HomeBannerRequester extends BaseListRequester{
    private String tag;

    public HomeBannerRequester(AbstractListManager dataManager, int vType, String tag) {
        super(dataManager, vType);
        this.tag = tag;
    }

    @Override
    public void onRefreshArray(String domain, JSONArray json) {

    }

    @Override
    public void handleObjectResponse(String domain, JSONObject json) {
        Logger.logInfoWithTag("change", " change onSuccess requestHomeBanner: " + json);
        try {
            JSONObject data = null;
            // A reply without "data" or "banner" throws JSONException, so setItems is skipped and
            // the stored items are left unchanged.
            data = json.getJSONObject("data");

            JSONArray banner = data.getJSONArray("banner");
            ArrayList<DetailEntity> inputs = ChangeJsonParser.parseBannerList(banner);
            setItems(inputs);
        } catch (JSONException e) {

        }
    }

    @Override
    public void fetch(Object... whatever) {
        BoboApiClient.loadTabBanner(tag, this);
    }

    @Override
    public void run(Object... whatever) {
        if (!isEmpty()){
            final ArrayList<DetailEntity> inputs = (ArrayList<DetailEntity>) items;
            addBanners(inputs);
        }
    }

    private void addBanners(ArrayList<DetailEntity> array) {
        MessageWrapper messageWrapper = new MessageWrapper(0, array);
        addItem(messageWrapper);
    }
}
