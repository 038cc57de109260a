/*
 * Closes the tip dialog and finishes the activity when its button is pressed.
 */
package com.netease.vshow.android.laixiu.helper;

import android.view.View;

import com.netease.vshow.android.laixiu.dialog.TipDialog;

class DismissOnClickListener implements View.OnClickListener {
	
	final ActivityEventHandler handler;
	final TipDialog dialog;

	DismissOnClickListener(ActivityEventHandler handler, TipDialog dialog) {
		super();
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Dismisses first, so the dialog is closed before its window's activity finishes.
		dialog.dismiss();
		handler.activity.finish();
	}
}
