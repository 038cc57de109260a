/*
 * Sends analytics reports as HTTP requests whose responses are ignored. reportOpenApp sends an
 * app-open record with device fields. The consumption, login and recharge helpers each build an
 * info object with id, num and price keys, using empty strings for unused keys, and hand it to
 * reportCollectionEvent. That method adds the user's login fields and the same device fields
 * before sending.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyUtils {

	public static void reportOpenApp(Context context) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// With no user id, the open report is still sent, with userId "0".
		if (!TextUtils.isEmpty(LoginInfo.getUserId())) {
			params.put("userId", LoginInfo.getUserId());
		} else {
			params.put("userId", "0");
		}
		params.put("channel", ChannelUtil.resolveChannel(context));
		params.put("appVersion", SystemUtil.getVersionName(context));
		params.put("systemVersion", SystemUtil.getOsVersion());
		params.put("model", SystemUtil.getDeviceModel());
		ApiClient.getArray("http://www.liveroom.example/logic/data/log/openApp.htm", params, new NoOpJsonHandler());
	}

	public static void reportSongConsumption(Context context, int num) {
		JSONObject obj = new JSONObject();
		// Each helper swallows JSONException, so a failed put leaves the object partly filled and
		// the event is still sent.
		try {
			obj.put("id", "");
			obj.put("num", "");
			// For songs and sofas, the passed amount goes into price, not num.
			obj.put("price", num);
		} catch (JSONException e) {
		}
		CurrencyUtils.reportCollectionEvent(context, "consumer", "song", obj);
	}

	public static void reportKnightConsumption(Context context, int id, int validNum, int price) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", id);
			obj.put("num", validNum);
			obj.put("price", price);
		} catch (JSONException e) {
		}
		CurrencyUtils.reportCollectionEvent(context, "consumer", "knight", obj);
	}

	public static void reportSofaConsumption(Context context, int num) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", "");
			obj.put("num", "");
			obj.put("price", num);
		} catch (JSONException e) {
		}
		CurrencyUtils.reportCollectionEvent(context, "consumer", "sofa", obj);
	}

	public static void reportGiftConsumption(Context context, int id, int num) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", id);
			obj.put("num", num);
			obj.put("price", "");
		} catch (JSONException e) {
		}
		CurrencyUtils.reportCollectionEvent(context, "consumer", "gift", obj);
	}

	public static void reportLoginEvent(Context context) {
		// Login events have no subtype and a null info, which is sent as an empty object.
		CurrencyUtils.reportCollectionEvent(context, "login", "", null);
	}

	public static void reportRechargeEvent(Context context, String orderId, String money) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", orderId);
			obj.put("num", "");
			obj.put("price", money);
		} catch (JSONException e) {
		}
		CurrencyUtils.reportCollectionEvent(context, "recharge", "", obj);
	}

	public static void reportCollectionEvent(Context context, String type, String subType, JSONObject info) {
		// Collection events are dropped, with no callback, when no user is logged in.
		if (!LoginInfo.isLogin()) {
			return;
		}
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("type", type);
		params.put("sybType", subType);
		params.put("userId", LoginInfo.getUserId());
		// token, timestamp and random are read from LoginInfo at send time.
		params.put("token", LoginInfo.getNewToken());
		params.put("timestamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("channel", ChannelUtil.resolveChannel(context));
		params.put("appVersion", SystemUtil.getVersionName(context));
		params.put("systemVersion", SystemUtil.getOsVersion());
		params.put("model", SystemUtil.getDeviceModel());
		if (null != info) {
			// info is sent as a JSON string; null becomes an empty JSONObject, so the key is
			// always present.
			params.put("info", info.toString());
		} else {
			params.put("info", new JSONObject());
		}
		ApiClient.getArray("https://www.liveroom.example/logic/data/log/collection.htm", params, new NoOpCollectionHandler());
	}
}
