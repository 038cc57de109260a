/*
 * Receives the pwd-protect shutdown status reply. It hides the loading indicator, parses the reply
 * as a RiskChallengeResponse and hands it to a new RiskChallengeHandler, which calls back into
 * this listener's activity.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.ui.activity.BaseActivity;

class ShutdownPwdProtectListener extends IOnResponseListener {

    final ShutdownPwdProtectRequest outer;
    final BaseActivity activity;

    /**
     * The activity is passed twice: once to the superclass and once stored here for the handler to
     * use.
     */
    ShutdownPwdProtectListener(ShutdownPwdProtectRequest outer, BaseActivity activity, BaseActivity baseActivity) {
        super(activity);
        this.outer = outer;
        this.activity = baseActivity;
    }

    @Override
    public void response(String content) {
        activity.dismissLoading();
        RiskChallengeResponse response = new RiskChallengeResponse(content);
        new RiskChallengeHandler(this).handle(response, activity, null, null);
    }

}
