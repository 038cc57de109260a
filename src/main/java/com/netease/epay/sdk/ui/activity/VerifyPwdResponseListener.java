/*
 * Handles the password-verification reply. On success it finishes the activity and hands control
 * to NavigationUtil.onPwdVerified. On failure it clears the entered password. For retcodes
 * "060006" and "060007" it shows a two-button dialog tagged "verifyPwd"; for any other retcode it
 * shows a toast with the server description.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.net.BaseResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.dialog.TwoButtonMessageFragment;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.ToastUtil;

class VerifyPwdResponseListener extends IOnResponseListener {

  final VerifyPwdActivity activity;

  VerifyPwdResponseListener(VerifyPwdActivity activity, BaseActivity baseActivity) {
    super(baseActivity);
    this.activity = activity;
  }

  @Override
  public void response(String retString) {
    BaseResponse response = new BaseResponse(retString);
    if (response.isSuccess()) {
      // finish() only schedules closing, so the activity is still usable when passed to
      // onPwdVerified next.
      activity.finish();
      NavigationUtil.onPwdVerified(activity);
    } else {
      if ("060006".equals(response.retcode)
          || "060007".equals(response.retcode)) {
        // Cleared in both failure branches so the user re-enters the password from empty.
        activity.passwordView.clearPassword();
        TwoButtonMessageFragment.newInstance(response.retcode,
            response.retdesc, "verifyPwd").show(activity.getSupportFragmentManager(),
            "twoButtonMsg");
      } else {
        activity.passwordView.clearPassword();
        ToastUtil.show(activity, response.retdesc);
      }
    }
  }
}
