/*
 * Wraps a LoveNewProgressView inflated from the free-gift item layout and forwards progress, icon
 * and count to it. Construction inflates the layout and sets the maximum to 300. It then sets the
 * count to initialProgress, which is 0 because nothing in this class assigns it, and sets the
 * progress to -1.
 */
package com.netease.vshow.android.love.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.util.Logger;

public class LoveGiftFreeView extends RelativeLayout {
	private Context context;
    private RelativeLayout contentLayout;
    private LoveNewProgressView progressView;

	private boolean showProgress = true;
	private int initialProgress;
	private int progressValue;
	private int defaultSize = 36;

	@SuppressLint("NewApi")
	public LoveGiftFreeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public LoveGiftFreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public LoveGiftFreeView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		inflateViews();
		setupProgress();
		Logger.logDebugTagged("freegift", "LoveGiftFreeView init---->");
	}

	private void inflateViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.love_gift_free_item, this);
        
        contentLayout = (RelativeLayout) findViewById(R.id.love_free_item_layout);
        
        progressView = (LoveNewProgressView) findViewById(R.id.love_progress_view);
        // setupProgress calls setCount before its own null check, so the layout must supply
        // love_progress_view.
        progressView.setMax(300);
	}

	private void setupProgress() {
		progressView.setCount(initialProgress);
		// progressValue keeps this -1 afterwards, because setProgress passes its value on without
		// storing it.
		progressValue = -1;
		if (progressView != null) {
            progressView.setProgress(progressValue);
		}
	}

	public void setProgress(int progress) {
        if (progressView != null) {
            progressView.setProgress(progress);
        }
	}

	/**
	 * Unlike the other setters there is no null check, so this relies on the progress view having
	 * been found.
	 */
	public void setIcon(String iconURL) {
        progressView.setIcon(iconURL);
	}

	public void setCount(int count) {
        if (progressView != null) {
            progressView.setCount(count);
        }
	}
}
