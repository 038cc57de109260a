/*
 * Delayed job posted by ExitLiveGuard.scheduleExit. It first retries any unfinished exit, then, if
 * the activity is not finishing, shows a reminder that back presses and outside touches cannot
 * cancel. Both its confirm and dismiss listeners finish the activity.
 */
package com.netease.vshow.android.laixiu.helper;

import android.app.Activity;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.dialog.TipDialog;

class ExitDialogTask implements Runnable {
	final ExitLiveGuard guard;
	final Activity      activity;
	ExitDialogTask(ExitLiveGuard guard, Activity activity) {
		this.guard    = guard;
		this.activity = activity;
	}
	@Override
	public void run() {
		guard.checkLastExit();
		if(activity!=null&&!activity.isFinishing()) {
			TipDialog dialog = new TipDialog(activity);
			dialog.setTitleText(R.string.warmtip);
			dialog.setContent(R.string.you_can_stop);
			dialog.setConfirmButton(R.string.i_known, new ExitDialogClickListener(this,dialog));
			dialog.setOnDismissListener(new ExitDismissListener(this));
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}
}
