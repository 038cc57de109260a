/*
 * A full-size overlay for a video that shows a spinner with a text while loading, a text alone for
 * no source, stopped or error, and nothing once playback runs. Every show method goes through
 * show(), which makes the overlay visible, shows or hides the spinner and sets the text from a
 * string resource. Both hide methods set the whole overlay to GONE. init() builds the layout in
 * code for both constructors and leaves the overlay hidden.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.vshow.android.R;

/**
 * The state layer over a video: a spinner while loading, a line of text when there is no stream,
 * the stream stopped or failed, and nothing once playback runs.
 */
public class VideoLoadView extends FrameLayout {

	private ProgressBar progressBar;
	private TextView tipText;

	public VideoLoadView(Context context) {
		super(context);
		init(context);
	}

	public VideoLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		tipText = new TextView(context);
		tipText.setGravity(Gravity.CENTER);
		box.addView(progressBar);
		box.addView(tipText);
		addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		// Starts GONE, so the overlay takes no space and catches no taps until a show method is
		// called.
		hide();
	}

	private void show(boolean loading, int textId) {
		setVisibility(View.VISIBLE);
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		tipText.setText(textId);
	}

	public void showLoading() {
		show(true, R.string.video_load_loading);
	}

	public void showNoSource() {
		show(false, R.string.video_load_no_source);
	}

	public void showEmpty() {
		showNoSource();
	}

	public void showStopped() {
		show(false, R.string.video_load_stopped);
	}

	public void showError() {
		show(false, R.string.video_load_error);
	}

	public void hideLoading() {
		hide();
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * A tap on the layer (for example on the error text) goes to the listener.
	 */
	public void setOnLoadClickListener(View.OnClickListener listener) {
		setOnClickListener(listener);
	}
}
