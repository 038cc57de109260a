/*
 * Runnable that dismisses RechargeNewActivity's progress dialog when run, unlike
 * RechargeHideProgressTask, which only hides it.
 */
package com.netease.vshow.android.activity;

class RechargeDismissProgressTask implements Runnable {
   final RechargeNewActivity activity;

   RechargeDismissProgressTask(RechargeNewActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.progressDialog.dismiss();
   }
}
