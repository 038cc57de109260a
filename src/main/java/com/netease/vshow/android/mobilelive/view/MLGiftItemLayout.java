/*
 * One gift cell showing an icon, a name, a price and a selection mark; child views are bound in
 * onFinishInflate, so the setters work only after inflation.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.mobilelive.gift.FreeGiftManager;

public class MLGiftItemLayout extends RelativeLayout {
	public MLGiftItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private ImageView icon;
	private TextView nameText;
	private TextView priceText;
	private View selectedMark;

	public ImageView getIcon() {
		return icon;
	}

	public void setPrice(double price) {
		// A price of exactly 0 shows the free hint; any other value is formatted by
		// FreeGiftManager and followed by the currency string.
		if (price == 0) {
			priceText.setText(R.string.free_gift_count_hint);
		} else {
			priceText.setText(FreeGiftManager.formatCurrency(price) + getResources().getString(R.string.ml_live_gift_currency));
		}
	}

	public void setName(String name) {
		this.nameText.setText(name);
	}

	/**
	 * Clears the icon, name and price, and hides the selection mark while keeping its layout
	 * space.
	 */
	public void reset() {
		icon.setImageBitmap(null);
		nameText.setText(null);
		priceText.setText(null);
		selectedMark.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		icon = (ImageView) findViewById(R.id.gift_icon);
		nameText = (TextView) findViewById(R.id.gift_name);
		priceText = (TextView) findViewById(R.id.gift_price);
		selectedMark = findViewById(R.id.gift_selected_mark);
	}

	@Override
	public void setSelected(boolean selected) {
		selectedMark.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
	}
}
