/*
 * Asks whether to leave the current room, using the shared dialog_confirm_cancel layout with texts
 * from the leave_room strings. Confirming dismisses the dialog and finishes the hosting
 * RoomActivity. Cancelling first tells that activity through onLeaveCancelled and then dismisses.
 * The host is captured in onCreate, so the fragment must be attached to a RoomActivity. onResume
 * sizes the window to full width and the setting_dialog_height height.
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

public class LeaveRoomDialogFragment extends DialogFragment implements
		OnClickListener {

	private RoomActivity activity;
	private View rootView;
	
	private TextView titleView;
	private Button confirmButton;
	private Button cancelButton;

	/**
	 * Needs rootView to be inflated already; onCreateView calls this right after inflating.
	 */
	private void initViews() {
		confirmButton = (Button) rootView.findViewById(R.id.prompt_confirm_button);
    	confirmButton.setText(R.string.leave_room_positive_button);
    	
    	cancelButton = (Button) rootView.findViewById(R.id.prompt_cancel_button);
    	cancelButton.setText(R.string.leave_room_negative_button);
    	
    	confirmButton.setOnClickListener(this);
    	cancelButton.setOnClickListener(this);
    	
    	titleView = (TextView) rootView.findViewById(R.id.prompt_title);
    	titleView.setText(R.string.leave_room_message);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.prompt_confirm_button:
			dismiss();
			// The host activity closes after the dialog, which leaves the room.
			activity.finish();
			break;
		case R.id.prompt_cancel_button:
			// The activity is told before dismissal, so onLeaveCancelled runs while the dialog is
			// still showing.
			activity.onLeaveCancelled();
			dismiss();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast throws ClassCastException for any host that is not a RoomActivity. onClick and
		// onResume both use this field.
		activity = (RoomActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());

    	rootView = inflater.inflate(R.layout.dialog_confirm_cancel,
    			null, false);
    	
    	initViews();
    	
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT,  
        		activity.getResources().getDimensionPixelSize(R.dimen.setting_dialog_height));
	
	}
}
