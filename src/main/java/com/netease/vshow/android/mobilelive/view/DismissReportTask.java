/*
 * Runnable that dismisses the report popup it holds. ReportPopupWindow hands one to its
 * confirmation dialog.
 */
package com.netease.vshow.android.mobilelive.view;

class DismissReportTask implements Runnable {
	final ReportPopupWindow popup;

	DismissReportTask(ReportPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		popup.dismiss();
	}

}
