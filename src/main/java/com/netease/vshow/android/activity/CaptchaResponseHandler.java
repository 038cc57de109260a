/*
 * Receives the image-code response for PhoneRegisterActivity, stores its code field in the
 * activity's verifyCode and draws that code into a bitmap for the captcha view; CaptchaWatcher and
 * PhoneNumberWatcher later compare typed input against verifyCode.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.CaptchaGenerator;
import com.netease.vshow.android.utils.DensityUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class CaptchaResponseHandler implements JsonArrayCallback {
  final PhoneRegisterActivity activity;

  CaptchaResponseHandler(PhoneRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(String url, int responseCode, Header[] headers, Throwable t, String body) {
  }

  @Override
  public void onSuccess(String url, int responseCode, Header[] headers, JSONObject response) {
    try {
    	activity.verifyCode = response.getString("code");
      if(activity.captchaImage != null && !TextUtils.isEmpty(activity.verifyCode)) {
        Bitmap image = CaptchaGenerator.getInstance().createCaptcha(activity.verifyCode, DensityUtils.dpToPx(activity, 106.0F), DensityUtils.dpToPx(activity, 34.0F), DensityUtils.dpToPx(activity, 15.0F), DensityUtils.dpToPx(activity, 25.0F));
        activity.captchaImage.setImageBitmap(image);
      }
    } catch(JSONException e) {
      // A missing code field throws before the assignment, so verifyCode keeps its earlier value.
      e.printStackTrace();
    }
  }
}
