/*
 * Watches the gift popup's amount field. After every edit it checks whether the text equals one of
 * the preset numbers held by the popup's amount list, and logs a custom-amount event when it
 * matches none.
 */
package com.netease.vshow.android.mobilelive.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.vshow.android.mobilelive.chat.IntPair;
import com.netease.vshow.android.mobilelive.json.LiveEventTracker;

class AmountTextWatcher implements TextWatcher {
	final GiftPopupWindow popup;
	AmountTextWatcher(GiftPopupWindow popup) {
		this.popup = popup;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The match is on exact text. "010" or an empty field matches no preset and is logged as
		// custom. Text set by tapping a preset always matches, so it logs nothing here.
		boolean checked = false;
		for (int i=0; i<popup.amountList.getAdapter().getCount(); i++) {
			IntPair item = (IntPair) popup.amountList.getAdapter().getItem(i);
			if (s.toString().equals(String.valueOf(item.rank))) {
				checked = true;
				break;
			}
		}
		if (!checked) {
			LiveEventTracker.trackGiftAmountAny();
		}
	}
}
