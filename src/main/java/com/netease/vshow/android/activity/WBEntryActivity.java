/*
 * Handles the result of a Weibo share. onCreate builds the share API and passes the launching
 * intent straight to handleWeiboResponse, which calls back onResponse; that shows a toast, sends a
 * matching broadcast and closes the activity. onNewIntent only forwards to super, so an intent
 * delivered to a running instance is not passed to the SDK.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class WBEntryActivity extends BaseActivity implements IWeiboHandler.Response{
	protected IWeiboShareAPI shareApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        shareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY", false);
        shareApi.handleWeiboResponse(getIntent(), this);
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes 0, 1 and 2 mean success, cancel and failure, each with a long toast and its own
		// broadcast action; any other code shows nothing but still finishes.
		switch (baseResp.errCode) {
        case 0:
        	Toast.makeText(this, 
        			getResources().getString(R.string.weibo_share_result) + 
        			getResources().getString(R.string.share_succeed), 
        			Toast.LENGTH_LONG).show();
        	// Sent through Context.sendBroadcast, so receivers must register with the regular
        	// broadcast mechanism, not LocalBroadcastManager.
        	this.sendBroadcast(new Intent("com.netease.vshow.android.SHARE_SUCCEEDED"));
            break;
        case 1:
        	Toast.makeText(this, getResources().getString(R.string.share_cancel), 
        			Toast.LENGTH_LONG).show();
        	this.sendBroadcast(new Intent("com.netease.vshow.android.SHARE_CANCEL"));
            break;
        case 2:
        	Toast.makeText(this,
                       getResources().getString(R.string.share_failed) + 
                       " Error Message: " + baseResp.errMsg, 
                       Toast.LENGTH_LONG).show();
        	this.sendBroadcast(new Intent("com.netease.vshow.android.SHARE_FAILURE"));
            break;
        }
    	finish();
	}
	
}
