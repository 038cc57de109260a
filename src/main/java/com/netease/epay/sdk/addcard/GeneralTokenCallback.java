/*
 * Wraps a submitted general token into the JSON body that GeneralPwdRiskFragment.verify takes,
 * shaped as {"challengeInfo":{"generalToken":...},"isEnterAssistPwd":...}.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.ui.dialog.GeneralPwdRiskFragment;
import com.netease.epay.sdk.ui.dialog.GeneralPwdSubmitListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralTokenCallback implements GeneralPwdSubmitListener {
    private GeneralPwdRiskFragment fragment;

    public GeneralTokenCallback(GeneralPwdRiskFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSubmit(String generalToken, boolean needSupportPayMethod) {
        JSONObject tokenBodyObj = new JSONObject();
        try {
            JSONObject challengeInfoObj = new JSONObject();
            // putOpt omits the key when generalToken is null, so challengeInfo is then an empty
            // object.
            challengeInfoObj.putOpt("generalToken",generalToken);
            tokenBodyObj.put("challengeInfo",challengeInfoObj);
            tokenBodyObj.put("isEnterAssistPwd",needSupportPayMethod);
            // 调用校验方法
            fragment.verify(tokenBodyObj);
        } catch (JSONException e) {
            // If building the body throws, verify is skipped and only the stack trace is printed.
            e.printStackTrace();
        }
    }
}
