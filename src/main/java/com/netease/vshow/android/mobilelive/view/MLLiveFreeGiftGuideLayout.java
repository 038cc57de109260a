/*
 * A guide overlay showing a tip with the free-gift name highlighted, which hides itself on the
 * first touch.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

public class MLLiveFreeGiftGuideLayout extends FrameLayout {
	public MLLiveFreeGiftGuideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The first press while visible hides the overlay. In both paths the event is reported as
		// unconsumed and is never passed to children, so the parent may offer the touch to views
		// beneath.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getVisibility() == View.VISIBLE) {
				setVisibility(View.GONE);
				return false;
			}
		}

		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		TextView tv = (TextView) findViewById(R.id.ml_live_free_gift_guide_text);

		Resources res = getResources();
		String name = res.getString(R.string.ml_live_free_gift_name);
		String tipTemplate = res.getString(R.string.ml_live_free_gift_guide_tip);
		String tip = String.format(tipTemplate, name);

		// Colors the first occurrence of the name in one color and everything after it in another,
		// while text before it keeps the view's color. For example, tip "Send Rose now" with name
		// "Rose" gives index 5 and spans 5–9 and 9–13.
		int index = tip.indexOf(name);
		SpannableStringBuilder ssb = new SpannableStringBuilder(tip);
		ssb.setSpan(new ForegroundColorSpan(0xFFFF77BF), index, index + name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		ssb.setSpan(new ForegroundColorSpan(0xCCFFFFFF), index + name.length(), tip.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		tv.setText(ssb);
	}
}
