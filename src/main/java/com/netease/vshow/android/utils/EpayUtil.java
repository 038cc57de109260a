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
		LogUtils
				.logInfoWithTag("EpaySdkUtil", "platformSign "
						+ platformSign);
		LogUtils.logInfoWithTag("EpaySdkUtil", "platformSignExpireTime "
				+ platformSignExpireTime);
		LogUtils
				.logInfoWithTag("EpaySdkUtil", "clientTimeStamp "
						+ clientTimeStamp);
		LogUtils.logInfoWithTag("EpaySdkUtil", "orderPlatformId "
				+ orderPlatformId);
		LogUtils.logInfoWithTag("EpaySdkUtil", "appPlatformId "
				+ appPlatformId);
		
		EpayHelper.initUserByToken(NEConfig.getId(), LoginInfo.getUrsToken());
		EpayHelper.initNeURSLoginKey(NEConfig.getKey());
		EpayHelper.initPlatform("YOUR_PLATFORM_ID", "Android_"
				+ SystemUtil.getVersionName(context), platformSign,
				platformSignExpireTime, appPlatformId);

		EpayHelper.initSession(orderPlatformId, clientTimeStamp);
	}

	public static void payFromJson(Context context, JSONObject jsonObj) {
		try {
			String platformSign = jsonObj.h("platformSign");
			String platformSignExpireTime = jsonObj
					.h("platformSignExpireTime");
			String clientTimeStamp = jsonObj.h("clientTimeStamp");
			String orderPlatformId = jsonObj.h("orderPlatformId");
			String appPlatformId = orderPlatformId;
			EpayUtil.initSession(context, platformSign, platformSignExpireTime,
					clientTimeStamp, orderPlatformId, appPlatformId);
		} catch (JSONException e) {

		}
	}

}
