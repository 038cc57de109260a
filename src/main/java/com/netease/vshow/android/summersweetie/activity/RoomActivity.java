/*
 * Abstract base for live-room screens that finds a socket host and opens the room socket.
 * enterRoom() branches on login state: guests get an anonymous token through
 * SignatureRequestCallback, and logged-in users pass the forbid check in EnterRoomCallback. Both
 * paths end in enterRoom(JSONObject, ...), which reads domain and port and starts a SocketClient
 * with an enter action. Incoming JSON goes to the RoomMessageDispatcher. onCreate must run before
 * any entry, since it creates the handler given to the socket client and the dispatcher.
 */
package com.netease.vshow.android.summersweetie.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.netease.vshow.android.action.EnterAction;
import com.netease.vshow.android.action.UserInfoAction;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Room;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.socket.SocketClient;
import com.netease.vshow.android.summersweetie.callback.JsonCallback;
import com.netease.vshow.android.summersweetie.gift.RoomMessageDispatcher;
import com.netease.vshow.android.summersweetie.message.JsonResponseListener;
import com.netease.vshow.android.summersweetie.message.MessageHandler;
import com.netease.vshow.android.summersweetie.model.StreamConfig;
import com.netease.vshow.android.summersweetie.observer.ObservableModule;
import com.netease.vshow.android.summersweetie.view.CustomToast;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.MediaPlayerController;
import com.netease.vshow.android.utils.NetworkUtils;
import com.netease.vshow.android.utils.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class RoomActivity extends ShareActivity implements JsonResponseListener {
    private final boolean closed = false;
    public LiveAnchor anchor;
    public List<StreamConfig> chatMessages = new ArrayList<StreamConfig>();

    /**
     * Created in onCreate and passed to each SocketClient; null before that.
     */
    protected Handler handler;
    protected List<JsonCallback> listeners = new ArrayList<JsonCallback>();
    protected int port;
    /**
     * Read by the entry callbacks when building requests, and saved with roomType in
     * onSaveInstanceState.
     */
    protected int roomId;
    protected int roomType;
    /**
     * Socket host from the last distribute reply; empty until enterRoom(JSONObject, ...) succeeds.
     */
    protected String domain = "";

    /**
     * Replaced on each successful enterRoom(JSONObject, ...) and null before the first one, which
     * is why closeSocket and sendMessage check it.
     */
    protected SocketClient socketClient;

    public RoomMessageDispatcher messageHandler;


    public User user;

    public Room room;
    public ObservableModule presenter;

    public boolean isReconnecting = false;
    public boolean isEntering = false;
    protected RoomActivity self;


    public void closeSocket() {
        if (socketClient != null) {
            socketClient.disconnect();
        }
    }

    public void addListener(JsonCallback callback) {
        listeners.add(callback);
    }

    private void registerRechargeReceiver(){

        IntentFilter filter = new IntentFilter("com.netease.vshow.android.RECHARGE_SUCCEEDED");

        LocalBroadcastManager.getInstance(this).registerReceiver(rechargeReceiver, filter);
    }

    /**
     * Drops the message when no socket client exists yet.
     */
    public void sendMessage(String msg) {
        if (socketClient != null) {
            socketClient.send(msg);
        }
    }

    /**
     * Responses that arrive while the dispatcher is null are dropped.
     */
    @Override
    public void onResponse(JSONObject response) {
        if (messageHandler != null) {
            messageHandler.dispatch(response);
        }
    }

    public abstract ObservableModule createPresenter();

    /**
     * Expects response.data to hold domain and port. If either is missing, the JSONException is
     * printed and no new socket is created, so any earlier client stays in place.
     */
    public void enterRoom(JSONObject response, String random, String timestamp, String token, String userId) {
        try {
            JSONObject jsonRoom = response.getJSONObject("data");
            domain = jsonRoom.getString("domain");
            port = jsonRoom.getInt("port");
            EnterAction enterAction = new EnterAction();
            enterAction.setAction("enter");
            // Region is set only when debugging is enabled and is otherwise left unset here.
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
            String udid = SystemUtil.getDeviceId3(getApplicationContext());
            enterAction.setFp(udid);
            // Connecting starts right after construction, using the handler created in onCreate.
            socketClient = new SocketClient(domain, port, handler, enterAction);
            socketClient.startConnecting();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void enterAsGuest() {
        ApiRequests.requestAnonymousToken(new SignatureRequestCallback(this));
    }

    public List<JsonCallback> getListeners() {
        return listeners;
    }

    /**
     * Shows at most one toast: the disconnected warning takes precedence over the mobile-network
     * notice.
     */
    protected void checkNetwork() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            CustomToast.makeText(this, "网络断开,请检查网络连接",
                    Toast.LENGTH_LONG).show();
        } else if (NetworkUtils.isMobileNetwork(this)) {
            CustomToast.makeText(this, "你正在使用2G/3G/4G网络播放视频",
                    Toast.LENGTH_LONG).show();
        }
    }


    public void checkRoomAccess() {
        ApiRequests.requestForbidUser(LoginInfo.getUserId(), new EnterRoomCallback(this));
    }

    /**
     * Starts the asynchronous entry chain, so the socket is not yet open when this returns.
     */
    public void enterRoom() {
        if (!LoginInfo.isLogin()) {
            enterAsGuest();
        } else {
            checkRoomAccess();
        }
    }

    /**
     * Only logged-in users send this. The request number is fixed at 1024, and the message goes
     * through sendMessage, so it is lost if no socket exists.
     */
    public void sendUserInfoRequest() {
        if (LoginInfo.isLogin()) {
            UserInfoAction uia = new UserInfoAction();
            uia.setAction("userInfo");
            uia.setUserId(LoginInfo.getUserId());
            uia.setReqNo(1024L);
            sendMessage(uia.toString());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // self, handler and dispatcher are set here, so a subclass can enter a room after calling
        // super.onCreate.
        self = this;
        handler = new MessageHandler(this);
        checkNetwork();
        messageHandler = new RoomMessageDispatcher(this);
        registerRechargeReceiver();

        MediaPlayerController.stopLiveAudio(this);

    }

    /**
     * Clears listeners and unregisters the recharge receiver; closing the socket is left to
     * subclasses.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        listeners.clear();
        unregisterRechargeReceiver();
    }

    private void unregisterRechargeReceiver(){
        if (rechargeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(rechargeReceiver);
        }
    }

    private final BroadcastReceiver rechargeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Only roomId and roomType are saved; the socket and user state must be rebuilt on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("roomId", roomId);
        outState.putInt("roomType", roomType);
    }
}
