/*
 * Runs when the delay scheduled by ShortPayPwdPresenter ends and sends the new short password. It
 * replaces the presenter's request with a DeviceInfoRequest and adds the encoded password and the
 * short-password encode factor. It then points the presenter's listener at the dialog's activity
 * and starts set_short_pay_pwd.htm.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.net.DeviceInfoRequest;
import com.netease.epay.sdk.net.DeviceResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.DeviceRegisterCallbackBase;
import com.netease.epay.sdk.util.PasswordEncoder;

class ShortPwdEncryptTask implements DeviceRegisterCallbackBase {
    final ShortPayPwdPresenter presenter;
    final String pwd;

    ShortPwdEncryptTask(ShortPayPwdPresenter presenter, String pwd) {
        this.presenter = presenter;
        this.pwd = pwd;
    }


    @Override
    public void onDelayFinished() {
        // Storing the request on the presenter lets ShortPayPwdCallback clone it in prepare when
        // the reply arrives.
        presenter.request = new DeviceInfoRequest(false, true);
        presenter.request.addParam("shortPayPwd", new PasswordEncoder().encode(pwd));
        presenter.request.addParam("shortPwdEncodeFactor", DeviceResponse.buildShortPwdFactor());
        presenter.listener.setActivity((BaseActivity) presenter.dialog.getActivity());
        presenter.request.startRequest("set_short_pay_pwd.htm", presenter.listener);
    }
}
