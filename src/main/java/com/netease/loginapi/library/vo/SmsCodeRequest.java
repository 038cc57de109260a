/*
 * Builds an SMS-code login request. serialize() checks the phone number, the device fingerprint
 * and the code, then adds the code, mobile, fingerprint and the two option flags.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.NELoginAPIFactory;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.library.RequestParams;
import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.ValueParser;

/**
 * 短信验证码（手机验证码）请求
 *
 */

public class SmsCodeRequest extends RequestParams {

    private transient String smsCode;
    private transient String mobile;
    private transient LoginOptions options;

    public SmsCodeRequest(final String smsCode, final String mobile, final LoginOptions options) {
        super(false);
        this.smsCode = smsCode;
        this.mobile = mobile;
        // Null options become a new LoginOptions, so the flags read in serialize() are always
        // available.
        this.options = options != null ? options : new LoginOptions();
    }

    @Override
    public void serialize() {
        super.serialize();
        if (!ValueParser.isPhoneNumber(mobile)) {
            throwError("Invalid Mobile Number");
        }
        String uuid = DeviceUtil.getDeviceFingerprint(NELoginAPIFactory.getInstance().getApplicationContext());
        // An empty fingerprint or code fails through throwError, unlike PasswordLoginRequest,
        // which throws ApiException 1003.
        if (!ValueParser.allNonEmpty(uuid, smsCode)) {
            throwError("Invalid Parameters");
        }
        // The code is sent as given, without hashing.
        put("smscode", smsCode);
        put("mobile", mobile);
        put("uniqueID", uuid);
        put("loginException", options.abnormalQueryFlag);
        put("needLeakInfo", options.leakQueryFlag);
    }
}
