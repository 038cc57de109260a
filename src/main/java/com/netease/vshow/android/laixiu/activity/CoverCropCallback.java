/*
 * Receives the cover-crop upload response for LiveCoverCropActivity and clears both loading
 * indicators first in every case. A JSON reply with error 0 stores the returned cover URL and
 * closes the activity with it; anything else shows an error.
 */
package com.netease.vshow.android.laixiu.activity;

import android.app.Activity;
import android.content.Intent;

import com.netease.vshow.android.laixiu.home.AnchorSession;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.utils.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CoverCropCallback implements HttpCallback {

  final LiveCoverCropActivity activity;

  CoverCropCallback(LiveCoverCropActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(int code) {
    activity.hideLoading();
    activity.dismissProgress();
    activity.showError();
  }

  @Override
  public void onSuccess(String content) {

    Logger.logMessage("MineCropActivity", content);
    activity.hideLoading();
    activity.dismissProgress();
    try {
      JSONObject json = new JSONObject(content);
      if (json.getInt("error") == 0) {
        String liveCoverUrl = json.getString("coverUrl");
        AnchorSession.getInstance().getLoginAnchor().setLiveCoverUrl(liveCoverUrl);
        // The launching intent is reused as result data, so the caller gets back its own extras
        // plus liveCoverUrl.
        Intent data = activity.getIntent();
        data.putExtra("liveCoverUrl", liveCoverUrl);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
      } else {
        activity.showError();
      }
    } catch (JSONException e) {
      Logger.logThrowable(e);
      activity.showError();
    }
  }
}
