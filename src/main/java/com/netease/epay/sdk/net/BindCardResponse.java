/*
 * When the reply fails to verify, json is null and the three ids stay null; a verified reply
 * missing a key gives an empty string.
 */
package com.netease.epay.sdk.net;

/**
 * 充值的响应包
 */
public class BindCardResponse extends RiskChallengeResponse {
    /**
     * Adds charge identifiers on top of the risk challenge fields parsed by the parent.
     */
    public String quickPayId, chargeId, attach;

    public BindCardResponse(String content) {
        super(content);
        if (json != null) {
            quickPayId = json.optString("quickPayId");
            chargeId = json.optString("chargeId");
            attach = json.optString("attach");
        }
    }


}
