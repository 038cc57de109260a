/*
 * Request whose serialize() adds the token currently held by NEConfig after the inherited
 * parameters.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.library.RequestParams;

/**
 * Token请求
 *
 */
public class TokenRequest extends RequestParams {

    public TokenRequest() {
        super(false);
    }

    @Override
    public void serialize() {
        super.serialize();
        // The token is read at serialization time, not at construction.
        put("token", NEConfig.getToken());
    }
}
