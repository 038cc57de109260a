package com.netease.epay.sdk.net;

/**
 * 只关心结果码和描述的回包
 */
public class BaseResponse extends BaseResponse2 {

    public BaseResponse(String encodeResp) {
        super(encodeResp);
    }
}
