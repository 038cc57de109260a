/*
 * Applies a value chosen in LuckyMoneyFragment's popup. The popup puts the chosen text under
 * "selectedString", and the what code identifies the selector: 100 for the lucky total, 101 for
 * the average amount and 102 for the average count. Each case updates the label and the entity and
 * records an analytics event. Cases 101 and 102 also refresh the total.
 */
package com.netease.vshow.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;

class LuckyMoneyHandler extends Handler {
	
	final LuckyMoneyFragment fragment;
	
	LuckyMoneyHandler(LuckyMoneyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// fragment.popup is the popup that onClick opened; it is closed before the value is
		// applied.
		fragment.popup.dismiss();
		
		Bundle bundle = msg.getData();
		String selectedString = bundle.getString("selectedString");
		
		switch (msg.what) {
		case 100: 
			fragment.luckyCoinText.setText(selectedString);
			// Text that cannot be parsed is stored as 0.
			fragment.entity.setTotalPrice(fragment.parseIntSafe(selectedString));
			DATracker.getInstance().trackEvent("red_paper_fortune_m_" + selectedString, "手气红包-" + selectedString + "波币",
					"选择手气红包" + selectedString + "波币");
			break;
		case 101: 
			fragment.averageCoinText.setText(selectedString);
			fragment.perPrice = fragment.parseIntSafe(selectedString);
			fragment.entity.setPerPrice(fragment.perPrice);
			DATracker.getInstance().trackEvent("red_paper_average_m_" + selectedString, "平均红包-" + selectedString + "波币",
					"选择平均红包" + selectedString + "波币");
			// The total uses the stored perNum, so changing only the amount keeps the chosen
			// count; for example, 20 with count 3 shows 60.
			String text = fragment.context.getResources().getString(R.string.live_total_colon) + fragment.perPrice * fragment.perNum + fragment.context.getResources().getString(R.string.bocoin_lable);
			fragment.totalText.setText(text);
			break;
		case 102: 
			fragment.averageCountText.setText(selectedString);
			fragment.perNum = fragment.parseIntSafe(selectedString);
			fragment.entity.setPerNum(fragment.perNum);
			DATracker.getInstance().trackEvent("red_paper_average_n_" + selectedString, "平均红包-" + selectedString + "个",
					"选择平均红包" + selectedString + "个");
			// Mirrors case 101: the new count is multiplied by the stored perPrice.
			String text2 = fragment.context.getResources().getString(R.string.live_total_colon) + fragment.perPrice * fragment.perNum + fragment.context.getResources().getString(R.string.bocoin_lable);
			fragment.totalText.setText(text2);
			break;
			
		}
	}

}
