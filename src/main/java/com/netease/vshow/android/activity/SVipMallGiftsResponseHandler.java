/*
 * Loads the mall's gift list. Each object in the reply array is parsed by the activity and
 * appended to its gifts list. Then, if the adapter exists, the background is set, the loading view
 * is hidden and the pager, balance and tabs are shown. A parse error, or a failure of the gifts
 * request itself, shows the loading view's error state.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SVipMallGiftsResponseHandler implements JsonObjectCallback {
    final SVipMallActivity activity;

    SVipMallGiftsResponseHandler(SVipMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess2(String arg0, int arg1, Header[] arg2,
            JSONArray array) {
        try {

            Logger.logDebugWithTag("SVipMallActivity", "response----->" + array);

            // Appends rather than replaces, so two replies leave both batches in the list.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                activity.gifts.add(activity.parseGift(object));
            }

            // With no adapter yet, gifts are still collected but the screen stays in its loading
            // state.
            if (activity.adapter != null) {
                activity.backgroundView.setBackgroundColor(activity.getResources().getColor(R.color.APPbackground));
                activity.loadView.hide();
                activity.viewPager.setVisibility(View.VISIBLE);
                activity.adapter.setGifts(activity.gifts);
                activity.balanceView.setVisibility(View.VISIBLE);
                activity.tabContainer.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            // Gifts parsed before the bad element stay in the list even though the error view is
            // shown.
            activity.loadView.showError();
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    @Override
    public void onFailure(String arg0, int arg1, Header[] arg2,
            Throwable arg3, String arg4) {
        // Only failures of the gifts endpoint show the error state; failures for other URLs are
        // ignored.
        if (arg0.equals("http://www.live.example/spe-data/api/item/svipMallGifts.htm")) {
            activity.loadView.showError();
        }
    }
}
