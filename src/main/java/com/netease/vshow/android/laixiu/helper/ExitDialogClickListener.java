/*
 * Confirm handler for the exit reminder: while the activity held by ExitDialogTask is not
 * finishing, it closes the dialog and finishes that activity.
 */
package com.netease.vshow.android.laixiu.helper;

import android.view.View;

import com.netease.vshow.android.laixiu.dialog.TipDialog;

class ExitDialogClickListener implements View.OnClickListener {
	final ExitDialogTask task;
	final TipDialog dialog;
	ExitDialogClickListener(ExitDialogTask task, TipDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if(task.activity!=null&&!task.activity.isFinishing()) {
			dialog.dismiss();
			task.activity.finish();
		}
	}
}
