/*
 * Response handler for the periodic banner text poll. It places the response's text field into the
 * activity's adText, reaching the activity through a chain of owner fields back to the banner info
 * callback. A failed request leaves the text unchanged, and a missing text key is only logged.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

class BannerRefreshTextCallback implements JsonArrayCallback {
    final BannerRefreshRequestRunnable owner;

    BannerRefreshTextCallback(BannerRefreshRequestRunnable bannerrefreshrequestrunnable)
    {
        super();
        owner = bannerrefreshrequestrunnable;
    }

    @Override
    public void onFailure(String s, int i, Header[] arrhttpheader, Throwable throwable, String s1)
    {
    }

    @Override
    public void onSuccess(String s, int i, Header[] arrhttpheader, JSONObject jsonobject)
    {
        try
        {
            String s2 = jsonobject.getString("text");
            owner.owner.owner.owner.activity.adText.setText(s2);
        }
        catch(org.json.JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
