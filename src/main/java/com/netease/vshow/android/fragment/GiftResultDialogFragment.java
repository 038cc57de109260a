/*
 * Shows the result of a gift action in a fixed-size dialog that cannot be cancelled, filled from
 * the fragment arguments read in onCreate. The title, description, gift name, button text, result
 * code and image come from those arguments. onCreateView loads the image either from the network
 * or from a drawable of the same name. Pressing the button dismisses the dialog and posts message
 * 3 to the handler given through setHandler, so setHandler has to be called before the user can
 * press the button.
 */
package com.netease.vshow.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.DensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GiftResultDialogFragment extends DialogFragment implements View.OnClickListener {
	
	private String title;
	private String description;
	private String giftName;
	private String giftImage;
	private String buttonText;
	
	private TextView titleText;
	private TextView descriptionText;
	private TextView giftNameText;
	private ImageView giftImageView;
	private Button confirmButton;
	
	private View container;
	
	/**
	 * Replaced in onCreate by the "result" argument; the values 0 and -1 switch to the failed
	 * background.
	 */
	private int resultCode = 1;
	private int leftCount = 0;
	
	private Activity activity;
	
	private Handler handler;
	
	/**
	 * onClick sends through this handler without checking for null, so it must be set before the
	 * dialog is shown.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(View v) {
		getDialog().dismiss();
		
		// Posting what 3 to the handler's target is the only way the owner learns that the button
		// was pressed.
		Message msg = handler.obtainMessage();
		msg.what = 3;
		msg.sendToTarget();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		title = getArguments().getString("title");
		description = getArguments().getString("description");
		giftName = getArguments().getString("giftName");
		giftImage = getArguments().getString("giftImage");
		buttonText = getArguments().getString("buttonText");
		// Bundle.getInt returns 0 for a missing key, so a missing "result" still selects the
		// failed background.
		resultCode = getArguments().getInt("result");
		leftCount = getArguments().getInt("leftCount");
		
		activity = getActivity();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// requestFeature has to run before any content is attached, which is why it comes before
		// the view is inflated and returned.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getDialog().setCanceledOnTouchOutside(false);
		// With both cancel paths turned off, the button in onClick is the only way to close the
		// dialog.
		setCancelable(false);
		
		final View view = inflater.inflate(R.layout.gift_result_dialog, null);
		
		this.container = view.findViewById(R.id.gift_result_dialog_container);
		titleText = (TextView) view.findViewById(R.id.dialog_title);
		descriptionText = (TextView) view.findViewById(R.id.dialog_description);
		giftNameText = (TextView) view.findViewById(R.id.gift_name);
		giftImageView = (ImageView) view.findViewById(R.id.gift_image);
		confirmButton = (Button) view.findViewById(R.id.ok_button);
		confirmButton.setOnClickListener(this);
		
		confirmButton.setText(buttonText);
		titleText.setText(title != null ? title : "");
		descriptionText.setText(description != null ? description : "");
		giftNameText.setText(giftName != null ? giftName : "");
		
		// Any result other than 0 or -1 keeps the background set in the layout.
		if (resultCode == 0 || resultCode == -1) {	
			this.container.setBackgroundResource(R.drawable.gift_dialog_bg_failed);
		}
		
		if (giftImage.startsWith("http://")) {
			ImageLoader.getInstance().displayImage(giftImage, giftImageView);
		} else {
			int resId = activity.getResources().getIdentifier(giftImage, "drawable", getActivity().getPackageName());
			// getIdentifier returns 0 when no drawable has that name, and then the image view
			// keeps its layout default.
			if (resId != 0) {
				giftImageView.setImageResource(resId);
			}
		}
		
		return view;
	}
	
    @Override
    public void onResume() {
        super.onResume();
        // Sets the window to 250 by 300 dp, converted to pixels, each time the dialog resumes.
        getDialog().getWindow().setLayout(DensityUtils.dipToPx(getActivity(), 250), DensityUtils.dipToPx(getActivity(), 300));
    }
}
