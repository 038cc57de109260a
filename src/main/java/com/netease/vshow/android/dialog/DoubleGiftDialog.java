/*
 * Shows a popup with a title, a description and two gifts, each a name plus an image, all read
 * from the fragment arguments. onCreate copies the arguments into fields, onCreateView builds and
 * fills the views, onResume sizes the window, and the confirm button closes it.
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

public class DoubleGiftDialog extends DialogFragment implements OnClickListener {

	private String title;
	private String description;
	private String giftName1;
	private String giftImage1;
	private String giftName2;
	private String giftImage2;

	private TextView titleView;
	private TextView descriptionView;
	private TextView giftName1View;
	private ImageView giftImage1View;
	private TextView giftName2View;
	private ImageView giftImage2View;
	private Button confirmButton;
	private Activity activity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set before the fragment is created. A missing text key yields null and
		// shows as empty, but both image keys are required because startsWith is called on them.
		title = getArguments().getString("title");
		description = getArguments().getString("description");
		giftName1 = getArguments().getString("giftName1");
		giftImage1 = getArguments().getString("giftImage1");
		giftName2 = getArguments().getString("giftName2");
		giftImage2 = getArguments().getString("giftImage2");
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Window features have to be requested before the content is added, so this runs before
		// inflation.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// A touch outside does not close this dialog, unlike the single-gift one.
		getDialog().setCanceledOnTouchOutside(false);
		View rootView = inflater.inflate(2130903745, null);
		titleView = (TextView) rootView.findViewById(R.id.title);
		descriptionView = (TextView) rootView.findViewById(R.id.description);
		giftName1View = (TextView) rootView.findViewById(R.id.gift_name_1);
		giftImage1View = (ImageView) rootView.findViewById(R.id.gift_image_1);
		giftName2View = (TextView) rootView.findViewById(R.id.gift_name_2);
		giftImage2View = (ImageView) rootView.findViewById(R.id.gift_image_2);
		confirmButton = (Button) rootView.findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);
		titleView.setText(title == null ? "" : title);
		descriptionView.setText(description == null ? "" : description);
		giftName1View.setText(giftName1 == null ? "" : giftName1);
		giftName2View.setText(giftName2 == null ? "" : giftName2);
		if(giftImage1.startsWith("http://")){
			ImageLoader.getInstance().displayImage(giftImage1, giftImage1View);
		}else {
			int resId1 = activity.getResources().getIdentifier(giftImage1, "drawable", activity.getPackageName());
			giftImage1View.setImageResource(resId1);
		}
		if(giftImage2.startsWith("http://")){
			ImageLoader.getInstance().displayImage(giftImage2, giftImage2View);
		}else {
			int resId2 = activity.getResources().getIdentifier(giftImage2, "drawable", activity.getPackageName());
			giftImage2View.setImageResource(resId2);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sized here, after the dialog window exists, to 250 by 250 dp converted to pixels for the
		// screen density.
		getDialog()
				.getWindow()
				.setLayout(DensityUtils.dip2px(getActivity(), 250.0F),
						DensityUtils.dip2px(getActivity(), 250.0F));
	}

	@Override
	public void onClick(View v) {
		getDialog().dismiss();
	}

}
