/*
 * Header row that shows a ToggleState's name and value, and shows the more icon only when the
 * state is enabled. The views are looked up in onFinishInflate, which must run before bind.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ToggleState;

public class FollowListItemTitle extends RelativeLayout {
	private ToggleState info;
	private View moreIcon;
	private TextView subtitleText;
	private Object tag;
	private TextView titleText;

	public FollowListItemTitle(Context paramContext,
			AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	public FollowListItemTitle(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	/**
	 * info and tag are only stored here and are not read in this class.
	 */
	public void bind(ToggleState paramToggleState, Object paramObject) {
		this.info = paramToggleState;
		this.tag = paramObject;
		titleText.setText(paramToggleState.getName());
		subtitleText.setText(paramToggleState.getValue());
		if (paramToggleState.isEnabled())
			this.moreIcon.setVisibility(View.VISIBLE);
		else
			moreIcon.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.titleText = ((TextView) findViewById(R.id.dynamic_list_item_title));
		this.subtitleText = ((TextView) findViewById(R.id.dynamic_list_item_subTitle));
		this.moreIcon = findViewById(R.id.dynamic_list_item_moreIcon);
	}
}
