/*
 * Height-wrapping pager that ignores touches while it is disabled.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.netease.vshow.android.view.WrapContentHeightViewPager;

public class UnabledViewPager extends WrapContentHeightViewPager{
	
	
	public UnabledViewPager(Context context) {
		super(context);
	}

	public UnabledViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(!isEnabled()){
			// Consuming every event while disabled keeps it from both the pager and its pages, so
			// neither swipes nor taps get through.
			return true;
		}
		
	    return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(!isEnabled()){
			// Never intercepts while disabled; dispatchTouchEvent above already stops events
			// first.
			return false;
		}
		
	    return super.onInterceptTouchEvent(event);
	}


}
