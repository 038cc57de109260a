/*
 * Asks the user to confirm quitting, using dialog_confirm_cancel with msg_logout as the title.
 * Confirm dismisses the dialog and then calls exitApp on the VshowApplication; cancel only
 * dismisses. Each time the view is built, it also triggers an upload of the tracked analytics
 * events. onResume sizes the window like the other confirm dialogs in this package.
 */
package com.netease.vshow.android.dialog;

import android.app.Activity;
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

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.context.VshowApplication;

public class PromptDialogFragment extends DialogFragment implements
		OnClickListener {

	private Activity activity;
	private View rootView;
	
	private TextView titleView;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.prompt_confirm_button:
			// The application is read from the activity captured in onCreate. This cast requires
			// the app's Application class to be VshowApplication.
			VshowApplication app = (VshowApplication) activity.getApplication();
			dismiss();
			app.exitApp();
			break;
		case R.id.prompt_cancel_button:
			dismiss();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());

    	rootView = inflater.inflate(R.layout.dialog_confirm_cancel,
    			null, false);
    	
    	titleView = (TextView) rootView.findViewById(R.id.prompt_title);
    	titleView.setText(R.string.msg_logout);
    	
    	Button confirmButton = (Button) rootView.findViewById(R.id.prompt_confirm_button);
    	confirmButton.setText(R.string.buy_pay_ok);
    	
    	Button cancelButton = (Button) rootView.findViewById(R.id.prompt_cancel_button);
    	cancelButton.setText(R.string.buy_pay_cancel);
    	
    	confirmButton.setOnClickListener(this);
    	cancelButton.setOnClickListener(this);
    	
    	// The upload happens whenever the view is built, so before the user picks either button.
    	DATracker.getInstance().upload();
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT,  
        		activity.getResources().getDimensionPixelSize(R.dimen.setting_dialog_height));	
	}
}
