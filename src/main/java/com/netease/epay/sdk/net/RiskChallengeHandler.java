/*
 * Reacts to the outcome of the risk-challenge verification for the pwd-protect shutdown query.
 * When verified, a WalletPayManagerActivity gets a positive protect result, and any other screen
 * is closed. When verification fails, the manager screen gets a negative result with the server
 * message, and the flow ends with the error. A response error runs the base handling, then ends
 * the flow with the error. The screen is read from the listener that created this handler.
 */
package com.netease.epay.sdk.net;

import android.app.Activity;

import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.activity.WalletPayManagerActivity;
import com.netease.epay.sdk.util.ResponseHandler;
import com.netease.epay.sdk.util.SdkUtils;

class RiskChallengeHandler extends ResponseHandler {

    final ShutdownPwdProtectListener outer;

    RiskChallengeHandler(ShutdownPwdProtectListener outer) {
        super();
        this.outer = outer;
    }

    @Override
    protected void onResponseError(RiskChallengeResponse response, BaseActivity activity) {
        super.onResponseError(response, activity);
        SdkUtils.finishWithError(outer.activity, response.retcode, response.retdesc);
    }

    @Override
    protected void onVerified(BaseActivity activity) {
        if (outer.activity instanceof WalletPayManagerActivity)
            ((WalletPayManagerActivity) outer.activity).onProtectResult(true, null);
        else
            SdkUtils.finishPage((Activity) outer.activity);
    }

    @Override
    public void onVerifyFailed(BaseActivity activity) {
        if (outer.activity instanceof WalletPayManagerActivity)
            ((WalletPayManagerActivity) outer.activity).onProtectResult(false, response.retdesc);
        // This runs for every screen, including right after onProtectResult on the manager screen.
        SdkUtils.finishWithError(activity, response.retcode, response.retdesc);
    }
}
