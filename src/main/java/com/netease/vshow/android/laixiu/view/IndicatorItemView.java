/*
 * ImageView that switches between two drawables when its selected state changes; both constructors
 * set the plain drawable, so a dot looks unselected until setSelected(true) is called.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.vshow.android.R;

/**
 * One page dot of IndicatorView; the selected dot is drawn highlighted. The highlight range is
 * kept for the dot's own use and changes nothing on its own.
 */
public class IndicatorItemView extends ImageView {

	/**
	 * -1 for both means no range has been set.
	 */
	private int highlightStart = -1;
	private int highlightEnd = -1;

	public IndicatorItemView(Context context) {
		super(context);
		setImageResource(R.drawable.feedback_indicator_bg);
	}

	public IndicatorItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(R.drawable.feedback_indicator_bg);
	}

	public void setHighlightRange(int start, int end) {
		this.highlightStart = start;
		this.highlightEnd = end;
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// Switched after the base call, so the selected state and the drawable change together.
		setImageResource(selected ? R.drawable.feedback_indicator_focused_bg : R.drawable.feedback_indicator_bg);
	}
}
