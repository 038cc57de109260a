/*
 * Expandable header row. bind sets the title and, when the ToggleState is both enabled and
 * selected, shows both badges with an up arrow; otherwise it hides the badges and shows a down
 * arrow.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ToggleState;

public class GoldenListItemTitle extends RelativeLayout {
	private ToggleState info;
	private View leftBadge;
	private ImageView arrowIcon;
	private View rightBadge;
	private TextView subtitleText;
	private Object tag;
	private TextView titleText;

	public GoldenListItemTitle(Context paramContext,
			AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	public GoldenListItemTitle(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	public void bind(ToggleState paramToggleState, Object paramObject) {
		this.info = paramToggleState;
		this.tag = paramObject;
		titleText.setText(paramToggleState.getName());
		// Both flags are required, so an enabled but unselected state gets the collapsed look.
		if (paramToggleState.isEnabled()&& paramToggleState.isSelected()) {
			leftBadge.setVisibility(View.VISIBLE);
			rightBadge.setVisibility(View.VISIBLE);
			arrowIcon.setImageResource(R.drawable.ic_jt_up);
			return;
		}
		leftBadge.setVisibility(View.GONE);
		rightBadge.setVisibility(View.GONE);
		arrowIcon.setImageResource(R.drawable.ic_jt_down);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.titleText = ((TextView) findViewById(R.id.dynamic_list_item_title));
		// subtitleText is looked up here, but bind never sets it.
		this.subtitleText = ((TextView) findViewById(R.id.dynamic_list_item_subTitle));
		this.arrowIcon = ((ImageView) findViewById(R.id.dynamic_list_item_arrowicon));
		this.leftBadge = findViewById(R.id.dynamic_list_item_moreIcon);
		this.rightBadge = findViewById(R.id.dynamic_list_item_right_badge);
	}
}
