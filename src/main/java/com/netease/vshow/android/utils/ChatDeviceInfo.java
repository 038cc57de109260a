/*
 * Joins platform, device model, OS release and app version with semicolons into one string for
 * chat messages.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.os.Build;

/**
 * 发送群聊消息时附带的设备信息：机型、系统版本、应用版本
 */
public class ChatDeviceInfo {

	public static String getDeviceInfo(Context context) {
		return "android;" + Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + SystemUtil.getVersionName(context);
	}
}
