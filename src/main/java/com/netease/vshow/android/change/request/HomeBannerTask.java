/*
 * Requests the banner data for one source and stores the "tips" and "banner" arrays in
 * bannersByType under keys 0 and 1. run then adds at most one message per call, chosen by args[0].
 * Cases 0 and 2 add a type 0 (tips-style) message and cases 1 and 3 a type 1 (banner-style)
 * message, with 2 and 3 taking their list from the other key. Unlike the other tasks in this
 * package, it calls the two-argument super constructor.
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
import java.util.HashMap;
import java.util.Map;

public class HomeBannerTask
    extends BaseListRequester {
  /**
   * Entries are put only for non-empty lists and never removed, so a later response without a key
   * keeps the earlier list for that key.
   */
  private Map<Integer, ArrayList<DetailEntity>> bannersByType;
  private String source;

  public HomeBannerTask(AbstractListManager dataView, int viewId, String source) {
    super(dataView, viewId);
    bannersByType = new HashMap<>();
    this.source = source;
  }

  private void addTipsItem(ArrayList<DetailEntity> items) {
    MessageWrapper messageWrapper = new MessageWrapper(0, items);
    // Only the "index" source attaches the two recommend-page tags; other sources send the message
    // without data.
    if ("index".equals(source)) {
      messageWrapper.setData(new Object[] {
          "home_main_activity_recommend_page", "home_main_activity_recommend_page_tips"
      });
    }
    addMessage(messageWrapper);
  }

  private void addBannerItem(ArrayList<DetailEntity> items) {
    addMessage(new MessageWrapper(1, items));
  }

  @Override
  public void onRefreshArray(String errorNo, JSONArray statusesArray) {

  }

  @Override
  public void handleObjectResponse(String errorNo, JSONObject statusesArray) {
    Logger.logInfoWithTag("change", " change onSuccess requestHomeBanner: " + statusesArray);
    ArrayList<DetailEntity> items;
    try {
      JSONObject obj = statusesArray.getJSONObject("data");
      // isNull is true for an absent key as well as a JSON null, so a missing array is simply
      // skipped. A missing "data" throws JSONException, which is swallowed and leaves the map
      // unchanged.
      if (!obj.isNull("tips")) {
        JSONArray array = obj.getJSONArray("tips");
        items = ChangeJsonParser.parseBannerList(array);
        if (items.size() > 0) {
          bannersByType.put(0, items);
        }
      }

      if (!obj.isNull("banner")) {
        JSONArray array = obj.getJSONArray("banner");
        items = ChangeJsonParser.parseBannerList(array);
        if (items.size() > 0) {
          bannersByType.put(1, items);
        }
      }
    } catch (JSONException e) {

    }
  }

  @Override
  public void fetch(Object... args) {
    BoboApiClient.loadTabBanner(source, this);
  }

  @Override
  public void run(Object... args) {
    // Cases 2 and 3 cross over: 2 shows the banner list through addTipsItem, and 3 shows the tips
    // list through addBannerItem. Values outside 0 to 3 add nothing.
    int delays = (Integer) args[0];
    ArrayList<DetailEntity> tips = bannersByType.get(0);
    ArrayList<DetailEntity> banners = bannersByType.get(1);
    switch (delays) {
    case 0:
      if (tips != null && tips.size() > 0) {
        addTipsItem(tips);
      }
      break;
    case 1:
      if (banners != null && banners.size() > 0) {
        addBannerItem(banners);
      }
      break;
    case 2:
      if (banners != null && banners.size() > 0) {
        addTipsItem(banners);
      }
      break;
    case 3:
      if (tips != null && tips.size() > 0) {
        addBannerItem(tips);
      }
      break;
    }
  }
}
