package com.netease.vshow.android.change.parser;

import a.a.a.a.e_2;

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

	final BaseFragmentActivity activity;

	ExpiringItemsCallback(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, int statusCode, e_2[] headers, JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				JSONArray jsonArray = jsonObject.e("tobeExpiredItems");
				if (null != jsonArray && jsonArray.a() > 0) {
					for (int i = 0; i < jsonArray.a(); i++) {
						if (null != jsonArray.d(i)) {
							JSONObject json = jsonArray.d(i);
							String image = json.h("image");
							String item_id = json.h("item_id");
							String name = json.h("name");
							String category = json.h("category");
							String expire_time = json.h("expire_time");
							String expire_tips = json.h("expire_tips");
							String remain_days = json.h("remain_days");
							Date date = DateUtils.parseDate(expire_time, "yyyy-MM-dd HH:mm");
							Calendar calendar = Calendar.getInstance();
							calendar.setTime(date);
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
								fragment.setItemInfo(item_id, name, category, image, expire_time,
										expire_tips, remain_days);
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
	public void onFailure(String url, int statusCode, e_2[] headers, Throwable error,
			String responseString) {
		if (responseString != null) {
			Logger.logDebugWithTag("jdoe", responseString);
		}
	}
}
