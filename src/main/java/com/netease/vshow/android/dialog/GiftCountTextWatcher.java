/*
 * Keeps GiftDialogFragment's count and price label in step with the count field. On every edit it
 * parses the text into owner.count and rewrites priceView as count times unitPrice between the
 * price and diamond unit strings.
 */
package com.netease.vshow.android.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.StringUtils;

class GiftCountTextWatcher implements TextWatcher {
	
	final GiftDialogFragment owner;
	
	GiftCountTextWatcher(GiftDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String text = s.toString();
		// Blank text, letters, or a number beyond int range all set count to 0. The send click
		// then rejects that with a prompt.
		if (!StringUtils.isBlank(text)) {
			try {
				owner.count = Integer.parseInt(text);
			} catch (Exception e) {
				owner.count = 0;
			}
		} else {
			owner.count = 0;
		}
		String price = owner.roomActivity.getResources().getString(R.string.gift_price_unit) + 
				owner.count * owner.unitPrice + owner.roomActivity.getResources().getString(R.string.recharge_vshop_diamond_unit);
		owner.priceView.setText(price);
	}

}
