/*
 * Starts the image upload of an AbstractCropActivity when the view it is attached to is clicked.
 */
package com.netease.vshow.android.laixiu.activity;

import android.view.View;

class CropConfirmClickListener implements android.view.View.OnClickListener {
	final AbstractCropActivity activity;

	CropConfirmClickListener(AbstractCropActivity param) {
		this.activity = param;
	}

	public void onClick(View view) {
		activity.uploadImage();
	}
}
