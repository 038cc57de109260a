/*
 * Collects per-request parameters. On startRequest it builds a JSON body from the EpayHelper and
 * PayData statics plus those parameters, and posts it through HttpEngine on a new thread named
 * after the api. The raw reply goes back on the main looper to whichever listener is held at
 * delivery time. Calling removeResponseListener before the reply arrives therefore drops the
 * reply.
 */
package com.netease.epay.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.SdkConfig;
import com.netease.epay.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 向 SdkConfig.url 下的接口发请求，带上应用初始化的用户、平台和会话参数；回包在主线程交给监听器
 */
public class BaseRequest {

    private final boolean isLogin;
    final boolean ifProcessor;
    private JSONObject params = new JSONObject();
    private IOnResponseListener listener;

    public BaseRequest(boolean isLogin) {
        this(isLogin, false);
    }

    public BaseRequest(boolean isLogin, boolean ifProcessor) {
        this.isLogin = isLogin;
        this.ifProcessor = ifProcessor;
    }

    public static BaseRequest getCloneRequest(BaseRequest request) {
        BaseRequest clone = new BaseRequest(request.isLogin, request.ifProcessor);
        try {
            // The params are copied through a JSON round trip, so later addParam calls on either
            // request do not affect the other. The listener is not copied, and if the copy fails
            // the clone keeps empty params.
            clone.params = new JSONObject(request.params.toString());
        } catch (JSONException e) {
            LogUtil.e("getCloneRequest", e);
        }
        return clone;
    }

    public void addParam(String name, Object value) {
        try {
            // A repeated name replaces the earlier value, and a value that JSONObject rejects is
            // logged and dropped.
            params.put(name, value);
        } catch (JSONException e) {
            LogUtil.e("addParam " + name, e);
        }
    }

    public void removeResponseListener() {
        listener = null;
    }

    private JSONObject buildBody() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("accountId", EpayHelper.userId);
        body.put("token", EpayHelper.userToken);
        body.put("loginKey", EpayHelper.ursLoginKey);
        body.put("platformSign", EpayHelper.platformSign);
        body.put("platformSignExpireTime", EpayHelper.platformSignExpireTime);
        body.put("orderPlatformId", EpayHelper.orderPlatformId);
        body.put("timeStamp", EpayHelper.clientTimeStamp);
        body.put("orderId", PayData.merchantOrderNo);
        // The PayData.bankTitle sent here as sessionId is the same value BaseResponse uses to
        // derive its sign key.
        body.put("sessionId", PayData.bankTitle);
        // The params are copied after the fixed fields, so a param named orderId or token
        // overrides the value taken from the statics.
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            body.put(key, params.get(key));
        }
        return body;
    }

    public void startRequest(final String api, IOnResponseListener responseListener) {
        listener = responseListener;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = new HttpEngine().post(buildBody(), SdkConfig.url + api, isLogin);
                } catch (JSONException e) {
                    LogUtil.e("startRequest " + api, e);
                    result = "";
                }
                final String content = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResponse(content);
                        }
                    }
                });
            }
        }, "epay-" + api).start();
    }
}
