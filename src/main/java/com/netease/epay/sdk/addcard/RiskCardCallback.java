/*
 * Connects a TokenRiskFragment's protection-code entry to its verification. Submitting wraps the
 * code as {"challengeInfo":{"passProtectCard":...},"isEnterAssistPwd":...} and passes it to
 * fragment.verify. Cancelling resets the fragment's input from the token list it was created with.
 */
package com.netease.epay.sdk.addcard;

import java.util.ArrayList;

import com.netease.epay.sdk.ui.dialog.TokenRiskFragment;
import com.netease.epay.sdk.ui.dialog.TokenSubmitListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易保护码提交的回调
 */

public class RiskCardCallback implements TokenSubmitListener {
    private TokenRiskFragment fragment;

    public RiskCardCallback(TokenRiskFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        // Reads the list under "sdk_risk_card_tokens", so the fragment must have been given
        // arguments when it was created.
        ArrayList<String> tokenList = fragment.getArguments().getStringArrayList("sdk_risk_card_tokens");
        fragment.resetInput(tokenList);
    }

    @Override
    public void onSubmit(String protectCode,boolean needSupportPayMethod) {
        try {
            JSONObject tokenBodyObj = new JSONObject();
            JSONObject challengeInfoObj = new JSONObject();
            // putOpt omits passProtectCard when protectCode is null, which leaves challengeInfo
            // empty.
            challengeInfoObj.putOpt("passProtectCard",protectCode);
            tokenBodyObj.put("challengeInfo",challengeInfoObj);
            tokenBodyObj.put("isEnterAssistPwd",needSupportPayMethod);
            // 调用校验方法
            fragment.verify(tokenBodyObj);
        } catch (JSONException e) {
            // On a JSONException only the stack trace is printed and verify is not called.
            e.printStackTrace();
        }
    }
}
