/*
 * Dismisses itself on any click it handles and, when shown over BindPhoneActivity, also finishes
 * that activity.
 */
package com.netease.vshow.android.dialog;

import android.view.View;

import com.netease.vshow.android.activity.BindPhoneActivity;

public class BindPhoneCloseDialog extends GiftDialog {
	
	@Override
	public void onClick(View v) {
		getDialog().dismiss() ;
		if (getActivity() instanceof BindPhoneActivity) {
			getActivity().finish() ;
		}
	}
	
}
