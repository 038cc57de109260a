/*
 * Adds nothing to RiskChallengeResponse; all parsing happens in the parent constructors.
 */
package com.netease.epay.sdk.net;

/**
 * 业务回包的父类
 */
public class AppConfig extends RiskChallengeResponse {

    public AppConfig(String encodeResp) {
        super(encodeResp);
    }
}
