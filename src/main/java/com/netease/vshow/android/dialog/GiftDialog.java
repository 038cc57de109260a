/*
 * Shows a popup with a title, a description and one gift's name and image, all read from the
 * fragment arguments, with a confirm button that closes it. onCreate reads the arguments,
 * onCreateView builds and fills the views, and onResume sets the window size.
 */
package com.netease.vshow.android.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.DensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GiftDialog extends DialogFragment implements OnClickListener {

	private String title;
	private String description;
	private String giftName;
	private String giftImage;

	private TextView titleView;
	private TextView descriptionView;
	private TextView giftNameView;
	private ImageView giftImageView;
	private Button confirmButton;
	private Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getArguments().getString("title");
		description = getArguments().getString("description");
		giftName = getArguments().getString("giftName");
		// giftImage must be present because onCreateView calls startsWith on it, while the three
		// text values fall back to empty text when null.
		giftImage = getArguments().getString("giftImage");
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// Unlike the two- and three-gift dialogs, a touch outside closes this one.
		getDialog().setCanceledOnTouchOutside(true);
		View rootView = inflater.inflate(2130903744, null);
		titleView = (TextView) rootView.findViewById(R.id.title);
		descriptionView = (TextView) rootView.findViewById(R.id.description);
		giftNameView = (TextView) rootView.findViewById(R.id.gift_name);
		giftImageView = (ImageView) rootView.findViewById(R.id.gift_image);
		confirmButton = (Button) rootView.findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);
		titleView.setText(title == null ? "" : title);
		descriptionView.setText(description == null ? "" : description);
		giftNameView.setText(giftName == null ? "" : giftName);
		if(giftImage.startsWith("http://")){
			ImageLoader.getInstance().displayImage(giftImage, giftImageView);
		}else {
			int resId = activity.getResources().getIdentifier(
					giftImage, "drawable",
					activity.getPackageName());
			giftImageView.setImageResource(resId);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 250 by 250 dp, converted to pixels, set once the dialog window exists.
		getDialog()
				.getWindow()
				.setLayout(DensityUtils.dip2px(getActivity(), 250.0F),
						DensityUtils.dip2px(getActivity(), 250.0F));
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button registers this listener, so any click here closes the dialog.
		getDialog().dismiss();
	}

}
