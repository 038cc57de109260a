/*
 * Base for love room screens that holds shared room state and the connection flow. onCreate builds
 * the RespHandler, the LoveMessageDispatcher whose presenter becomes the shared event source, and
 * the recharge receiver registration. loadEnterToken starts one of two callback chains:
 * ForbiddenCheckCallback then SocketHostCallback for logged-in users, or TempTokenCallback then
 * EnterRoomCallback otherwise. Both chains end in enterRoom, which opens the SocketConnection.
 * Replies delivered to onResult go to the dispatcher, and sendRaw writes to the socket.
 */
package com.netease.vshow.android.love.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.netease.vshow.android.activity.ShareActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.action.EnterAction;
import com.netease.vshow.android.laixiu.listener.JsonResponseListener;
import com.netease.vshow.android.laixiu.event.PendingItem;
import com.netease.vshow.android.laixiu.g.RespCallback;
import com.netease.vshow.android.laixiu.g.RespHandler;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.love.entity.LoveGift;
import com.netease.vshow.android.love.entity.LoveHost;
import com.netease.vshow.android.love.entity.LoveRoom;
import com.netease.vshow.android.love.entity.LoveUser;
import com.netease.vshow.android.love.helper.LoveMessageDispatcher;
import com.netease.vshow.android.love.observer.EventSource;
import com.netease.vshow.android.love.socket.SocketConnection;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.MediaPlayerController;
import com.netease.vshow.android.utils.NetworkUtils;
import com.netease.vshow.android.utils.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LoveRoomActivity extends ShareActivity implements RespCallback {
    public static int mode;
    public String titleText;
    public String subtitleText;
    public String extraInfo;
    public Handler handler;
    public int giftCount;
    public int roomNo;
    public EventSource presenter;
    public LoveRoom room;
    public LoveHost host;
    public LoveUser user;
    /**
     * Gifts grouped by a type key. findGift searches only keys 1 and 2.
     */
    public Map<Integer, List<LoveGift>> giftsByType = new HashMap<>();
    public List<LoveUser> userList = new ArrayList<>();
    public LoveMessageDispatcher socketMessageHelper;
    public boolean ready = false;
    public String sortKey = "date";
    public static int invalidId = -1;
    public ArrayList<PendingItem> pendingItems = new ArrayList<>(0);
    protected int roomType;
    public int roomId;
    /**
     * Filled by enterRoom from the login-server reply; before that the domain is empty and the
     * port is 0.
     */
    protected String socketDomain = "";
    protected int socketPort;
    /**
     * Null until enterRoom runs. sendRaw and closeSocket check for null, so calls made before then
     * are silently dropped.
     */
    protected SocketConnection socketClient;
    protected List<JsonResponseListener> messageList = new ArrayList<>();
    protected LoveRoomActivity self;
    private final boolean noPendingItemsHold = false;
    /**
     * Created with the field, so the instance registered in onCreate is the same one unregistered
     * in onDestroy.
     */
    private final BroadcastReceiver rechargeReceiver = new RechargeReceiver(this);

    private void registerRechargeReceiver() {
        // Only broadcasts with this action sent through LocalBroadcastManager in this process
        // reach the receiver.
        IntentFilter filter = new IntentFilter("com.netease.vshow.android.RECHARGE_SUCCEEDED");
        LocalBroadcastManager.getInstance(this).registerReceiver(rechargeReceiver, filter);
    }

    private void unregisterRechargeReceiver() {
        if (rechargeReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(rechargeReceiver);
    }

    public abstract EventSource createPresenter();

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void addMessageListener(JsonResponseListener listener) {
        messageList.add(listener);
    }

    public void sendRaw(String content) {
        if (socketClient != null) {
            socketClient.send(content);
        }
    }

    @Override
    public void onResult(JSONObject response) {
        Logger.logDebugTagged("enterRoom", "onMessage---->");
        // Replies arriving before onCreate has built the dispatcher are dropped.
        if (socketMessageHelper != null) {
            Logger.logDebugTagged("enterRoom", "mLoveSocketMessageHelper---->");
            socketMessageHelper.dispatchResponse(response);
        }
    }

    /**
     * Expects a "data" object with "domain" and "port". A missing field throws JSONException,
     * which is printed, and no connection is made. The random, timestamp and token come from the
     * caller: freshly signed values for anonymous users, or LoginInfo values for logged-in ones.
     */
    public void enterRoom(JSONObject data, String random, String timestamp, String token,
            String userId) {
        try {
            JSONObject demon = data.getJSONObject("data");
            socketDomain = demon.getString("domain");
            socketPort = demon.getInt("port");
            EnterAction enterAction = new EnterAction();
            enterAction.setAction("enter");
            // The region is set only when debugging is enabled.
            if (AppConstants.debugEnabled) {
                enterAction.setRegion("zh_tw");
            }
            enterAction.setCaptchaCode("");
            enterAction.setCaptchaToken("");
            enterAction.setRandom(random);
            enterAction.setRoomId(roomId);
            enterAction.setTimestamp(timestamp);
            enterAction.setToken(token);
            enterAction.setUserId(userId);
            enterAction.setFp(SystemUtil.getDeviceId3(getApplicationContext()));

            // The connection takes the handler created in onCreate, so enterRoom must not run
            // before onCreate.
            socketClient = new SocketConnection(socketDomain, socketPort, handler, enterAction);
            socketClient.startConnecting();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Searches type 1 and then type 2 and returns the first match. An unknown id returns a new
     * empty LoveGift instead of null, so callers get default values rather than a null.
     */
    public LoveGift findGift(int id) {
        List<LoveGift> list = giftsByType.get(1);
        if (list != null)
            for (LoveGift gift : list)
                if (gift.getGiftId() == id)
                    return gift;

        list = giftsByType.get(2);
        if (list != null)
            for (LoveGift gift : list)
                if (gift.getGiftId() == id)
                    return gift;

        return new LoveGift();
    }

    public void closeSocket() {
        if (socketClient != null) {
            socketClient.disconnect();
        }
    }

    public List<JsonResponseListener> getMessages() {
        return messageList;
    }

    /**
     * Only shows a warning and never blocks entry. The mobile-network check runs only when a
     * network is available.
     */
    protected void checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            CustomToast.makeText(this, "网络断开,请检查网络连接", Toast.LENGTH_LONG).show();
        } else if (NetworkUtils.isMobileNetwork(this)) {
            CustomToast.makeText(this, "你正在使用2G/3G/4G网络播放视频", Toast.LENGTH_LONG).show();
        }
    }

    public void requestTempToken() {
        ApiRequests.requestAnonymousToken(new TempTokenCallback(this));
    }

    public void checkRoomForbidden() {
        ApiRequests.requestForbidUser(LoginInfo.getUserId(), new ForbiddenCheckCallback(this));
    }

    /**
     * Each chain ends in enterRoom, which needs roomId to be set before this is called.
     */
    public void loadEnterToken() {
        // 已登录用户先检查是否被封停，未登录用户获取临时token
        if (LoginInfo.isLogin()) {
            checkRoomForbidden();
        } else {
            requestTempToken();
        }
    }

    public void requestBalance() {
        if (LoginInfo.isLogin()) {
            // Goes over the socket, so it is dropped if no connection has been made yet.
            sendRaw("{\"action\":\"getBalance\"}");
        }
    }

    public int getRoomId() {
        return roomId;
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        // Created before anything else here because enterRoom later hands it to the socket
        // connection.
        handler = new RespHandler(this);
        checkNetwork();
        socketMessageHelper = new LoveMessageDispatcher(self);
        // Shares the dispatcher's event source, so dispatchEvent calls made through presenter
        // reach the object the dispatcher uses.
        presenter = socketMessageHelper.presenter;
        registerRechargeReceiver(); //订阅充值通知
        MediaPlayerController.stopLiveAudio(this);
        titleText = getResources().getString(2131100342);
        subtitleText = getResources().getString(2131100369);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener list is emptied and the receiver unregistered, matching the registrations
        // made in onCreate.
        messageList.clear();
        unregisterRechargeReceiver(); //取消订阅充值通知
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the same keys that LoveActivity.readRoomExtras reads back when the activity is
        // recreated.
        outState.putInt("roomId", roomId);
        outState.putInt("roomType", roomType);
    }
}
