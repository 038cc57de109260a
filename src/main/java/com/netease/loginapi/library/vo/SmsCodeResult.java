/*
 * Result of requesting an SMS code, with the number and code fields filled from the JSON keys
 * number and code.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.annotation.JsonKey;
import com.netease.loginapi.library.ApiResult;

/**
 * 获取短信验证码返回结果
 *
 */

public class SmsCodeResult extends ApiResult {
    @JsonKey(name = "number")
    private String number;
    //校验码信息
    @JsonKey(name = "code")
    private String code;

    /**
     * Returns the code field under a different name.
     */
    public String getUnlockCode() {
        return code;
    }

    public String getNumber() {
        return number;
    }
}
