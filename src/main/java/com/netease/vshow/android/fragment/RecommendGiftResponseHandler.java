package com.netease.vshow.android.fragment;

import a.a.a.a.e_2;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendGiftResponseHandler implements JsonArrayCallback {
    final LiveGiftFragment owner;

    public RecommendGiftResponseHandler(LiveGiftFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String arg0, int arg1, e_2[] headers, Throwable arg2, String arg3) {

    }

    /**
     * One handler serves two requests and tells them apart by exact URL. A response from any other
     * URL is ignored.
     */
    @Override
    public void onSuccess(String arg0, int arg1, e_2[] headers, JSONObject arg2) {

        if (arg0.equals("http://www.showhost.example/spe-data/api/appRecommendUtil/getRecommendGiftList.htm")) {
            // Both recommendation lists are cleared first, so a parse failure leaves them partly
            // filled.
            owner.recommendNormalGiftIds.clear();
            owner.recommendAdvancedGiftIds.clear();
            Logger.logDebugWithTag("kovral", "getRecommendGiftList----->" + arg2);
            try {
                JSONArray normalArray = arg2.e("normal");
                JSONArray advancedArray = arg2.e("advanced");
                for (int i = 0; i < normalArray.a(); i++) {
                    JSONObject jObject = normalArray.d(i);
                    // Entries without a giftId are skipped rather than failing the whole list.
                    if (!jObject.j("giftId")) {
                        owner.recommendNormalGiftIds.add(jObject.d("giftId"));
                    }
                }

                for (int i = 0; i < advancedArray.a(); i++) {
                    JSONObject jObject = advancedArray.d(i);
                    if (!jObject.j("giftId")) {
                        owner.recommendAdvancedGiftIds.add(jObject.d("giftId"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (arg0.equals("http://www.showhost.example/spe-data/api/appRecommendUtil/getRecommendSendGiftDefaultNum.htm")) {
            // The default gift count is applied only when giftNum is present and the send view
            // still exists.
            if (!arg2.j("giftNum")) {
                try {
                    if (owner.giftSendView != null) {
                        owner.giftSendView.setDefaultGiftNum(arg2.d("giftNum"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
