/*
 * Base activity for a live room: it joins the room over a socket and routes the server's JSON to
 * handlers. onCreate builds the RespHandler that SocketClient later receives, and the
 * RoomMessageDispatcher to which onResult hands each JSON object. refreshRoom requests an
 * anonymous token when logged out and checks the user's forbid status when logged in. Both
 * callbacks get this activity, and connectRoom then reads domain and port from the response,
 * builds an enter action and starts the socket. Subclasses supply the presenter and speakToUser.
 */
package com.netease.vshow.android.laixiu.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.action.EnterAction;
import com.netease.vshow.android.laixiu.entity.Gift;
import com.netease.vshow.android.laixiu.entity.LiveAnchor;
import com.netease.vshow.android.laixiu.entity.Room;
import com.netease.vshow.android.laixiu.entity.SpeaktoUser;
import com.netease.vshow.android.laixiu.entity.User;
import com.netease.vshow.android.laixiu.callback.Subject;
import com.netease.vshow.android.laixiu.listener.JsonResponseListener;
import com.netease.vshow.android.laixiu.listener.ValueListener;
import com.netease.vshow.android.laixiu.g.RespCallback;
import com.netease.vshow.android.laixiu.g.RespHandler;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.helper.RoomMessageDispatcher;
import com.netease.vshow.android.laixiu.socket.SocketClient;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.MediaPlayerController;
import com.netease.vshow.android.utils.NetworkUtils;
import com.netease.vshow.android.utils.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间基类
 *
 */
public abstract class RoomActivity extends ShareActivity implements RespCallback{

	/**
	 * Written into the saved state and sent in the enter action; subclasses set it.
	 */
	protected int roomId;
	protected int roomType;
	protected String domain = "";
	protected int port;
	public Handler handler;//接收socket返回的消息
	protected RoomActivity activity;
	/**
	 * Created in onCreate; results that arrive before then are dropped by the null check in
	 * onResult.
	 */
	public RoomMessageDispatcher helper3;
	/**
	 * Stays null until connectRoom runs, which is why sendChat and disconnectRoom check it first.
	 */
	protected SocketClient connection;
	public User anchorUser;
	private final boolean closed = false;//直播间是否关闭
	public List<Gift> gifts = new ArrayList<Gift>();
	public LiveAnchor liveAnchor;
	public Room room;//直播间信息
	public Subject presenter;
	public boolean loading = false;
	public boolean sending = false;
	public ArrayList<ValueListener> users = new ArrayList<ValueListener>(0);//注册接受数据的控件的集合
	/**
	 * Listeners are appended without a duplicate check; onDestroy empties the whole list.
	 */
	public void addResponseListener(JsonResponseListener message) {
		messages.add(message);
	}
	protected List<JsonResponseListener> messages = new ArrayList<JsonResponseListener>();
	public abstract void speakToUser(SpeaktoUser body);
	/**
	 * 发送消息
	 * @param msg
	 */
	public void sendChat(String msg){
		// Text sent before connectRoom has created a socket is dropped without notice.
		if(connection != null)connection.send(msg);
	}

	@Override
	public void onResult(JSONObject json) {
		if(helper3 != null)helper3.dispatch(json);
	}
	
