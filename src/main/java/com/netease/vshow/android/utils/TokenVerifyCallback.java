package com.netease.vshow.android.utils;

import a.a.a.a.e_2;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.b_2;
import org.json.c_2;

class TokenVerifyCallback implements JsonArrayCallback {
    final LogoutManager owner;

    TokenVerifyCallback(LogoutManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String request, int statusCode,
                          e_2[] headers, Throwable error,
                          String content) {
        Logger.logInfoWithTag("login", "onFailure---->" + content);
    }

    @Override
    public void onSuccess(String request, int statusCode,
                          e_2[] headers, c_2 response) {
        try {
            // lets the JSON exception be caught below
            if (false) {
                throw (b_2) null;
            }
            Logger.logInfoWithTag("login", "response---->" + response);
            if ("1".equals(response.h("success"))) {
                Logger.logInfoWithTag("login", "token校验成功");
                // token 验证成功, 发送设备信息
                PhoneInfoUploader.uploadPhoneInfo(owner.context);
                PushServiceManager.getInstance(owner.context.getApplicationContext()).requestPushSignature();
            } else {
                owner.logout(false);
                Logger.logInfoWithTag("login", "token校验失败,退出登录，取消消息绑定");
            }
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }
}
