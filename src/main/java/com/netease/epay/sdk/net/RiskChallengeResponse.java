/*
 * Parses which extra verification the server asks for and its details.
 */
package com.netease.epay.sdk.net;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * 包含风险提示的响应包
 */
public class RiskChallengeResponse extends BaseResponse {

    public String challengeType, sms;

    public ArrayList passProtectCards;

    public RiskChallengeResponse(String content) {
        super(content);
        if (json != null) {
            // 优先取newRiskChallengeType，没有时取challengeError
            JSONObject newRiskChallengeTypeObj = json.optJSONObject("newRiskChallengeType");
            if (newRiskChallengeTypeObj == null) {
                newRiskChallengeTypeObj = json.optJSONObject("challengeError");
            }
            // Only the first key names the challenge type; an empty or missing object leaves
            // challengeType null.
            if (newRiskChallengeTypeObj != null && newRiskChallengeTypeObj.keys().hasNext()) {
                challengeType = newRiskChallengeTypeObj.keys().next();
                if ("passProtectCard".equals(challengeType)) {
                    passProtectCards = new ArrayList();
                    // For pass-protect cards the value is a semicolon-separated list, so "12;34"
                    // becomes the two entries "12" and "34".
                    String[] cardNos = newRiskChallengeTypeObj.optString(challengeType).split(";");
                    Collections.addAll(passProtectCards, cardNos);
                } else if ("sms".equals(challengeType)) {
                    // For sms the value is kept as one string; other types set neither the list
                    // nor sms.
                    sms = newRiskChallengeTypeObj.optString(challengeType);
                }
            }

        }
    }
}