	public List<JsonResponseListener> getMessages() {
		return messages;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		// Must exist before connectRoom, because each SocketClient is built with this handler.
		handler = new RespHandler(this);
		checkNetwork();
		helper3 = new RoomMessageDispatcher(this);
		registerRechargeReceiver();
		// Stops any live audio that MediaPlayerController is playing when a room opens.
		MediaPlayerController.stopLiveAudio(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		messages.clear();
		unregisterRechargeReceiver();
		// A null token removes every pending callback and message, so queued socket replies never
		// reach a destroyed activity.
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys are read back by subclasses; WatchLiveActivity restores roomId and roomType
		// from them in onCreate.
		outState.putInt("roomId", roomId);
		outState.putInt("roomType", roomType);
	}
	
	/**
	 * No connection shows a warning toast, a mobile connection shows a data-usage notice, and any
	 * other connection shows nothing.
	 */
	protected void checkNetwork(){
		if(!NetworkUtils.isConnected(this)){
			CustomToast.makeText(this, "网络断开,请检查网络连接", Toast.LENGTH_LONG).show();
		}else{
			if(NetworkUtils.isMobileNetwork(this)){
				CustomToast.makeText(this, "你正在使用2G/3G/4G网络播放视频", Toast.LENGTH_LONG).show();
				
			}
		}
	}

	private void registerRechargeReceiver() {
		// Only local broadcasts with this action reach rechargeReceiver; registered in onCreate
		// and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter("com.netease.vshow.android.RECHARGE_SUCCEEDED");
		LocalBroadcastManager.getInstance(this).registerReceiver(rechargeReceiver, filter);
	}

	private void unregisterRechargeReceiver() {
		if (rechargeReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(rechargeReceiver);
		}
	}

	/**
	 * Built together with the activity object, so it already exists when onCreate registers it.
	 */
	private final BroadcastReceiver rechargeReceiver = new RechargeReceiver(this);
	
	/**
	 * 加载直播间信息
	 */
	public void loadRoomInfo(){
		// Path for logged-out users: fetches an anonymous access token, and EnterRoomTokenCallback
		// continues room entry with this activity.
		ApiRequest.getAnonAccessToken( new EnterRoomTokenCallback(this));
	}
	
	/**
	 * 加载用户信息 
	 */
	public void loadUserInfo(){
		// Path for logged-in users: checks the current user's forbid status through
		// EnterRoomForbiddenCallback.
		ApiRequest.forbidUser( LoginInfo.getUserId(), new EnterRoomForbiddenCallback(this));
	}

	public abstract Subject createPresenter();
	/**
	 * 根据返回的地址连接直播间
	 */
	public void connectRoom(JSONObject json,String random,String timestamp,String token,String userId){
		try {
			// Expects a response of the form data.domain and data.port. A missing key throws
			// JSONException, which is only printed; domain may already be updated, but no socket
			// is created or started.
			JSONObject data = json.getJSONObject("data");
			this.domain = data.getString("domain");
			this.port = data.getInt("port");
			EnterAction enter = new EnterAction();
			enter.setAction("enter");
			boolean debugEnabled = AppConstants.debugEnabled;
			// Region is set only when AppConstants.debugEnabled is true.
			if(debugEnabled)enter.setRegion("zh_tw");
			// Captcha code and captcha token are always sent empty.
			enter.setCaptchaCode("");
			enter.setCaptchaToken("");
			enter.setRandom(random);
			enter.setRoomId(roomId);
			enter.setTimestamp(timestamp);
			enter.setToken(token);
			enter.setUserId(userId);
			enter.setFp(SystemUtil.getDeviceId3(getApplicationContext()));
			// Replaces connection without closing an earlier one, so callers disconnect first, as
			// WatchLiveActivity does before it refreshes the room.
			this.connection = new SocketClient(domain, port, handler, enter);
			connection.startConnecting();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据登录状态加载进入直播间所需的信息
	 */
	public void refreshRoom(){
		// Picks the anonymous path or the logged-in path, and each one ends in connectRoom through
		// its callback.
		if(!LoginInfo.isLogin()){
			this.loadRoomInfo();
		} else {
			this.loadUserInfo();
		}
	}
	
	/**
	 * 断开直播间连接
	 */
	public void disconnectRoom(){
		if(connection != null){
			connection.disconnect();
		}
	}
	
	public void sendHeartbeat(){
		// Logged-out viewers send nothing; logged-in users request their user card, and
		// RoomBalanceCallback handles the reply.
		if(LoginInfo.isLogin()){
			ApiRequests.requestUserCard(new RoomBalanceCallback(RoomActivity.this));
		}
	}

}
