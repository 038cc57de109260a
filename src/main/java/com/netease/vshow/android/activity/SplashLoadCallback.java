/*
 * Handles the splash ad request. A response with img, title and link fields turns on campaign
 * tracking, cancels the start timer and starts loading the image. It also schedules the move to
 * the main screen 3000 ms later, and a non-empty link makes the image clickable. A failed request,
 * a response missing any of the three fields, or an exception while reading it sends the user to
 * login instead.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

class SplashLoadCallback
    implements JsonArrayCallback
{

    @Override
    public void onFailure(String s, int i, Header ahttpheader[], Throwable throwable, String s1)
    {
        splashActivity.goToLogin();
    }

    @Override
    public void onSuccess(String s, int i, Header ahttpheader[], JSONObject jsonobject)
    {
        try
        {
            // All three keys must be present; for example, a response with img and title but no
            // link goes to login.
            if(jsonobject.has("img") && jsonobject.has("title") && jsonobject.has("link"))
            {
                DATracker.getInstance().enableCampaign();
                // The ad keeps the screen for its own 3000 ms, so the start timer is stopped.
                splashActivity.splashTimer.cancel();
                String image = jsonobject.getString("img");
                final String title = jsonobject.getString("title");
                final String link = jsonobject.getString("link");
                // Image loading is asynchronous, so the 3000 ms delay starts whether or not the
                // image ever arrives.
                ImageLoader.getInstance().loadImage(image, new SplashImageLoadListener(this));
                splashActivity.handler.postDelayed(new SplashImageDelayTask(this), 3000L);
                // With an empty link the image gets no click listener, so tapping it does not open
                // the ad.
                if(!TextUtils.isEmpty(jsonobject.getString("link")))
                    splashActivity.splashImage.setOnClickListener(new SplashAdClickListener(this, link, title));
            } else
            {
                splashActivity.goToLogin();
            }
        }
        catch(Exception exception)
        {
            splashActivity.goToLogin();
            exception.printStackTrace();
        }
    }

    final SplashActivity splashActivity;

    SplashLoadCallback(SplashActivity splashactivity)
    {
        splashActivity = splashactivity;
    }
}
