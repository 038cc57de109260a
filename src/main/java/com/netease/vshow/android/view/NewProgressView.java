/*
 * A compound view that inflates its own layout into itself and forwards values to three children:
 * the inner ProgressView ring, an icon and a count label. Every constructor stores the context
 * before initViews, because inflateLayout gets the inflater from it. setCount updates the label
 * and the ring's segment count together.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.Logger;

public class NewProgressView extends RelativeLayout {
	private ProgressView progressView;
	private ImageView iconView;
	private TextView countView;
	private Context context;

	public NewProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initViews();

	}

	public NewProgressView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		inflateLayout();
	}

	@SuppressLint("NewApi")
	public NewProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this view as root, the layout's children are attached directly, so the findViewById
		// calls below search them; the layout must contain the progressView, iconView and
		// countView ids.
		inflater.inflate(2130903700, this);
		progressView = (ProgressView) findViewById(R.id.progressView);
		iconView = (ImageView) findViewById(R.id.iconView);
		countView = (TextView) findViewById(R.id.countView);
	}

	public void setProgress(int progress) {
		progressView.setProgress(progress);
	}

	public void setCount(int count) {
		// Concatenating with "" turns the int into text; passing the int alone would make TextView
		// treat it as a string resource id.
		countView.setText("" + count);
		Logger.logDebugWithTag("freegift", "mCountTextView--->" + count);
		progressView.setSegmentCount(count);
	}

	public void setIcon(int resourceId) {
		iconView.setImageResource(resourceId);
	}

	/**
	 * stepCount is static in ProgressView, so this changes the step count of every ProgressView
	 * instance, not just this one.
	 */
	public void setStepCount(int stepCount) {
		if (progressView != null) {
			progressView.setStepCount(stepCount);
		}
	}

}
