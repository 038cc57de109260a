/*
 * Builds a JSON summary of the device from SystemUtil values and reports it through CurrencyUtils.
 * A preference flag, set after reporting and cleared by resetUploadFlag, keeps it from being sent
 * again.
 */
package com.netease.vshow.android.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the phone (model, system, operator, screen) once per login; logout resets the flag.
 */
public class PhoneInfoUploader {

	private static final String KEY_UPLOADED = "phoneInfoUploaded";

	public static void uploadPhoneInfo(Context context) {
		SharedPrefs prefs = SharedPrefs.getInstance(context);
		// The flag is checked first, so repeat calls while it is set do no work at all.
		if (prefs.getBoolean(KEY_UPLOADED, false)) {
			return;
		}
		JSONObject info = new JSONObject();
		try {
			info.put("model", SystemUtil.getDeviceModel());
			info.put("systemVersion", SystemUtil.getOsVersion());
			info.put("serviceProvider", SystemUtil.getServiceProvider(context));
			info.put("screen", SystemUtil.getScreenWidth(context) + "x" + SystemUtil.getScreenHeight(context));
		} catch (JSONException e) {
			Logger.logErrorWithTag("PhoneInfoUploader", e.toString());
		}
		CurrencyUtils.reportCollectionEvent(context, "phone", "info", info);
		// The flag is set only after the report call returns, so an exception thrown while
		// reporting leaves it false for the next attempt.
		prefs.putBoolean(KEY_UPLOADED, true);
	}

	public static void resetUploadFlag(Context context) {
		SharedPrefs.getInstance(context).putBoolean(KEY_UPLOADED, false);
	}
}
