/*
 * Opens the splash ad's page when the ad image is tapped. It records the click and clears every
 * pending callback and message on the splash handler, so the delayed jump to the main screen
 * cannot fire. It then passes the ad's link and title on.
 */
package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.vshow.android.utils.TrackingEvents;

class SplashAdClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        TrackingEvents.trackSplashClick();
        loadCallback.splashActivity.handler.removeCallbacksAndMessages(null);
        loadCallback.splashActivity.openAdPage(link, title);
    }

    final SplashLoadCallback loadCallback;
    final String link;
    final String title;

    SplashAdClickListener(SplashLoadCallback splashloadcallback, String s, String s1)
    {
        loadCallback = splashloadcallback;
        link = s;
        title = s1;
    }
}
