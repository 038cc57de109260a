/*
 * A two-option toggle between the "all" and "personal" labels, tracked by speakOn and drawn by
 * showSpeakOn and showSpeakOff. Each constructor inflates the toggle and registers a
 * SwitchClickListener on the whole view. The flag and the highlight change together only through
 * the two show methods.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

public class MLSwitchSpeakView extends FrameLayout {
	private ViewGroup contentView;
	private final Context context;
	/**
	 * Package-private, like speakOn, so other classes in this package can reach them.
	 */
	SwitchListener listener;
	/**
	 * Starts true, but initView applies no highlight, so the look follows the layout until a show
	 * method runs.
	 */
	boolean speakOn = true;

	public MLSwitchSpeakView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public MLSwitchSpeakView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public MLSwitchSpeakView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		contentView = (ViewGroup) inflate(context, R.layout.ml_live_switch_speak_view, null);
		addView(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setOnClickListener(new SwitchClickListener(this));
	}

	public void setListener(SwitchListener listener) {
		this.listener = listener;
	}

	public boolean isSpeakOn() {
		return speakOn;
	}

	@SuppressWarnings("deprecation")
	public void showSpeakOn() {
		// Gives the "all" label the indicator background and accent text, and clears the
		// "personal" label.
		speakOn = true;
		contentView.findViewById(R.id.all).setBackgroundResource(R.drawable.ml_live_left_indicator);
		contentView.findViewById(R.id.personal).setBackgroundResource(android.R.color.transparent);
		((TextView)contentView.findViewById(R.id.all)).setTextColor(0xffff0089);
		((TextView)contentView.findViewById(R.id.personal)).setTextColor(0xfff4f4f4);
	}

	@SuppressWarnings("deprecation")
	public void showSpeakOff() {
		// Mirror of showSpeakOn: the "personal" label takes the indicator and accent text, and
		// "all" is cleared.
		speakOn = false;
		contentView.findViewById(R.id.all).setBackgroundResource(android.R.color.transparent);
		contentView.findViewById(R.id.personal).setBackgroundResource(R.drawable.ml_live_left_indicator);
		((TextView)contentView.findViewById(R.id.all)).setTextColor(0xfff4f4f4);
		((TextView)contentView.findViewById(R.id.personal)).setTextColor(0xffff0089);
	}
}
