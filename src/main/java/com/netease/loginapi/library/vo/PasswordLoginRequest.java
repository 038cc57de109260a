/*
 * Builds a password-login request from a phone number, a password and login options. serialize()
 * validates them, then adds the hashed password, the device fingerprint, the mobile and the two
 * option flags.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.NELoginAPIFactory;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.library.RequestParams;
import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.Md5Util;
import com.netease.loginapi.util.ValueParser;

/**
 * 密码登录请求
 *
 */

public class PasswordLoginRequest extends RequestParams {

    private transient LoginOptions options;
    private transient String mobile;
    private transient String password;

    public PasswordLoginRequest(String mobile, String password, LoginOptions options) {
        super(false);
        this.mobile = mobile;
        this.password = password;
        // Null options fall back to a new LoginOptions, so serialize() can read its flags without
        // a null check.
        this.options = options != null ? options : new LoginOptions();
    }

    @Override
    public void serialize() {
        super.serialize();
        if (!ValueParser.isPhoneNumber(mobile)) {
            throwError("Invalid Mobile Number");
        }
        // The fingerprint and the password must both be non-empty; if either is empty, serialize()
        // throws ApiException 1003.
        if (!ValueParser.allNonEmpty(DeviceUtil.getDeviceFingerprint(NELoginAPIFactory.getInstance().getApplicationContext()), password)) {
            throw new ApiException(1003, "Invalid UUID or Empty Password");
        }
        // Only the MD5 hex of the password is sent.
        put("password", Md5Util.md5Hex(password));
        put("uniqueID", DeviceUtil.getDeviceFingerprint(NELoginAPIFactory.getInstance().getApplicationContext()));
        put("mobile", mobile);
        put("loginException", options.abnormalQueryFlag);
        put("needLeakInfo", options.leakQueryFlag);
    }

}
