/*
 * Login-option callback for RechargeWebviewActivity. A login request finishes the activity with
 * result code 10002 for its caller, and a register request does nothing.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.utils.LoginOptionCallback;

class RechargeWebviewCallback implements LoginOptionCallback {
   final RechargeWebviewActivity activity;

   RechargeWebviewCallback(RechargeWebviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void openLogin() {
      this.activity.setResult(10002);
      this.activity.finish();
   }

   @Override
   public void openRegister() {
   }
}
