/*
 * Holds a reply that needs one more check while that check's fragment is on screen. verify picks
 * the fragment from the challenge type and stores the reply. Callers later read it with
 * getPendingResult and drop it with clearPendingResult or reset.
 */
package com.netease.epay.sdk.addcard;

import android.os.Bundle;
import android.text.TextUtils;

import com.netease.epay.sdk.net.BaseResponse;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.GeneralPwdRiskFragment;
import com.netease.epay.sdk.ui.dialog.RiskVerifyFragment;
import com.netease.epay.sdk.ui.dialog.TokenRiskFragment;
import com.netease.epay.sdk.util.SdkUtils;

/**
 * 短信验证通过后，回包带风险挑战时再做一次验证（将军令或密保卡）；回包先存着，验证通过后再用
 */
public class ExtraVerifyHandler {

    private BaseResponse pendingResult;

    /**
     * 开始了额外验证返回 true
     */
    public boolean verify(BaseActivity activity, Bundle extra, BaseResponse response) {
        // Plain replies, and challenges with an empty type, return false without touching the
        // stored reply, so the caller handles them directly.
        if (!(response instanceof RiskChallengeResponse)) {
            return false;
        }
        RiskChallengeResponse challenge = (RiskChallengeResponse) response;
        if (TextUtils.isEmpty(challenge.challengeType)) {
            return false;
        }
        // Only "passProtectCard" shows the card fragment built from the challenge's cards; any
        // other non-empty type gets the general password fragment.
        RiskVerifyFragment fragment = "passProtectCard".equals(challenge.challengeType)
                ? TokenRiskFragment.newInstance(challenge.passProtectCards)
                : GeneralPwdRiskFragment.newInstance();
        if (extra != null) {
            fragment.setArguments(extra);
        }
        pendingResult = response;
        SdkUtils.replaceFragment(fragment, "extraVerify", activity);
        return true;
    }

    boolean startExtraVerify(BaseActivity activity, Bundle params, BaseResponse response) {
        return verify(activity, params, response);
    }

    BaseResponse getPendingResult() {
        return pendingResult;
    }

    void clearPendingResult() {
        pendingResult = null;
    }

    void reset() {
        pendingResult = null;
    }
}
