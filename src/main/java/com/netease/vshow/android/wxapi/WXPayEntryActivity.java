/*
 * Receives the WeChat SDK's payment result: onCreate hands the launching intent to an IWXAPI made
 * with the recharge app id and this activity as handler, and onResp passes the result's error code
 * to RechargeManager.
 */
package com.netease.vshow.android.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.netease.vshow.android.utils.RechargeManager;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The WeChat client answers a payment here (the class its SDK names for the app); the answer goes on to the
 * recharge that handed the order over.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, RechargeManager.WECHAT_APP_ID, true).handleIntent(getIntent(), this);
		// The activity only relays the result, so it closes as soon as the intent has been handed
		// over.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		RechargeManager.onWechatPayResult(resp.errCode);
	}
}
