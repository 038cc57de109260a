/*
 * Final step of the fresh-login room entry that RoomDistributeHandler begins. Given the socket
 * server chosen by the distribute endpoint, it records the domain and port on RoomActivity and
 * connects a SocketClient with an "enter" EnterAction. Unlike RoomEnterAfterDistributeHandler, the
 * random value, timestamp, token and userId come from the constructor, meaning the values
 * RoomDistributeHandler just produced, not from LoginInfo.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.EnterAction;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.socket.SocketClient;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RoomEnterHandler implements JsonArrayCallback {
   final RoomDistributeHandler distributeHandler;
   final String random;
   final String timestamp;
   /**
    * Holds whatever is passed in the token position. RoomDistributeHandler passes its computed
    * signature here, and this value is sent as the enter action's token.
    */
   final String token;
   final String userId;

   RoomEnterHandler(RoomDistributeHandler distributeHandler, String random, String timestamp, String token, String userId) {
      this.distributeHandler = distributeHandler;
      this.random = random;
      this.timestamp = timestamp;
      this.token = token;
      this.userId = userId;
   }

   /**
    * Only logs the failing URL; there is no retry, and no socket is opened.
    */
   public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String json) {
      Logger.logErrorWithTag("enterRoom", "url->" + url);
   }

   public void onSuccess(String url, int statusCode, Header[] headers, JSONObject json) {
      try {
         // A missing data object, domain or port throws before the socket is built. Domain is
         // written before port is read, so a missing port leaves the new domain paired with the
         // old port.
         JSONObject data = json.getJSONObject("data");
         this.distributeHandler.activity.domain = data.getString("domain");
         this.distributeHandler.activity.port = data.getInt("port");
         EnterAction enterAction = new EnterAction();
         enterAction.setAction("enter");
         // Only debug builds get the zh_tw region; other builds send none.
         if(AppConstants.debugEnabled) {
            enterAction.setRegion("zh_tw");
         }

         // Captcha code and token are always empty on this path.
         enterAction.setCaptchaCode("");
         enterAction.setCaptchaToken("");
         // The same random value and timestamp that RoomDistributeHandler fed into the signature,
         // so the signed values and the sent values match.
         enterAction.setRandom(this.random);
         enterAction.setRoomId(this.distributeHandler.activity.roomId);
         enterAction.setTimestamp(this.timestamp);
         enterAction.setToken(this.token);
         enterAction.setUserId(this.userId);
         enterAction.setFp(SystemUtil.getDeviceId3(this.distributeHandler.activity.getApplicationContext()));
         // Replaces any previous socketClient on the activity without closing it here; the
         // activity holds the new client before connecting starts.
         this.distributeHandler.activity.socketClient = new SocketClient(this.distributeHandler.activity.domain, this.distributeHandler.activity.port, this.distributeHandler.activity.handler, enterAction);
         this.distributeHandler.activity.socketClient.startConnecting();
      } catch (JSONException e) {
         // JSON errors skip the connection and are reported to DATracker with the call stack.
         e.printStackTrace();
         DATracker.getInstance().trackExceptionWithCallstack(e);
      }

   }
}
