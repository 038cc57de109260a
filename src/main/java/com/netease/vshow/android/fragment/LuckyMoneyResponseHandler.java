package com.netease.vshow.android.fragment;

import a.a.a.a.e_2;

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
    public void onFailure(String arg0, int arg1, e_2[] headers, Throwable arg2,
                          String arg3) {
        Logger.logDebugWithTag("kovral", "hongbao onFailure---->" + arg3);
    }

    /**
     * The whole list is skipped when "hongbao_gift" is absent or null, and the previous list is
     * then kept.
     */
    @Override
    public void onSuccess(String arg0, int arg1, e_2[] headers,
                          JSONObject response) {

        if (!response.j("hongbao_gift")) {
            try {
                Logger.logDebugWithTag("kovral", "hongbao response---->" + response);
                // The list is cleared before it is rebuilt, so a parse error part way through
                // leaves a partial list.
                owner.luckyMoneyList.clear();
                JSONArray gfiftInforArr = response.e("hongbao_gift");
                for (int i = 0; i < gfiftInforArr.a(); i++) {

                    LuckyMoneyEntity luckyMoneyEntity = new LuckyMoneyEntity();
                    // Each entry's fields are optional. A missing key leaves that entity field at
                    // its default.
                    JSONObject jObject = gfiftInforArr.d(i);
                    if (!jObject.j("type")) {
                        luckyMoneyEntity.setType(jObject.h("type"));
                    }

                    if (!jObject.j("text")) {
                        luckyMoneyEntity.setName(jObject.h("text"));
                    }

                    // Only the "start" image inside the "url" object is used.
                    if (!jObject.j("url")) {
                        JSONObject jObject2 = jObject.f("url");
                        if (!jObject2.j("start")) {
                            luckyMoneyEntity.setImageUrl(jObject2.h("start"));
                        }
                    }


                    if (!jObject.j("bobi_list")) {
                        JSONArray boArray = jObject.e("bobi_list");
                        List<String> bList = new ArrayList<String>();
                        for (int j = 0; j < boArray.a(); j++) {
                            // The casts assume every array element is a string; any other type
                            // throws, and the catch below swallows it.
                            bList.add((String) boArray.a(j));
                        }
                        luckyMoneyEntity.setBocoinList(bList);
                    }

                    if (!jObject.j("num_list")) {
                        JSONArray numArray = jObject.e("num_list");
                        List<String> numList = new ArrayList<String>();
                        for (int j = 0; j < numArray.a(); j++) {
                            numList.add((String) numArray.a(j));
                        }
                        luckyMoneyEntity.setNumList(numList);
                    }


                    owner.luckyMoneyList.add(luckyMoneyEntity);
                }
                // The pager is refreshed only when the lucky-money tab is showing. On other tabs
                // the new list is used on the next switch.
                if (owner.currentTab.equals("luckymoney")) {
                    owner.giftPagerAdapter.updateData(owner.giftList, owner.currentTab, owner.recommendNormalGiftIds,
                            owner.recommendAdvancedGiftIds, owner.luckyMoneyList, owner.pagerExtraData,
                            owner.pagerExtraState);
                    owner.onLuckyMoneyLoaded(owner.giftList, owner.currentTab);
                    owner.giftViewPager.setCurrentItem(0, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
