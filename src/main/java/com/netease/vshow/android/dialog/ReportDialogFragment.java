/*
 * Collects a free-text report and posts it with parameters the caller supplies. setParams must run
 * before submit, because the typed text is added to that map under content and the map is sent as
 * the form. setChangeView optionally links a ReasonPopupWindow that ReportCallback closes on
 * success. Blank text only shows a toast and keeps the dialog open. onResume sizes the window to
 * 90% of the screen width, with height fitting the content.
 */
package com.netease.vshow.android.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.view.ReasonPopupWindow;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.utils.HttpUtils;
import com.netease.vshow.android.utils.StringUtils;

import java.util.Map;

public class ReportDialogFragment extends DialogFragment implements
		OnClickListener {

	private Button submitButton;
	private Button cancelButton;
	EditText reportEdit;
	Activity activity;
	/**
	 * Caller-owned map. Submitting adds or replaces its content entry, so the caller's own map is
	 * changed.
	 */
	private Map<String, String> params;
	ReasonPopupWindow changeView;

	/**
	 * A public no-argument constructor lets the framework recreate the fragment. Values passed
	 * through the setters are not carried across such a recreation.
	 */
	public ReportDialogFragment() {}
	
	public void setChangeView(ReasonPopupWindow changeView) {
		this.changeView = changeView;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.report_submit:
			if (!StringUtils.isBlank(reportEdit.getText().toString())) {
				// The stored text is trimmed, so surrounding spaces are not sent.
				params.put("content", reportEdit.getText().toString().trim());
				HttpUtils.post("https://www.live-video.example/spe-data/api/report.htm", params, HttpUtils.getHeaders(getActivity()),
						new ReportCallback(this));
	    	
			} else {
				String msg = activity.getResources().getString(R.string.blank_toast_error);
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.report_cancel:
			getDialog().cancel();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		// Captured here, so the toasts in onClick and in ReportCallback read resources through
		// this field only after the view exists.
		activity = getActivity();
		View view = inflater.inflate(R.layout.report_dialog, null);
		reportEdit = (EditText) view.findViewById(R.id.report_description_edit);
		submitButton = (Button) view.findViewById(R.id.report_submit);
		cancelButton = (Button) view.findViewById(R.id.report_cancel);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		DisplayMetrics outMetrics = new DisplayMetrics();
		SystemUtil.getDefaultDisplay2(getActivity()).getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		// Width is 90% of the display's pixel width; for example, 1080 gives 972, and the cast
		// drops any fraction.
		getDialog().getWindow().setLayout((int) (width * 0.9),
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

}
