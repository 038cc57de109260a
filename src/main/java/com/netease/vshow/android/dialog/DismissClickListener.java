/*
 * Click handler that only dismisses the Dialog it was built with. GiftDialogFragment attaches it
 * to the confirm-id button of its recharge prompt.
 */
package com.netease.vshow.android.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener {
	
	final GiftDialogFragment owner;
	final Dialog dialog;
	
	DismissClickListener(GiftDialogFragment owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
		
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
