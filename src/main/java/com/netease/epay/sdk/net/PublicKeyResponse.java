/*
 * publicKey stays null when the reply fails to verify, and is empty when the key is missing.
 */
package com.netease.epay.sdk.net;

/**
 * get_ewallet_public_key.htm 的回包：指纹支付用的钱包公钥
 */
public class PublicKeyResponse extends BaseResponse {
    public String publicKey;

    public PublicKeyResponse(String encodeResp) {
        super(encodeResp);
        if (json != null) {
            publicKey = json.optString("publicKey");
        }
    }
}
