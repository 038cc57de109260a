/*
 * Routes two recommendation responses for LiveGiftFragment by the request address in arg0. One
 * fills countOptions and amountOptions with gift ids, and the other sets the default count on
 * numberSendView. Responses from any other address, and all failures, are ignored, so the owner's
 * lists keep their previous contents.
 */
package com.netease.vshow.android.fragment;

import cz.msebera.android.httpclient.Header;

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
    public void onFailure(String arg0, int arg1, Header[] headers, Throwable arg2, String arg3) {

    }

    @Override
    public void onSuccess(String arg0, int arg1, Header[] headers, JSONObject arg2) {

        if (arg0.equals("http://www.showhost.example/spe-data/api/appRecommendUtil/getRecommendGiftList.htm")) {
            // Both lists are cleared before parsing. Both arrays are also fetched before either
            // loop runs, so a missing normal or advanced array throws JSONException and leaves
            // both lists empty.
            owner.countOptions.clear();
            owner.amountOptions.clear();
            Logger.logDebugWithTag("kovral", "getRecommendGiftList----->" + arg2);
            try {
                JSONArray normalArray = arg2.getJSONArray("normal");
                JSONArray advancedArray = arg2.getJSONArray("advanced");
                for (int i = 0; i < normalArray.length(); i++) {
                    JSONObject jObject = normalArray.getJSONObject(i);
                    // Entries without a giftId are skipped rather than failing the parse.
                    if (!jObject.isNull("giftId")) {
                        // Ids from normal go to countOptions and ids from advanced go to
                        // amountOptions, each kept in response order.
                        owner.countOptions.add(jObject.getInt("giftId"));
                    }
                }

                for (int i = 0; i < advancedArray.length(); i++) {
                    JSONObject jObject = advancedArray.getJSONObject(i);
                    if (!jObject.isNull("giftId")) {
                        owner.amountOptions.add(jObject.getInt("giftId"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (arg0.equals("http://www.showhost.example/spe-data/api/appRecommendUtil/getRecommendSendGiftDefaultNum.htm")) {
            if (!arg2.isNull("giftNum")) {
                try {
                    // If numberSendView does not exist, the default count from the response is
                    // dropped.
                    if (owner.numberSendView != null) {
                        owner.numberSendView.setCount(arg2.getInt("giftNum"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
