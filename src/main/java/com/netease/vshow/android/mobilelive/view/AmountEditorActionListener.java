/*
 * Hides the soft keyboard when the gift popup's amount field reports the Done action and returns
 * true so that action counts as handled. Any other action returns false and gets the default
 * handling.
 */
package com.netease.vshow.android.mobilelive.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.netease.vshow.android.utils.SystemUtil;

class AmountEditorActionListener implements TextView.OnEditorActionListener {
	final GiftPopupWindow popup;
	AmountEditorActionListener(GiftPopupWindow popup) {
		this.popup = popup;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			SystemUtil.hideSoftInput(popup.activity, v);
			return true;
		}
		return false;
	}
}
