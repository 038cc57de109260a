/*
 * Builds a request that always passes true as the first base flag and carries anti-spam data from
 * PayData. With ifSend, the device id and anti-spam info are nested in a deviceInfo object;
 * otherwise only antiSpamInfo is sent, as a top-level parameter.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.core.PayData;

import org.json.JSONObject;

public class DeviceInfoRequest extends BaseRequest {
    public DeviceInfoRequest(boolean ifSend, boolean ifProcessor) {
        super(true, ifProcessor);
        if (ifSend) {
            //带上deviceInfo参数
            try {
                JSONObject deviceInfo = new JSONObject();
                deviceInfo.put("deviceId", PayData.cardSuffix);
                deviceInfo.put("antiSpamInfo", PayData.payExtraInfo);
                addParam("deviceInfo", deviceInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            addParam("antiSpamInfo", PayData.payExtraInfo);
        }
    }
}
