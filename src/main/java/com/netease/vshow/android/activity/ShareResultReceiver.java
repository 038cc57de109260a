/*
 * Relays share-result broadcasts into the activity's web page. Success, cancel and failure actions
 * each call a matching JavaScript function, with the activity's current channel value as its
 * argument. A reload action reloads the page, and other actions are ignored.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShareResultReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Example: with channel 2, a success broadcast loads "javascript:onSuccess(2);" into the
        // web view.
        String s = intent.getAction();
        if("com.netease.vshow.android.SHARE_SUCCEEDED".equals(s))
            specialActivity.mWebView.loadUrl((new StringBuilder()).append("javascript:onSuccess(").append(specialActivity.channel).append(");").toString());
        else
        if("com.netease.vshow.android.SHARE_CANCEL".equals(s))
            specialActivity.mWebView.loadUrl((new StringBuilder()).append("javascript:onCancel(").append(specialActivity.channel).append(");").toString());
        else
        if("com.netease.vshow.android.SHARE_FAILURE".equals(s))
            specialActivity.mWebView.loadUrl((new StringBuilder()).append("javascript:onFail(").append(specialActivity.channel).append(");").toString());
        else
        if("com.netease.vshow.android.RELOAD_WEBVIEW".equals(s))
            specialActivity.mWebView.reload();
    }

    final SpecialActivity specialActivity;

    ShareResultReceiver(SpecialActivity specialactivity)
    {
        super();
        specialActivity = specialactivity;
    }
}
