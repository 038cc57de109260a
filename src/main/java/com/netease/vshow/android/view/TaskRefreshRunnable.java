/*
 * HTTP callback that routes a successful response by its exact request URL. One address fills the
 * container's room URL and the other its last message, which ContainerClickListener later shows;
 * any other URL is ignored. Failed requests change nothing.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class TaskRefreshRunnable implements JsonArrayCallback{

    final HeadlinesViewContainer container;

    public TaskRefreshRunnable(HeadlinesViewContainer container) {
        this.container = container;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable exception, String response) {

    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject object) {
        try {
            if (url.equals("http://www.showhost.example/spe-data/api/static-resource/getTextTemplete.htm")) {
                // Text is stored only when status is 1, so other values keep the previous text. A
                // missing key throws, and the exception is only printed.
                if (1 == object.getInt("status")) {
                    container.roomUrl = object.getString("text");
                }
            } else if (url.equals("http://www.showhost.example/spe-data/api/static-resource/getTextTemplete.htm?resourceUrl=http://www.showhost.example/special/ar_nlz/")) {
                if (1 == object.getInt("status")) {
                    container.lastMessage = object.getString("text");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
