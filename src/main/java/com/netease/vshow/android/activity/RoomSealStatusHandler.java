/*
 * Checks whether the user is sealed before entering a room. A "resp" of 1 leads to reading the
 * "seal" object: its reason, term and expiry time are shown in a notice with the close-live label,
 * and no connection is attempted. Any other value sends the LoginInfo userId and the activity's
 * roomId to the distribute endpoint, whose reply goes to RoomEnterAfterDistributeHandler to open
 * the room socket. HTTP failures do nothing.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class RoomSealStatusHandler implements JsonArrayCallback {
   final RoomActivity activity;

   RoomSealStatusHandler(RoomActivity activity) {
      this.activity = activity;
   }

   public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String json) {
   }

   public void onSuccess(String url, int statusCode, Header[] headers, JSONObject json) {
      try {
         // resp is read as a string and then parsed, so both "1" and 1 work. A non-numeric value
         // throws NumberFormatException, caught below, and neither branch runs.
         int resp = Integer.parseInt(json.getString("resp"));
         Logger.logDebugWithTag("ruoxi", "response---->" + json);
         if(resp == 1) {
            // A missing or non-object "seal" throws JSONException, which the outer catch reports
            // to DATracker, and no notice is shown.
            JSONObject intent = json.getJSONObject("seal");
            if(intent != null) {
               StringBuffer jsonData = new StringBuffer();

               try {
                  // Three lines are built from sealReason, content and expireTime. expireTime is
                  // read as a long and formatted with the pattern yyyy/MM/dd HH:mm:ss. If any of
                  // the three fields is missing, the inner catch only prints the stack and no
                  // notice appears.
                  jsonData.append("封停原因：" + intent.getString("sealReason")
                          + "\n").append(
                          "封停期限：" + intent.getString("content") + "\n").append(
                          "解封时间："
                                  + DateUtils.formatDateMillis(intent.getLong("expireTime"),
                                  "yyyy/MM/dd HH:mm:ss"));
                  // The second argument is the close-live string resource, passed along with the
                  // built text.
                  this.activity.showNotice(jsonData.toString(),
                          this.activity.getResources().getString(
                                  R.string.kw_close_live));
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            }
         } else {
            // Not sealed: the user proceeds to server distribution and room entry.
            JSONObject jsonData1 = new JSONObject();

            try {
               // The userId comes from LoginInfo here, whereas RoomDistributeHandler takes it from
               // a fresh login reply.
               jsonData1.put("userId", LoginInfo.getUserId());
               jsonData1.put("roomId", this.activity.roomId);
               // The JSON is URL-encoded into the data query parameter, and no request params are
               // sent.
               ApiClient.postArray("http://login.liveshow.example/loginserver/distribute.do?data="
                       + URLEncoder.encode(jsonData1.toString(), "utf-8"), (RequestParams) null,
                       new RoomEnterAfterDistributeHandler(this));
            } catch (JSONException e) {
               e.printStackTrace();
               DATracker.getInstance().trackExceptionWithCallstack(e);
            } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
               DATracker.getInstance().trackExceptionWithCallstack(e);
            }
         }
      } catch (NumberFormatException e) {
         e.printStackTrace();
         DATracker.getInstance().trackExceptionWithCallstack(e);
      } catch (JSONException e) {
         e.printStackTrace();
         DATracker.getInstance().trackExceptionWithCallstack(e);
      }

   }
}
