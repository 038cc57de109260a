/*
 * Runnable that hides RechargeNewActivity's progress dialog without dismissing it, so
 * RechargeShowProgressTask can show the same dialog again.
 */
package com.netease.vshow.android.activity;

class RechargeHideProgressTask implements Runnable {
   final RechargeNewActivity activity;

   RechargeHideProgressTask(RechargeNewActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.progressDialog.hide();
   }
}
