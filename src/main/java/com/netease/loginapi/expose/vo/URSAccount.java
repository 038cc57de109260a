/*
 * Account data filled from JSON by key name: username maps to mobileAccount, token to token, and
 * ssn to majorAccount.
 */
package com.netease.loginapi.expose.vo;

import android.text.TextUtils;

import com.netease.loginapi.annotation.JsonKey;

/**
 * The account a mobile login (SMS code, mobile password, token check) answers with.
 */
public class URSAccount {
    @JsonKey(name = "username")
    private String mobileAccount;
    @JsonKey(name = "token")
    private String token;
    @JsonKey(name = "ssn")
    private String majorAccount;

    public String getMobileAccount() {
        return mobileAccount;
    }

    public String getToken() {
        return token;
    }

    public String getMajorAccount() {
        return majorAccount;
    }

    public boolean validate() {
        // Only account and token are required; a missing ssn still validates.
        return !TextUtils.isEmpty(mobileAccount) && !TextUtils.isEmpty(token);
    }
}
