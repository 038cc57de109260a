/*
 * Two-option toggle built from an inflated layout holding an on tab and an off tab. selectOnTab
 * and selectOffTab set the speakOn flag and swap the highlight background and text colors between
 * the tabs, and isSpeakOn reports that flag. Clicks on the whole view go to a
 * SwitchSpeakClickListener built with this view, and a SwitchSpeakListener can be stored with
 * setStateListener.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

/**
 * 点击切换开关的View
 */
public class SwitchSpeakView extends FrameLayout {

	private ViewGroup switchView;
	private final Context context;
	SwitchSpeakListener stateListener;
	/**
	 * Starts true, but the tabs' look is set only when one of the select methods runs.
	 */
	boolean speakOn = true;

	public SwitchSpeakView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public SwitchSpeakView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public SwitchSpeakView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		// Inflated without a parent and then added at wrap-content size, so these params replace
		// the layout root's own.
		switchView = (ViewGroup) View.inflate(context, R.layout.common_switch_speak_view_layout, null);
		addView(switchView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setOnClickListener(new SwitchSpeakClickListener(this));
	}

	public void setStateListener(SwitchSpeakListener stateListener) {
		this.stateListener = stateListener;
	}

	public boolean isSpeakOn() {
		return speakOn;
	}

	public void selectOnTab() {
		speakOn = true;
		// The selected tab gets the highlight background and color, the other a transparent
		// background and gray text; selectOffTab does the mirror image.
		switchView.findViewById(R.id.speak_on).setBackgroundResource(R.drawable.live_switch_select_bg);
		switchView.findViewById(R.id.speak_off).setBackgroundResource(android.R.color.transparent);
		((TextView) switchView.findViewById(R.id.speak_on)).setTextColor(getResources().getColor(R.color.tab_selected_text_bg));
		((TextView) switchView.findViewById(R.id.speak_off)).setTextColor(0xffbcbcbc);
	}

	public void selectOffTab() {
		speakOn = false;
		switchView.findViewById(R.id.speak_on).setBackgroundResource(android.R.color.transparent);
		switchView.findViewById(R.id.speak_off).setBackgroundResource(R.drawable.live_switch_select_bg);
		((TextView) switchView.findViewById(R.id.speak_on)).setTextColor(0xffbcbcbc);
		((TextView) switchView.findViewById(R.id.speak_off)).setTextColor(getResources().getColor(R.color.tab_selected_text_bg));
	}
}
