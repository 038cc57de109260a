/*
 * Empty RelativeLayout container with the standard inflation constructors and no added behaviour.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 打赏和点赞view
 */
public class DynamicVideoUpAndRewardView extends RelativeLayout {

	public DynamicVideoUpAndRewardView(Context paramContext,
			AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	public DynamicVideoUpAndRewardView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

}
