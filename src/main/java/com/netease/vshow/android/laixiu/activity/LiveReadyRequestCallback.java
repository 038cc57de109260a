/*
 * Ends the live-ready request by calling refreshRoomInfo(false) on the activity held by the
 * enclosing LiveReadyPushUrlCallback, whether the request fails or succeeds; the response itself
 * is not read.
 */
package com.netease.vshow.android.laixiu.activity;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

class LiveReadyRequestCallback implements JsonArrayCallback {

  final LiveReadyPushUrlCallback outer;

  LiveReadyRequestCallback(LiveReadyPushUrlCallback outer) {
    this.outer = outer;
  }

  @Override
  public void onFailure(String arg0, int arg1, Header[] arg2, Throwable arg3, String arg4) {

    outer.activity.refreshRoomInfo(false);
  }

  @Override
  public void onSuccess(String arg0, int arg1, Header[] arg2, JSONObject arg3) {

    outer.activity.refreshRoomInfo(false);
  }
}
