/*
 * Posted with a 3000 ms delay when an ad is shown; when it runs, it moves the splash activity on
 * to the main screen.
 */
package com.netease.vshow.android.activity;

class SplashImageDelayTask
    implements Runnable
{

    @Override
    public void run()
    {
        loadCallback.splashActivity.goToMain();
    }

    final SplashLoadCallback loadCallback;

    SplashImageDelayTask(SplashLoadCallback splashloadcallback)
    {
        loadCallback = splashloadcallback;
    }
}
