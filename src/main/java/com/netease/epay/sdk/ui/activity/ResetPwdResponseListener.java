/*
 * Receives the reset-password reply, hides the loading dialog, parses it as a
 * RiskChallengeResponse and passes it to PwdSetResultCallback, which uses this listener's activity
 * field.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.RiskChallengeResponse;

class ResetPwdResponseListener extends IOnResponseListener {

  final ResetPwdActivity activity;

  ResetPwdResponseListener(ResetPwdActivity activity, BaseActivity baseActivity) {
    super(baseActivity);
    this.activity = activity;
  }

  @Override
  public void response(String retString) {
    activity.dismissLoading();
    RiskChallengeResponse riskChallengeResponse = new RiskChallengeResponse(retString);
    // The callback reads listener.activity, so the activity must be set in the constructor before
    // any response arrives.
    new PwdSetResultCallback(this).handle(riskChallengeResponse, activity, null, null);
  }
}
