/*
 * Receives the result of ReportDialogFragment's report post. On failure it shows a toast with the
 * error code appended. On success it hides the keyboard for the report field, shows a status
 * toast, cancels the report dialog, and dismisses the owner's ReasonPopupWindow if one was set.
 */
package com.netease.vshow.android.dialog;

import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.utils.HttpCallback;

class ReportCallback implements HttpCallback {
	
	final ReportDialogFragment owner;
	
	ReportCallback(ReportDialogFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFailure(int errorCode) {
		String msg = owner.activity.getResources().getString(R.string.report_failure);
		Toast.makeText(owner.getActivity(), msg + " errorCode=" + errorCode, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String result) {
		// The keyboard is hidden only when the report field exists, that is, once the view has
		// been built.
		if(owner.reportEdit != null){
			SystemUtil.hideSoftInput(owner.getActivity(), owner.reportEdit);
		}
		String msg = owner.activity.getResources().getString(R.string.report_status);
		Toast.makeText(owner.getActivity(), msg, Toast.LENGTH_SHORT).show();
		owner.getDialog().cancel();
		if (owner.changeView != null) {
			owner.changeView.dismiss();
		}
	}

}
