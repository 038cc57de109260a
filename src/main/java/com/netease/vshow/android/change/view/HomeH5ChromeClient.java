/*
 * Chrome client for the home H5 view. It refuses geolocation and mirrors page-load progress into
 * the view's progress bar.
 */
package com.netease.vshow.android.change.view;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HomeH5ChromeClient extends WebChromeClient {

    final HomeH5View h5View;

    HomeH5ChromeClient(HomeH5View view) {
        super();
        h5View = view;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Denies location to this origin without retaining the choice, so the prompt can be raised
        // again.
        callback.invoke(origin, false, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress is pushed only while the bar is visible. A hidden bar is left untouched.
        if (h5View.progressBar.getVisibility() == View.VISIBLE)
            h5View.progressBar.setProgress(newProgress);
    }
}
