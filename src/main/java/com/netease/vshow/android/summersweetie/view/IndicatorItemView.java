/*
 * ImageView page dot that shows the normal indicator drawable and swaps to the focused drawable
 * while selected.
 */
package com.netease.vshow.android.summersweetie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.vshow.android.R;

/**
 * One page dot of IndicatorView (inflated from feed_indicator_item); the selected dot is drawn
 * highlighted.
 */
public class IndicatorItemView extends ImageView {

	public IndicatorItemView(Context context) {
		super(context);
		// Both constructors set the normal drawable, so a dot built in code or inflated from
		// layout starts unselected.
		setImageResource(R.drawable.feedback_indicator_bg);
	}

	public IndicatorItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(R.drawable.feedback_indicator_bg);
	}

	@Override
	public void setSelected(boolean selected) {
		// The superclass call records the selected state on the view, and the image is then
		// swapped to match, so state and drawable change together.
		super.setSelected(selected);
		setImageResource(selected ? R.drawable.feedback_indicator_focused_bg : R.drawable.feedback_indicator_bg);
	}
}
