package com.netease.vshow.android.message;

import a.a.a.a.e_2;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.b_2;
import org.json.c_2;

class CdnPullUrlHandler implements JsonArrayCallback {
    final LiveMessageHandler owner;

    CdnPullUrlHandler(LiveMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String url, int statusCode, e_2[] headers, Throwable error, String responseBody) {
    }

    @Override
    public void onSuccess(String url, int statusCode, e_2[] headers, c_2 resp) {
        try {
            int status = resp.d("status");
            if (status == 1) {
                String cdnPullUrl = resp.h("cdnPullUrl");
                Logger.logInfoWithTag("cdnPullUrl", "cdnPullUrl: " + cdnPullUrl);
                // switch playback to the newly returned CDN address
                this.owner.activity.setCdnPullUrl(cdnPullUrl);
                this.owner.activity.getStreamPlayer().reload();
            }
        } catch (b_2 e) {
            e.printStackTrace();
        }

    }
}
