/*
 * Full-width, non-cancelable confirm dialog hosted by a RoomActivity. onCreate blocks back and
 * outside taps and keeps the host. onCreateView strips the title and window background and
 * inflates the shared confirm/cancel layout. onResume sizes the window, and the single visible
 * button dismisses the dialog and finishes the host.
 */
package com.netease.vshow.android.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;

/**
 * Shown when the same account entered the room somewhere else: the room is already released, and
 * either button closes the dialog and finishes the room activity.
 */
public class LiveRepeatDialogFragment extends DialogFragment implements OnClickListener {

	private RoomActivity activity;
	private View rootView;

	private void initViews() {
		Button confirmButton = (Button) rootView.findViewById(R.id.prompt_confirm_button);
		confirmButton.setText(R.string.confirm);
		Button cancelButton = (Button) rootView.findViewById(R.id.prompt_cancel_button);
		// The shared layout has two buttons; hiding cancel leaves confirm as the only way out.
		cancelButton.setVisibility(View.GONE);
		confirmButton.setOnClickListener(this);
		TextView titleView = (TextView) rootView.findViewById(R.id.prompt_title);
		titleView.setText(R.string.live_repeat_message);
	}

	@Override
	public void onClick(View view) {
		dismiss();
		// Dismissed first, so the dialog is gone before the room activity finishes.
		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(false);
		// The cast fails with a ClassCastException if the host is not a RoomActivity.
		activity = (RoomActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());
		rootView = inflater.inflate(R.layout.dialog_confirm_cancel, null, false);
		initViews();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sized here, after the dialog window is shown, so the width and height apply to the live
		// window.
		getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT,
				activity.getResources().getDimensionPixelSize(R.dimen.setting_dialog_height));
	}
}
