/*
 * Reads whether the reply reports support through isSupport, and defaults to false when it is
 * absent.
 */
package com.netease.epay.sdk.net;

public class SupportResponse extends BaseResponse {
	public boolean supported = false;

	public SupportResponse(String encodeResp) {
		super(encodeResp);
		if(json!=null){
			supported = json.optBoolean("isSupport");
		}
	}

}
