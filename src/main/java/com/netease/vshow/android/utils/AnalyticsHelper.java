/*
 * Starts the DATracker statistics client for an activity, using the app key, version name and
 * channel. It also forces a single manual upload of tracked data, guarded by a flag stored in
 * SharedPrefs.
 */
package com.netease.vshow.android.utils;

import android.app.Activity;
import android.content.Context;

import com.netease.mobidroid.DATracker;

public class AnalyticsHelper {
	
	public static void initTracker(Activity activity) {
		DATracker.enableTracker(activity, ChannelUtil.getAppKey(activity), SystemUtil.getVersionName(activity),ChannelUtil.resolveChannel(activity));
	}
	
	public static void uploadPendingData(Context context) {
		SharedPrefs sp = SharedPrefs.getInstance(context.getApplicationContext());
		if (!sp.getBoolean("has_upload_data", false)) {
			// 保证只发一次
			sp.putBoolean("has_upload_data", true);
			DATracker.getInstance().upload();
			Logger.logDebugWithTag("tracker", "手动上传数据中心统计数据");
		}
	}
}
