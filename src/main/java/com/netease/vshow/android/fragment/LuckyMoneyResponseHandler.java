/*
 * Parses the lucky-money response into LuckyMoneyEntity objects stored in the owner's
 * luckyMoneyList, and refreshes the pager when that tab is current. Failures are only logged at
 * debug level and leave the list as it was. The list is rebuilt from scratch on every response
 * that carries hongbao_gift.
 */
package com.netease.vshow.android.fragment;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.entity.LuckyMoneyEntity;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class LuckyMoneyResponseHandler implements JsonArrayCallback {
    final LiveGiftFragment owner;

    LuckyMoneyResponseHandler(LiveGiftFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String arg0, int arg1, Header[] headers, Throwable arg2,
                          String arg3) {
        Logger.logDebugWithTag("kovral", "hongbao onFailure---->" + arg3);
    }

    @Override
    public void onSuccess(String arg0, int arg1, Header[] headers,
                          JSONObject response) {

        // isNull is true for both a missing key and a JSON null, so such a response changes
        // nothing, not even the existing list.
        if (!response.isNull("hongbao_gift")) {
            try {
                Logger.logDebugWithTag("kovral", "hongbao response---->" + response);
                // The list is cleared before parsing. An exception partway through therefore
                // leaves only the entries parsed before it and skips the pager refresh.
                owner.luckyMoneyList.clear();
                JSONArray gfiftInforArr = response.getJSONArray("hongbao_gift");
                for (int i = 0; i < gfiftInforArr.length(); i++) {

                    LuckyMoneyEntity luckyMoneyEntity = new LuckyMoneyEntity();
                    JSONObject jObject = gfiftInforArr.getJSONObject(i);
                    // Every field is optional, so an entry missing all of them is still added with
                    // the entity's default values.
                    if (!jObject.isNull("type")) {
                        luckyMoneyEntity.setType(jObject.getString("type"));
                    }

                    if (!jObject.isNull("text")) {
                        luckyMoneyEntity.setName(jObject.getString("text"));
                    }

                    if (!jObject.isNull("url")) {
                        // Only the start entry of the url object is read, and it is stored as the
                        // image URL.
                        JSONObject jObject2 = jObject.getJSONObject("url");
                        if (!jObject2.isNull("start")) {
                            luckyMoneyEntity.setImageUrl(jObject2.getString("start"));
                        }
                    }


                    if (!jObject.isNull("bobi_list")) {
                        JSONArray boArray = jObject.getJSONArray("bobi_list");
                        List<String> bList = new ArrayList<String>();
                        for (int j = 0; j < boArray.length(); j++) {
                            // Elements are cast to String, so a non-string element throws
                            // ClassCastException. The catch of Exception absorbs it like any other
                            // parse error.
                            bList.add((String) boArray.get(j));
                        }
                        luckyMoneyEntity.setBocoinList(bList);
                    }

                    if (!jObject.isNull("num_list")) {
                        JSONArray numArray = jObject.getJSONArray("num_list");
                        List<String> numList = new ArrayList<String>();
                        for (int j = 0; j < numArray.length(); j++) {
                            numList.add((String) numArray.get(j));
                        }
                        luckyMoneyEntity.setNumList(numList);
                    }


                    owner.luckyMoneyList.add(luckyMoneyEntity);
                }
                // The pager is refreshed only when currentTab is luckymoney; otherwise only
                // luckyMoneyList changes. setGiftData receives all of the owner's gift
                // collections, and the pager then moves to page 0 with smooth scrolling.
                if (owner.currentTab.equals("luckymoney")) {
                    owner.pagerAdapter.setGiftData(owner.giftMap, owner.currentTab, owner.countOptions,
                            owner.amountOptions, owner.luckyMoneyList, owner.packetGift,
                            owner.showDefaultLucky);
                    owner.updateIndicators(owner.giftMap, owner.currentTab);
                    owner.viewPager.setCurrentItem(0, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
