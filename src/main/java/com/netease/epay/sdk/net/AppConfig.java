package com.netease.epay.sdk.net;

/**
 * 业务回包的父类
 */
public class AppConfig extends BaseResponse2 {

    public AppConfig(String encodeResp) {
        super(encodeResp);
    }
}
