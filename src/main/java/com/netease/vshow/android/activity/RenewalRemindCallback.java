/*
 * Handles the list of soon-to-expire items. It walks tobeExpiredItems in order and shows a
 * PropDetailFragment for the first item whose reminder key is not yet set in SharedPrefs, then
 * records that key. At most one reminder appears per response. A missing field in any item reached
 * before the chosen one aborts the scan through the JSON catch.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.support.v4.app.FragmentTransaction;

import com.netease.vshow.android.fragment.PropDetailFragment;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Date;

class RenewalRemindCallback implements JsonArrayCallback {
    final LiveActivity activity;

    RenewalRemindCallback(LiveActivity liveactivity) {
        super();
        activity = liveactivity;
    }

    @Override
    public void onFailure(String s, int i, Header[] arrhttpheader, Throwable throwable, String s1) {
        // Failed requests are only logged, and only when an error body is present.
        if (s1 != null) {
            Logger.logDebugWithTag("renewaltag", s1);
        }
    }

    @Override
    public void onSuccess(String s, int i, Header[] arrhttpheader, JSONObject jsonobject) {

        if (jsonobject == null)
            return;

        try {


            JSONArray jsonarray = jsonobject.getJSONArray("tobeExpiredItems");
            // getJSONArray throws instead of returning null when the key is absent, so a missing
            // list ends in the catch; an empty list shows nothing.
            if (jsonarray != null && jsonarray.length() > 0) {

                for (int j = 0; j < jsonarray.length(); j++) {
                    if (jsonarray.getJSONObject(j) != null) {
                        JSONObject jsonobject1 = jsonarray.getJSONObject(j);
                        String s2 = jsonobject1.getString("image");
                        String s3 = jsonobject1.getString("item_id");
                        String s4 = jsonobject1.getString("name");
                        String s5 = jsonobject1.getString("category");
                        String s6 = jsonobject1.getString("expire_time");
                        String s7 = jsonobject1.getString("expire_tips");
                        String s8 = jsonobject1.getString("remain_days");
                        // expire_time is parsed with the pattern yyyy-MM-dd HH:mm; only its year
                        // and month are used below.
                        Date date = DateUtils.parseDate(s6, "yyyy-MM-dd HH:mm");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // the reminder is shown once per item and expiry month
                        StringBuilder obj = (new StringBuilder());
                        // Calendar.MONTH is zero-based, so item 42 expiring in March of year Y
                        // gets the key 42-Y-2.
                        String s9 = obj.append(s3).append("-").append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH)).toString();
                        SharedPrefs sharedprefs = SharedPrefs.getInstance(activity);
                        if (!sharedprefs.getBoolean(s9, false)) {
                            PropDetailFragment propdetailfragment = new PropDetailFragment();
                            android.support.v4.app.FragmentManager fragmentmanager = activity.getSupportFragmentManager();
                            FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
                            fragmenttransaction.replace(0x7f0d0313, propdetailfragment, "mian_item_renewal_remind_fragment");
                            propdetailfragment.setItemInfo(s3, s4, s5, s2, s6, s7, s8);
                            // commitAllowingStateLoss lets the transaction go through even after
                            // the activity has saved its state, where commit would throw.
                            fragmenttransaction.commitAllowingStateLoss();
                            // The key is written right after the commit, so later responses skip
                            // this item for the same expiry month.
                            sharedprefs.putBoolean(s9, true);
                            // Stops after the first reminder, so the remaining items wait for a
                            // later response.
                            break;
                        }
                    }
                }

            }
        } catch (org.json.JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
