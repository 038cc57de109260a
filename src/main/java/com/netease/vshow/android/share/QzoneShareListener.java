/*
 * Shows a toast for each outcome of a Qzone share: failure text on cancel, success text on
 * completion, and the SDK's own message on error.
 */
package com.netease.vshow.android.share;

import android.content.Context;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QzoneShareListener implements IUiListener {

	final QzoneShareChannel owner;
	final Context context;

	QzoneShareListener(QzoneShareChannel owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onCancel() {
		CustomToast.makeText(this.context, R.string.share_fail_qzone, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Object response) {
		CustomToast.makeText(this.context, R.string.share_success_qzone, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(UiError error) {
		// The text comes straight from UiError.errorMessage, not from a string resource.
		CustomToast.makeText(this.context, error.errorMessage, Toast.LENGTH_SHORT).show();
	}

}
