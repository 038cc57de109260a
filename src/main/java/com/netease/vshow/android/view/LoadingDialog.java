/*
 * Progress dialog that shows a layout with a loading icon and starts an animation on that icon
 * each time it is shown.
 */
package com.netease.vshow.android.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.netease.vshow.android.R;

public class LoadingDialog extends ProgressDialog {

	Animation animation;

	private ImageView animationView;

	private Context context;

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and animation come from fixed numeric resource ids, while the icon is looked up
		// through R.
		setContentView(2130903271);
		animationView = (ImageView) findViewById(R.id.loading_icon);
		animation = AnimationUtils.loadAnimation(context, 2130968603);
		// The back button cancels the dialog; touches outside it do not.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void show() {
		super.show();
		// super.show() creates the dialog on first use, so onCreate has set the icon and animation
		// before this runs.
		animationView.startAnimation(animation);
	}

}
