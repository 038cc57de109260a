/*
 * One gift cell holding an icon, an amount, a label, a badge and an overlay, all bound from its
 * XML children in onFinishInflate. Setters update single parts, reset clears them all, and
 * isOverlayVisible reports the overlay's current state.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.StringUtils;

/**
 * Grid item for gift.
 */
public class LiveGiftItemLayout extends RelativeLayout {

	private ImageView iconView;
	private TextView amountView;
	private TextView labelView;
	private View badgeView;
	private View overlayView;

	public LiveGiftItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageView getIconView() {
		return iconView;
	}

	public void setAmount(double amount) {
		amountView.setText(StringUtils.formatNumberNoGrouping(amount));
	}

	public void setLabel(String label) {
		labelView.setText(label);
	}

	public void setBadgeVisible(boolean visible) {
		// Hidden states use INVISIBLE rather than GONE, so the badge and overlay keep their space
		// and the cell's layout does not shift.
		if (visible) {
			badgeView.setVisibility(View.VISIBLE);
		} else {
			badgeView.setVisibility(View.INVISIBLE);
		}
	}

	public void reset() {
		iconView.setImageBitmap(null);
		amountView.setText(null);
		labelView.setText(null);
		badgeView.setVisibility(View.INVISIBLE);
		overlayView.setVisibility(View.INVISIBLE);
	}

	public void setOverlayVisible(boolean visible) {
		if (visible) {
			overlayView.setVisibility(View.VISIBLE);
		} else {
			overlayView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * True only for VISIBLE, so the overlay counts as hidden after reset.
	 */
	public boolean isOverlayVisible() {
		return overlayView.getVisibility() == View.VISIBLE;
	}

	@Override
	protected void onFinishInflate() {
		// Every other method uses these child views, so none of them may be called before
		// inflation finishes.
		super.onFinishInflate();
		iconView = (ImageView) findViewById(R.id.taoshow_iv_gift_icon);
		amountView = (TextView) findViewById(R.id.taoshow_tv_gift_amount);
		labelView = (TextView) findViewById(R.id.taoshow_tv_gift_label);
		badgeView = findViewById(R.id.taoshow_iv_gift_badge);
		overlayView = findViewById(R.id.taoshow_v_gift_overlay);
	}
}
