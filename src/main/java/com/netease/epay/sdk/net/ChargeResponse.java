/*
 * Reads the charge id, attach and oriMerchSeq strings from a reply; each stays null without JSON,
 * and missing keys give empty strings.
 */
package com.netease.epay.sdk.net;

public class ChargeResponse extends BaseResponse {
	public String chargeId;
    public String attach;
    public String oriMerchSeq;

	public ChargeResponse(String encodeResp) {
		super(encodeResp);
		if (json != null) {
			chargeId = json.optString("chargeId");
            attach = json.optString("attach");
            oriMerchSeq = json.optString("oriMerchSeq");
		}
	}
}
