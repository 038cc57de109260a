/*
 * Keeps the login, platform and session values that the app supplies in static fields, which
 * BaseRequest copies into every request body, and then starts the pay screen. The init calls must
 * come before pay, because each request reads these fields only when its body is built. pay also
 * resets PayState to page 1, step 1, not running, before it launches PayingActivity.
 */
package com.netease.epay.sdk.core;

import android.content.Context;
import android.content.Intent;

import com.netease.epay.sdk.ui.activity.PayingActivity;

/**
 * 对外接口：应用先初始化用户、平台和会话，再调用 pay 启动支付流程
 */
public class EpayHelper {

    /**
     * 用户账号和登录 token
     */
    public static String userId;
    public static String userToken;

    /**
     * URS 登录 key
     */
    public static String ursLoginKey;

    /**
     * 平台签名及其过期时间
     */
    public static String platformSign;
    public static String platformSignExpireTime;

    /**
     * 订单平台号和客户端时间戳
     */
    public static String orderPlatformId;
    public static String clientTimeStamp;

    public static void initUserByToken(String id, String token) {
        userId = id;
        userToken = token;
    }

    public static void initNeURSLoginKey(String key) {
        ursLoginKey = key;
    }

    /**
     * platformId、appVersion、appPlatformId 由 HttpEngine 拼进每个请求的地址
     */
    public static void initPlatform(String platformId, String appVersion, String sign,
                                    String signExpireTime, String appPlatformId) {
        // Only the sign and its expiry stay in this class; the other three values go into the
        // PayData fields named here.
        PayData.merchantName = platformId;
        PayData.userName = appVersion;
        PayData.idNumber = appPlatformId;
        platformSign = sign;
        platformSignExpireTime = signExpireTime;
    }

    public static void initSession(String platformOrderId, String timeStamp) {
        orderPlatformId = platformOrderId;
        clientTimeStamp = timeStamp;
    }

    /**
     * 支付订单：记下订单号，进入支付页（第1步）
     */
    public static void pay(Context context, String orderId) {
        PayData.merchantOrderNo = orderId;
        PayState.currentPage = 1;
        PayState.currentStep = 1;
        PayState.isRunning = false;
        Intent intent = new Intent(context, PayingActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as the application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
