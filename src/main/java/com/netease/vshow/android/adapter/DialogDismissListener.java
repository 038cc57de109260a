/*
 * Closes the dialog it was built with when the attached button is tapped; UserItemAdapter uses it
 * as the cancel action of its use-item dialog.
 */
package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final Dialog dialog;
	final UserItemAdapter adapter;
	DialogDismissListener(UserItemAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View paramView) {
		dialog.dismiss();
	}
}
