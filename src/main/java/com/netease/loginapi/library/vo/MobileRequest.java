/*
 * Request carrying a phone number. serialize() validates the mobile given to the constructor, then
 * adds it with an empty referer.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.library.RequestParams;
import com.netease.loginapi.util.Trace;
import com.netease.loginapi.util.ValueParser;

/**
 * 手机号请求参数
 *
 */

public class MobileRequest extends RequestParams {

    private transient String mobile;

    public MobileRequest(String mobile) {
        super(false);
        this.mobile = mobile;
    }

    @Override
    public void serialize() {
        super.serialize();
        Trace.p(getClass(), "Serialize param");
        // Validation runs after the inherited serialization, so an invalid number fails through
        // throwError before mobile is added.
        if (!ValueParser.isPhoneNumber(mobile)) {
            throwError("Mobile Number Is Invalid");
        }
        put("mobile", mobile);
        put("referer", "");
    }
}
