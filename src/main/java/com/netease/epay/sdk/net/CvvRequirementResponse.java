/*
 * Reads whether CVV2 must be entered from payGateInfo.isNeedCvv2.
 */
package com.netease.epay.sdk.net;

import org.json.JSONException;

public class CvvRequirementResponse extends BaseResponse {
    public boolean needCvv2;

    public CvvRequirementResponse(String content) {
        super(content);
        if (json != null) {
            // If payGateInfo or its key is missing, the exception is printed and needCvv2 stays
            // false.
            try {
                needCvv2 = json.getJSONObject("payGateInfo").getBoolean("isNeedCvv2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
