/*
 * Parses the set_short_pay_pwd.htm reply as a RiskChallengeResponse and passes it to a new
 * ShortPayPwdCallback, using the activity of the presenter's dialog as the host.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;

class ShortPayPwdListener extends IOnResponseListener {
    final ShortPayPwdPresenter presenter;

    ShortPayPwdListener(ShortPayPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void response(String result) {
        RiskChallengeResponse response = new RiskChallengeResponse(result);
        new ShortPayPwdCallback(this).handleResponse(response,(BaseActivity) presenter.dialog.getActivity(),null,null);
    }
}
