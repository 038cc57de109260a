/*
 * Handles the response that lists a user's items about to expire, and shows a renewal reminder for
 * at most one of them. For each entry it builds a key from the item id and the year and month of
 * expiry, then checks a boolean stored in SharedPrefs under that key. The first entry whose key is
 * unset is shown in a PropDetailFragment inside R.id.anim_container. Its key is then set to true
 * and the loop stops, so each item is reminded once per expiry month.
 */
package com.netease.vshow.android.change.parser;

import cz.msebera.android.httpclient.Header;

import android.support.v4.app.FragmentTransaction;

import com.netease.vshow.android.R;
import com.netease.vshow.android.fragment.PropDetailFragment;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Date;

final class ExpiringItemsCallback implements JsonArrayCallback {

	/**
	 * Host activity; it supplies the fragment manager and the application context used for
	 * SharedPrefs.
	 */
	final BaseFragmentActivity activity;

	ExpiringItemsCallback(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				// getJSONArray and each getString below throw if their key is missing, which jumps
				// to the catch and abandons the remaining items.
				JSONArray jsonArray = jsonObject.getJSONArray("tobeExpiredItems");
				if (null != jsonArray && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						if (null != jsonArray.getJSONObject(i)) {
							JSONObject json = jsonArray.getJSONObject(i);
							String image = json.getString("image");
							String item_id = json.getString("item_id");
							String name = json.getString("name");
							String category = json.getString("category");
							String expire_time = json.getString("expire_time");
							String expire_tips = json.getString("expire_tips");
							String remain_days = json.getString("remain_days");
							Date date = DateUtils.parseDate(expire_time, "yyyy-MM-dd HH:mm");
							Calendar calendar = Calendar.getInstance();
							calendar.setTime(date);
							// Calendar.MONTH is zero-based, so item 42 expiring in March gives the
							// key "42-<year>-2"; an expiry in a different month yields a new key
							// and therefore a new reminder.
							String key = "" + item_id + "-" + calendar.get(Calendar.YEAR) + "-"
									+ calendar.get(Calendar.MONTH);
							SharedPrefs sp = SharedPrefs.getInstance(activity
									.getApplicationContext());
							boolean expiringMessageShown = sp.getBoolean(key, false);
							if (!expiringMessageShown) {
								String tag = "mian_item_renewal_remind_fragment";
								PropDetailFragment fragment = new PropDetailFragment();
								FragmentTransaction ft = activity.getSupportFragmentManager()
										.beginTransaction();
								ft.replace(R.id.anim_container, fragment, tag);
								// The item data is set on the fragment before the transaction is
								// committed.
								fragment.setItemInfo(item_id, name, category, image, expire_time,
										expire_tips, remain_days);
								// Commits even if the activity state has already been saved; the
								// shown flag is set right afterwards whether or not the fragment
								// survives.
								ft.commitAllowingStateLoss();
								sp.putBoolean(key, true);
								break;
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable error,
			String responseString) {
		if (responseString != null) {
			// Only a non-null response body is logged; other failures pass silently.
			Logger.logDebugWithTag("jdoe", responseString);
		}
	}
}
