/*
 * JavaScript bridge for recharge pages. It adds to Html5Util three calls that act only when the
 * hosting activity is the matching recharge screen. Each call logs first, then checks the activity
 * type. On any other host the call does nothing beyond logging.
 */
package com.netease.vshow.android.utils;

import android.webkit.JavascriptInterface;

import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.activity.RechargeNewFailActivity;
import com.netease.vshow.android.activity.RechargeNewSuccessActivity;

public class Html5RechargeUtil extends Html5Util {

	/**
	 * Takes BaseFragmentActivity, so only activities of that type can host this bridge.
	 */
	public Html5RechargeUtil(BaseFragmentActivity activity) {
		super(activity);
	}

	@JavascriptInterface
	public void confirmRecharge(String cashId, double money, long boCoin, String payWay) {
		Logger.logInfoWithTag("RechargeNewActivity", "cashId: " + cashId);
		Logger.logInfoWithTag("RechargeNewActivity", "money: " + money);
		Logger.logInfoWithTag("RechargeNewActivity", "boCoin: " + boCoin);
		Logger.logInfoWithTag("RechargeNewActivity", "payWay: " + payWay);
		
		// The instanceof check turns the call into a no-op on pages other than the recharge
		// activity.
		if (activity instanceof RechargeNewActivity) {
			((RechargeNewActivity) activity).confirmRechargeFromH5(cashId, money, boCoin, payWay);
		}
	}
	
	@JavascriptInterface
	public void doClickRechargeFailActivityButton() {
		Logger.logInfoWithTag("RechargeNewFailActivity", "doClickRechargeFailActivityButton");
		
		// retryRecharge runs only when hosted by the failure screen.
		if (activity instanceof RechargeNewFailActivity) {
			((RechargeNewFailActivity) activity).retryRecharge();
		}
	}
	
	@JavascriptInterface
	public void doClickRechargeSuccessActivityButton() {
		Logger.logInfoWithTag("RechargeNewSuccessActivity", "doClickRechargeSuccessActivityButton");
		
		// On the success screen the button just closes the activity.
		if (activity instanceof RechargeNewSuccessActivity) {
			((RechargeNewSuccessActivity) activity).finish();
		}
	}
}
