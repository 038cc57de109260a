/*
 * Completes a third-party login from the server reply. On status "1" it resets the chat database,
 * stores the user id, token and third-party flag in LoginInfo, and builds a new request token. It
 * then requests a push signature, uploads phone info, shows a success toast and resumes whatever
 * was waiting for login. Any other status shows a failure toast and opens the regular login
 * screen.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Intent;
import android.widget.Toast;

import com.netease.vshow.android.database.ChatDatabase;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.PhoneInfoUploader;
import com.netease.vshow.android.utils.PushServiceManager;
import com.netease.vshow.android.utils.SecurityUtil;

import org.json.JSONObject;

class WeiboLoginCallback
    implements JsonArrayCallback
{

    @Override
    public void onFailure(String s, int i, Header ahttpheader[], Throwable throwable, String s1)
    {
        Logger.logInfoWithTag("DebugTag", (new StringBuilder()).append("onFailure: ").append(s).toString());
    }

    @Override
    public void onSuccess(String s, int i, Header ahttpheader[], JSONObject jsonobject)
    {
        Logger.logInfoWithTag("DebugTag", (new StringBuilder()).append("onSuccess: ").append(s).toString());
        // the response carries the login token, so only its arrival is logged
        Logger.logInfoWithTag("DebugTag", "onSuccess: response received");
        // Any exception in this block, such as a missing status, token or userId key, is
        // swallowed, so the user sees no toast and no screen change.
        try
        {
            // Status is read as a string, so a numeric 1 in the JSON also matches, because
            // getString converts it to "1".
            if("1".equals(jsonobject.getString("status")))
            {
                String s2 = jsonobject.getString("token");
                String s1 = jsonobject.getString("userId");
                ChatDatabase.resetInstance();
                LoginInfo.setUserId(s1);
                LoginInfo.setToken(s2);
                LoginInfo.setThirdLogin("1");
                // The new token comes from SecurityUtil.buildRequestSign, which is called only
                // after the user id, token and third-party flag have been stored.
                LoginInfo.setNewToken(SecurityUtil.buildRequestSign());
                PushServiceManager.getInstance(weiboLoginActivity.getApplicationContext()).requestPushSignature();
                PhoneInfoUploader.uploadPhoneInfo(weiboLoginActivity);
                Toast.makeText(weiboLoginActivity, weiboLoginActivity.getResources().getString(0x7f0602aa), Toast.LENGTH_SHORT).show();
                ActivityNavigator.resumePendingAfterLogin(weiboLoginActivity.application, weiboLoginActivity);
            } else
            {
                Toast.makeText(weiboLoginActivity, weiboLoginActivity.getResources().getString(0x7f0602a3), Toast.LENGTH_LONG).show();
                weiboLoginActivity.startActivity(new Intent(weiboLoginActivity, LoginActivity.class));
            }
        }
        catch(Exception exception) { }
    }

    final WeiboLoginActivity weiboLoginActivity;

    WeiboLoginCallback(WeiboLoginActivity weibologinactivity)
    {
        super();
        weiboLoginActivity = weibologinactivity;
    }
}
