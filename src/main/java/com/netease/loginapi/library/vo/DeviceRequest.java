/*
 * Builds a device-authentication request. The constructor empties the inherited parameters and
 * adds a device fingerprint plus an RSA signature bound to the current time. isValid() separately
 * reports whether the configured id and key are both non-empty.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELoginAPIFactory;
import com.netease.loginapi.library.RequestParams;
import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.Trace;
import com.netease.loginapi.util.ValueParser;

/**
 * 设备认证请求
 *
 */

public class DeviceRequest extends RequestParams {

    public DeviceRequest() {
        super();
        // Clearing first means only the device fields added below are sent.
        clearParams();
        //添加加认证参数
        addDeviceParams();
        Trace.p(getClass(), toString());
    }

    private String addDeviceParams() {
        //添加RSA
        long timestamp = System.currentTimeMillis();
        String sign = NEConfig.getCommonRSASign(timestamp, true);
        // When no signature is returned, none of the four fields is added and the request carries
        // no parameters.
        if (sign != null) {
            String uuid = DeviceUtil.getDeviceFingerprint(NELoginAPIFactory.getInstance().getApplicationContext());
            // The same fingerprint goes under both uniqueID and uniqueID_cf, and ctt carries the
            // exact timestamp that was signed.
            put("uniqueID", uuid)
                    .put("uniqueID_cf", uuid)
                    .put("ctt", timestamp)
                    .put("sign", sign);
        }
        return null;
    }

    public boolean isValid() {
        String id = NEConfig.getId();
        String key = NEConfig.getKey();
        return ValueParser.allNonEmpty(id, key);
    }
}
