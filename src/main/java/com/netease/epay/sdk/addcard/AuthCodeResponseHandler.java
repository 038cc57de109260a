/*
 * Turns the auth-code send response into navigation to the next verification screen.
 * SendAuthCodeListener creates one handler per response and passes in the card inputs it read from
 * the form. The parent's owner supplies isSignPay, cardType, certType and its own bankId. On
 * success, the handler opens the sign-pay or sign verify screen with ids from the
 * BindCardResponse. On retcode 060009 it opens a verify screen without those ids, and any other
 * failure falls through to the base handler.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.net.BindCardResponse;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.ResponseHandler;
import com.netease.epay.sdk.util.SdkUtils;

class AuthCodeResponseHandler extends ResponseHandler {
    /**
     * This bankId is the form's input field 6. It is passed next to parent.owner.bankId, which is
     * a separate value.
     */
    final String bankId, cardNo, phone, bankName;
    final BindCardResponse response;
    final SendAuthCodeListener parent;

    AuthCodeResponseHandler(SendAuthCodeListener parent, String bankId, BindCardResponse response, String cardNo, String phone, String bankName) {
        this.parent = parent;
        this.bankId = bankId;
        this.response = response;
        this.cardNo = cardNo;
        this.phone = phone;
        this.bankName = bankName;
    }

    @Override
    protected void onFailure(RiskChallengeResponse riskResponse, BaseActivity activity) {
        // 060009 never reaches the base handler. In the non-sign-pay case it calls startSignVerify
        // with null ids and true, where the success path passes quickPayId, attach and false.
        if ("060009".equals(riskResponse.retcode)) {
            if (parent.owner.isSignPay) {
                NavigationUtil.startSignPayRiskVerify(activity, parent.owner.bankId, parent.owner.cardType, bankId, cardNo, phone,
                        parent.owner.certType, bankName);
            } else {
                NavigationUtil.startSignVerify(activity, parent.owner.bankId, parent.owner.cardType, bankId, cardNo, phone,
                        parent.owner.certType, bankName, null, null, true);
            }
        } else {
            super.onFailure(riskResponse, activity);
        }
    }

    @Override
    protected void onSuccess(BaseActivity activity) {
        if (parent.owner.isSignPay) {
            NavigationUtil.startSignPayVerify(activity, parent.owner.bankId, parent.owner.cardType, bankId,
                    response.quickPayId, response.chargeId, response.attach, cardNo, phone, parent.owner.certType, bankName);
        } else {
            NavigationUtil.startSignVerify(activity, parent.owner.bankId, parent.owner.cardType, bankId, cardNo, phone,
                    parent.owner.certType, bankName, response.quickPayId, response.attach, false);
        }
    }

    @Override
    public void onErrorConfirmed(BaseActivity activity) {
        // errorResponse comes from the ResponseHandler base class. Its retcode and retdesc become
        // the error the activity finishes with.
        SdkUtils.finishWithError(activity, errorResponse.retcode, errorResponse.retdesc);
    }
}
