/*
 * Closes the given dialog when its view is clicked; SongAdapter uses it for the cancel button of
 * the song recharge prompt.
 */
package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final Dialog dialog;
	final SongAdapter adapter;
	DismissClickListener(SongAdapter adapter, Dialog dialog){
		this.adapter = adapter;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
