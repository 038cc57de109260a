/*
 * Opens the room socket after the distribute endpoint has named a server, on the path
 * RoomSealStatusHandler starts for a user with no seal. It stores the returned domain and port on
 * RoomActivity and builds an "enter" EnterAction whose random value, timestamp, token and userId
 * come from LoginInfo. It then starts a SocketClient that reports to the activity's handler.
 * RoomEnterHandler does the same work with credentials passed to it directly.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.EnterAction;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.socket.SocketClient;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RoomEnterAfterDistributeHandler implements JsonArrayCallback {
   /**
    * All activity state is reached through this handler's activity field; nothing else of the
    * handler is used.
    */
   final RoomSealStatusHandler sealStatusHandler;

   RoomEnterAfterDistributeHandler(RoomSealStatusHandler sealStatusHandler) {
      this.sealStatusHandler = sealStatusHandler;
   }

   public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String json) {
   }

   public void onSuccess(String url, int statusCode, Header[] headers, JSONObject json) {
      try {
         // A reply without a data object, or whose data lacks domain or port, throws here. Domain
         // is written before port is read, so a missing port leaves the new domain stored next to
         // the old port.
         JSONObject data = json.getJSONObject("data");
         this.sealStatusHandler.activity.domain = data.getString("domain");
         this.sealStatusHandler.activity.port = data.getInt("port");
         EnterAction enterAction = new EnterAction();
         enterAction.setAction("enter");
         // Debug builds set the region to zh_tw; otherwise the region is left unset.
         if(AppConstants.debugEnabled) {
            enterAction.setRegion("zh_tw");
         }

         // Both captcha fields are sent as empty strings on this path.
         enterAction.setCaptchaCode("");
         enterAction.setCaptchaToken("");
         // Random, timestamp and token are read from LoginInfo rather than from this reply, so
         // they reflect whatever login last stored them.
         enterAction.setRandom(LoginInfo.getRandom());
         enterAction.setRoomId(this.sealStatusHandler.activity.roomId);
         enterAction.setTimestamp(LoginInfo.getTimestamp());
         enterAction.setToken(LoginInfo.getNewToken());
         enterAction.setUserId(LoginInfo.getUserId());
         enterAction.setFp(SystemUtil.getDeviceId3(this.sealStatusHandler.activity.getApplicationContext()));
         Logger.logInfoWithTag("zhoulan", "enterAction: " + enterAction.toString());
         // The new client replaces any earlier socketClient on the activity, with no close call
         // here, and is stored on the activity before startConnecting runs.
         this.sealStatusHandler.activity.socketClient = new SocketClient(this.sealStatusHandler.activity.domain, this.sealStatusHandler.activity.port, this.sealStatusHandler.activity.handler, enterAction);
         this.sealStatusHandler.activity.socketClient.startConnecting();
      } catch (JSONException e) {
         // Parse errors skip the connection entirely and are reported to DATracker with the call
         // stack.
         e.printStackTrace();
         DATracker.getInstance().trackExceptionWithCallstack(e);
      }

   }
}
