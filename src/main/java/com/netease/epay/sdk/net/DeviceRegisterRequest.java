/*
 * send and start do the same thing: each call posts device_regist.htm through a new
 * DeviceInfoRequest. It hands this object to DeviceResponseListener, so the reply handling can
 * reach activity, callback and needCommonNote. Unlike AccountDetailRequest, it shows no loading
 * dialog.
 */
package com.netease.epay.sdk.net;

import android.app.Activity;

/**
 * 注册设备（device_regist.htm），结果交给 callback；needCommonNote 时成功后先取公共说明再回调
 */
public class DeviceRegisterRequest {

    final Activity activity;
    final DeviceResultCallback callback;
    final boolean needCommonNote;

    public DeviceRegisterRequest(Activity activity, DeviceResultCallback callback) {
        this(activity, callback, false);
    }

    public DeviceRegisterRequest(Activity activity, DeviceResultCallback callback, boolean needCommonNote) {
        this.activity = activity;
        this.callback = callback;
        this.needCommonNote = needCommonNote;
    }

    public void send() {
        start();
    }

    public void start() {
        DeviceInfoRequest request = new DeviceInfoRequest(true, false);
        request.startRequest("device_regist.htm", new DeviceResponseListener(this));
    }
}
