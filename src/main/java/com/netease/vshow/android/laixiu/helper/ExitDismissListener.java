/*
 * Finishes the ExitDialogTask activity whenever the exit reminder is dismissed, unless that
 * activity is already finishing.
 */
package com.netease.vshow.android.laixiu.helper;

import android.content.DialogInterface;

class ExitDismissListener implements DialogInterface.OnDismissListener {
	final ExitDialogTask task;
	ExitDismissListener(ExitDialogTask task) {
		this.task = task;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		if(task.activity!=null&&!task.activity.isFinishing()) {
			task.activity.finish();
		}
	}
}
