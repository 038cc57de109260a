package com.netease.vshow.android.view;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

import vendor.http.client.message.HttpHeader;

/**
 * Routes each result by exact request URL. Only status 1 updates the container.
 */
public class TaskRefreshRunnable implements JsonArrayCallback{

    final HeadlinesViewContainer container;

    public TaskRefreshRunnable(HeadlinesViewContainer container) {
        this.container = container;
    }

    /**
     * Failures are ignored and the container keeps its previous values.
     */
    @Override
    public void onFailure(String url, int statusCode, HttpHeader[] headers, Throwable exception, String response) {

    }

    @Override
    public void onSuccess(String url, int statusCode, HttpHeader[] headers, JSONObject object) {
        try {
            if (url.equals("http://www.videoapp.example/spe-data/api/static-resource/getTextTemplete.htm")) {
                // Any other status leaves roomUrl unchanged.
                if (1 == object.d("status")) {
                    container.roomUrl = object.h("text");
                }
            } else if (url.equals("http://www.videoapp.example/spe-data/api/static-resource/getTextTemplete.htm?resourceUrl=http://www.videoapp.example/special/ar_nlz/")) {
                if (1 == object.d("status")) {
                    container.lastMessage = object.h("text");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
