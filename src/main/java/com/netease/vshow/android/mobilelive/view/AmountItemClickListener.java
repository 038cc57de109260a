/*
 * Fills the gift popup's amount field from a tapped preset row. The row view's tag carries the
 * preset number, which is logged, written into the field, and followed by moving the cursor to the
 * end.
 */
package com.netease.vshow.android.mobilelive.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.vshow.android.mobilelive.chat.IntPairHolder;
import com.netease.vshow.android.mobilelive.json.LiveEventTracker;

class AmountItemClickListener implements AdapterView.OnItemClickListener {
	final GiftPopupWindow popup;

	AmountItemClickListener(GiftPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Rows without an IntPairHolder tag are ignored, so the field keeps its current text.
		IntPairHolder holder = (IntPairHolder) view.getTag();
		if (holder != null) {
			LiveEventTracker.trackGiftAmount(holder.rank);
			popup.amountEdit.setText(String.valueOf(holder.rank));
			popup.moveCursorToEnd();
		}
	}
}
