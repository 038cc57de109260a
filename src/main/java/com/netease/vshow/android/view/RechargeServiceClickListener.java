/*
 * Click handler that opens the recharge service web page, passing RechargeServiceButton's static
 * URL as the url extra.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.netease.vshow.android.activity.RechargeServiceWebviewActivity;

class RechargeServiceClickListener implements OnClickListener {
	final RechargeServiceButton button;
	final Context context;
	
	RechargeServiceClickListener(RechargeServiceButton button, Context context) {
		this.button = button;
		this.context = context;
	}
	@Override
	public void onClick(View view) {
		// The URL is read statically rather than from the stored button, so every instance opens
		// the same page.
		Intent i = new Intent(context, RechargeServiceWebviewActivity.class);
		i.putExtra("url", RechargeServiceButton.serviceUrl);
		context.startActivity(i);
	}
}
