/*
 * Runnable that shows RechargeNewActivity's progress dialog when run; it pairs with the hide and
 * dismiss tasks.
 */
package com.netease.vshow.android.activity;

class RechargeShowProgressTask implements Runnable {
   final RechargeNewActivity activity;

   RechargeShowProgressTask(RechargeNewActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.progressDialog.show();
   }
}
