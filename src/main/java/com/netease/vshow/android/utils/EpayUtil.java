/*
 * Wraps the EpayHelper payment SDK. pay passes an order JSON straight through. initSession logs
 * its arguments, then registers the user token, login key, platform details and session, in that
 * order. payFromJson pulls the session fields out of a JSONObject and feeds them to initSession.
 */
package com.netease.vshow.android.utils;

import android.content.Context;

import com.netease.epay.sdk.core.EpayHelper;
import com.netease.loginapi.NEConfig;
import com.netease.vshow.android.entity.LoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class EpayUtil {

	public static void pay(Context context, String jsonStr) {
		EpayHelper.pay(context, jsonStr);
	}

	public static void initSession(Context context, String platformSign,
			String platformSignExpireTime, String clientTimeStamp,
			String orderPlatformId, String appPlatformId) {
		Logger
				.logInfoWithTag("EpaySdkUtil", "platformSign "
						+ platformSign);
		Logger.logInfoWithTag("EpaySdkUtil", "platformSignExpireTime "
				+ platformSignExpireTime);
		Logger
				.logInfoWithTag("EpaySdkUtil", "clientTimeStamp "
						+ clientTimeStamp);
		Logger.logInfoWithTag("EpaySdkUtil", "orderPlatformId "
				+ orderPlatformId);
		Logger.logInfoWithTag("EpaySdkUtil", "appPlatformId "
				+ appPlatformId);
		
		// The user identity comes from NEConfig and LoginInfo, not from the arguments. This
		// assumes a logged-in user whose token is already stored.
		EpayHelper.initUserByToken(NEConfig.getId(), LoginInfo.getUrsToken());
		EpayHelper.initNeURSLoginKey(NEConfig.getKey());
		// The client version string is "Android_" plus the app's version name, e.g.
		// "Android_3.2.0".
		EpayHelper.initPlatform("YOUR_PLATFORM_ID", "Android_"
				+ SystemUtil.getVersionName(context), platformSign,
				platformSignExpireTime, appPlatformId);

		EpayHelper.initSession(orderPlatformId, clientTimeStamp);
	}

	public static void payFromJson(Context context, JSONObject jsonObj) {
		try {
			// getString throws for a missing key, and the catch is empty. So if any of the four
			// fields is absent, initSession is not called and no error is reported.
			String platformSign = jsonObj.getString("platformSign");
			String platformSignExpireTime = jsonObj
					.getString("platformSignExpireTime");
			String clientTimeStamp = jsonObj.getString("clientTimeStamp");
			String orderPlatformId = jsonObj.getString("orderPlatformId");
			// The same value is passed as both the order platform id and the app platform id.
			String appPlatformId = orderPlatformId;
			EpayUtil.initSession(context, platformSign, platformSignExpireTime,
					clientTimeStamp, orderPlatformId, appPlatformId);
		} catch (JSONException e) {

		}
	}

}
