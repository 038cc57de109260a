/*
 * Timer tick that never touches views itself: each run posts a CountdownTask built from this task
 * onto the activity's UI thread.
 */
package com.netease.vshow.android.activity;

import java.util.TimerTask;

 class BindPhoneCountdownTask extends TimerTask{
		 final BindPhoneActivity activity;

		 BindPhoneCountdownTask(BindPhoneActivity activity) {
			 this.activity = activity;
		 }

		 @Override
		public void run() {
			 activity.runOnUiThread(new CountdownTask(this));
		}
	 }
