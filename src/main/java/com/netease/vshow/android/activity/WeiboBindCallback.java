/*
 * Handles the server reply to binding the account. A status of 1 shows a success toast, opens the
 * main home screen and closes the login activity. Any other status shows the server's error text,
 * logs the user out and closes the activity. Request failures and unreadable JSON are only logged.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.LogoutManager;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboBindCallback
    implements JsonArrayCallback
{

    @Override
    public void onFailure(String s, int i, Header ahttpheader[], Throwable throwable, String s1)
    {
        // The failure path only logs the URL and the error body, leaving the login activity open.
        Logger.logInfoWithTag("DebugTag", (new StringBuilder()).append(s).append(" errorResponse2: ").append(s1).toString());
    }

    @Override
    public void onSuccess(String s, int i, Header ahttpheader[], JSONObject jsonobject)
    {
        try
        {
            Logger.logInfoWithTag("DebugTag", (new StringBuilder()).append(s).append(" response2: ").append(jsonobject).toString());
            // getInt throws if status is missing or not numeric. The catch then only prints the
            // error, so the activity stays open with no toast.
            if(jsonobject.getInt("status") == 1)
            {
                Toast.makeText(weiboLoginActivity, weiboLoginActivity.getResources().getString(0x7f0602aa), Toast.LENGTH_SHORT).show();
                ActivityNavigator.openMainHome(weiboLoginActivity);
                weiboLoginActivity.finish();
            } else
            {
                String s1 = jsonobject.getString("error");
                Toast.makeText(weiboLoginActivity, s1, Toast.LENGTH_LONG).show();
                LogoutManager.getInstance(weiboLoginActivity).logout(true);
                weiboLoginActivity.finish();
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    final WeiboLoginActivity weiboLoginActivity;

    WeiboBindCallback(WeiboLoginActivity weibologinactivity)
    {
        super();
        weiboLoginActivity = weibologinactivity;
    }
}
