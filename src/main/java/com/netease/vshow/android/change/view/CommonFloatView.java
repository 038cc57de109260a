/*
 * Places inflated name bubbles at absolute pixel positions instead of using RelativeLayout rules.
 * addItems inflates one bubble per entry of the parallel positions, names and userIds lists: the
 * logged-in user's bubble gets a yellow background and other users' bubbles get a blue one.
 * appendItem adds a bubble for the last entry only. onLayout puts child i at positions[i] at its
 * measured size, so the child order and the list order must stay aligned.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonFloatView extends RelativeLayout {

	/**
	 * Each entry is {x, y} in pixels, and its index matches a child index.
	 */
	private List<double[]> positions = new ArrayList<double[]>();

	private List<String> names = new ArrayList<String>();

	private Context context;

	public CommonFloatView(Context context) {
		this(context, null, 0);
	}

	public CommonFloatView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonFloatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, 0);
		this.context = context;

	}

	public void addItems(List<double[]> positions, List<String> names, List<String> userIds) {
		// These are stored by reference, and onLayout reads this.positions on every layout pass.
		this.names = names;
		this.positions = positions;
		for (int i = 0; i < positions.size(); i++) {
			View view = LayoutInflater.from(context).inflate(R.layout.chat_levelup, null);
			if (userIds.get(i).equals(LoginInfo.getUserId())) {
				view.findViewById(R.id.welcome_info).setBackgroundResource(R.drawable.big_yellow);
			} else {
				view.findViewById(R.id.welcome_info).setBackgroundResource(R.drawable.blue_bg);
			}
			((TextView) view.findViewById(R.id.welcome_info)).setText(StringUtils.unescapeHtml(this.names.get(i)));
			addView(view);
		}
		requestLayout();
	}

	/**
	 * The stored lists are not replaced here, so the new child is placed only if the list held
	 * since addItems is the same one that grew. userIds must be non-null and have an entry at that
	 * last index.
	 */
	public void appendItem(List<double[]> positions, List<String> names, List<String> userIds) {
		if (positions != null && names != null) {
			// For example, with three positions the appended bubble uses index 2.
			int index = positions.size() - 1;
			View v = LayoutInflater.from(context).inflate(R.layout.chat_levelup, null);
			if (userIds.get(index).equals(LoginInfo.getUserId())) {
				v.findViewById(R.id.welcome_info).setBackgroundResource(R.drawable.big_yellow);
			} else {
				v.findViewById(R.id.welcome_info).setBackgroundResource(R.drawable.blue_bg);
			}
			((TextView) v.findViewById(R.id.welcome_info)).setText(StringUtils.unescapeHtml(names.get(index)));
			addView(v);
			requestLayout();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int count = getChildCount();

		// This stops at whichever is shorter, the children or the positions, so surplus children
		// are never laid out.
		for (int i = 0; i < count && i < positions.size(); i++) {
			View view = getChildAt(i);
			int left = (int) positions.get(i)[0];
			int top = (int) positions.get(i)[1];
			// For example, a position of (40.7, 100.2) with a measured size of 120x30 truncates to
			// left 40 and top 100, giving right 160 and bottom 130.
			int right = getChildAt(i).getMeasuredWidth() + (int) positions.get(i)[0];
			int bottom = getChildAt(i).getMeasuredHeight() + (int) positions.get(i)[1];
			view.layout(left, top, right, bottom);
		}
	}

}
