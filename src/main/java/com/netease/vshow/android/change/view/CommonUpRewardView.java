/*
 * Inflates a reward card into this layout in the constructor and fills its four text views from
 * title, subtitle, count and amount. The values are read once, during construction, and no later
 * change reaches the views.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

public class CommonUpRewardView extends RelativeLayout {

	private Context context;

	public CommonUpRewardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonUpRewardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, 0);
		this.context = context;

		// Passing this as the root attaches the layout and returns this view itself, which is why
		// the cast to RelativeLayout holds.
		RelativeLayout v = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.chat_reward, this);
		((TextView) v.findViewById(R.id.reward_title1)).setText(getTitle());
		((TextView) v.findViewById(R.id.reward_title2)).setText(getSubtitle());
		((TextView) v.findViewById(R.id.reward_num2)).setText(String.valueOf(getCount()));
		((TextView) v.findViewById(R.id.reward_spcCount)).setText(String.valueOf(getAmount()));
	}

	private String title;

	private String subtitle;

	/**
	 * Shown as text in reward_num2.
	 */
	private int count;

	/**
	 * Shown as text in reward_spcCount.
	 */
	private int amount;

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public int getCount() {
		return count;
	}

	public int getAmount() {
		return amount;
	}
	
}
