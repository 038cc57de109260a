/*
 * Compound view made of a LoveProgressView bar, an icon and a count label, inflated from
 * love_progress_layout during construction. The setters hand values straight to these children.
 * The icon URL goes to Universal Image Loader, and setCount both shows the number and sets it as
 * the bar's interval.
 */
package com.netease.vshow.android.love.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LoveNewProgressView extends RelativeLayout {
	private Context context;
    private LoveProgressView progressBar;
    private ImageView iconView;
    private TextView countView;

	@SuppressLint("NewApi")
	public LoveNewProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public LoveNewProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public LoveNewProgressView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		inflateViews();
	}

	private void inflateViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.love_progress_layout, this);
        progressBar = (LoveProgressView) findViewById(R.id.love_progress_bar);
        iconView = (ImageView) findViewById(R.id.love_progress_icon_view);
        countView = (TextView) findViewById(R.id.love_progress_count_view);
	}

	/**
	 * Unlike setMax there is no null check, so this relies on the layout holding
	 * love_progress_bar.
	 */
	public void setProgress(int progress) {
        progressBar.setProgress(progress);
	}

	public void setIcon(String iconURL) {
        ImageLoader.getInstance().displayImage(iconURL, iconView);
	}

	public void setCount(int count) {
        // Joining with "" turns the int into text. TextView.setText(int) would treat the number as
        // a string resource id.
        countView.setText("" + count);
        Logger.logDebugWithTag("freegift", "mCountTextView--->" + count);
        progressBar.setInterval(count);
	}

	/**
	 * LoveGiftFreeView calls this with 300 right after inflating the layout.
	 */
	public void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMaxProgress(max);
        }
	}
}
