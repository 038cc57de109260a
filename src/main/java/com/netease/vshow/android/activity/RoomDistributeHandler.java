/*
 * First step of entering a room with a freshly issued login. From a reply holding a userId and
 * token, it signs the token together with the current time in milliseconds and a random number. It
 * then asks the distribute endpoint which socket server serves this user and room.
 * RoomEnterHandler receives that answer, along with the random value, timestamp, signature and
 * userId, and opens the socket.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SecurityUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;

class RoomDistributeHandler implements JsonArrayCallback {
   /**
    * A single SecureRandom is shared by every instance. Its nextDouble, in the range [0, 1), is
    * turned into the random string, for example "0.7312...".
    */
   private static final SecureRandom RANDOM = new SecureRandom();
   final RoomActivity activity;

   RoomDistributeHandler(RoomActivity activity) {
      this.activity = activity;
   }

   public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String json) {
      Logger.logErrorWithTag(" accessToken", "url->" + url);
   }

   public void onSuccess(String url, int statusCode, Header[] headers, JSONObject json) {
      try {
         // A reply missing either field is ignored, and no distribute request is sent.
         if (json.has("userId") && json.has("token")) {
            String userId = json.getString("userId");
            String token = json.getString("token");
            // These exact timestamp and random strings are also handed to RoomEnterHandler, so the
            // enter action carries the same values that were signed.
            String timestamp = String.valueOf(System.currentTimeMillis());
            String random = String.valueOf(RANDOM.nextDouble());
            String sign = SecurityUtil.signPayload(token, timestamp,
                    random);
            JSONObject jsonData = new JSONObject();
            jsonData.put("userId", userId);
            jsonData.put("roomId", this.activity.roomId);
            // The userId and roomId JSON travels URL-encoded in the data query parameter, with no
            // request params. For example, {"userId":"42"} becomes %7B%22userId%22%3A%2242%22%7D.
            ApiClient.postArray("http://login.liveshow.example/loginserver/distribute.do?data="
                    + URLEncoder.encode(jsonData.toString(), "utf-8"), (RequestParams) null,
                    new RoomEnterHandler(this, random, timestamp, sign, userId));
         }
      } catch (JSONException e) {
         // A JSON or encoding error stops before the request is sent and is reported to DATracker
         // with its call stack.
         e.printStackTrace();
         DATracker.getInstance().trackExceptionWithCallstack(e);
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
         DATracker.getInstance().trackExceptionWithCallstack(e);
      }

   }
}
