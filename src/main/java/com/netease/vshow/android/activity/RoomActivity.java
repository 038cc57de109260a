/*
 * Abstract base for a live room screen, holding the room's chat socket, player fragment, recharge
 * popup, timer and listener list for subclasses. onCreate builds the message handler, registers a
 * local receiver for successful recharges, and requests the fast recharge switch and the top skin
 * image. It then resolves the room id from the intent or saved state and passes it to
 * MediaPlayerController. Requests go to ApiClient with small handler objects that are given this
 * activity. Socket requests go through sendRequest, which drops them while no socket exists.
 * onDestroy cancels the timer, unregisters the receiver, and resets the red packet view and defend
 * war controller.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.action.FollowAction;
import com.netease.vshow.android.action.UserInfoAction;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.GuardInfoEntity;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Room;
import com.netease.vshow.android.entity.SofaEntity;
import com.netease.vshow.android.entity.SpeaktoUser;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.entity.UserInfo;
import com.netease.vshow.android.fragment.LiveComboAnimationFragment;
import com.netease.vshow.android.fragment.LiveGiftAnimationFragment;
import com.netease.vshow.android.fragment.LiveGiftFragment;
import com.netease.vshow.android.fragment.LivePlayerVideoFragment;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.service.MediaPlayerService;
import com.netease.vshow.android.socket.SocketClient;
import com.netease.vshow.android.utils.DefendWarTimerController;
import com.netease.vshow.android.utils.DialogUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.MediaPlayerController;
import com.netease.vshow.android.utils.NetworkUtils;
import com.netease.vshow.android.utils.TrackingEvents;
import com.netease.vshow.android.view.LiveRedPacketView;
import com.netease.vshow.android.view.RechargePopWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RoomActivity extends ShareActivity{

	protected int roomType;
	public String roomTitle;
	/**
	 * Only this field is saved in onSaveInstanceState, not the value from the abstract getRoomId.
	 */
	public int roomId;
	protected int roomState;
	protected int plat = 0;
	protected String entrance = "";

	protected SocketClient socketClient;
	protected String domain;
	protected int port;
	protected int broadcastOn;
	
	protected FragmentManager fragmentManager;
	protected UserInfo userInfo;
	protected GuardInfoEntity guardInfo;

	/**
	 * Starts at 1 and is read through getRoomMode.
	 */
	protected int roomMode = 1;

	public int getRoomMode() {
		return roomMode;
	}

	protected List<SofaEntity> sofaList = new ArrayList<SofaEntity>();
	/**
	 * getChatMessages returns this same list, so callers that change it change the room's list.
	 * Adding the same listener twice stores it twice, and remove takes out only the first copy.
	 */
	protected List<MessageListener> messageListeners = new ArrayList<MessageListener>();
	protected boolean chatEnabled = true;
	protected RelativeLayout anchorLayout;
	public LivePlayerVideoFragment playerFragment;
	public boolean forceRefresh = false;
	
	protected List<Gift> giftList = new ArrayList<Gift>();
	protected LiveComboAnimationFragment comboFragment;

	protected ImageView topSkinView;
	protected RelativeLayout bottomLayout;
	protected RechargePopWindow rechargePopWindow;
	protected boolean rechargeEnabled = true;
	private Timer timer;
	public Handler handler;
	protected LiveRedPacketView redPacketView;
    private DefendWarTimerController defendWarController;

	public List<MessageListener> getChatMessages() {
		return messageListeners;
	}

	public abstract LiveGiftAnimationFragment getGiftAnimationFragment();

	/**
	 * Shows a toast only when offline or on mobile data; other connections get no toast.
	 */
	protected void showNetworkHint() {
		if (!NetworkUtils.isNetworkAvailable(RoomActivity.this)) {
			Toast.makeText(RoomActivity.this, this.getResources().getString(R.string.room_wifi_not_connect), Toast.LENGTH_LONG).show();
		}else if (NetworkUtils.isMobileNetwork(RoomActivity.this)) {
			Toast.makeText(RoomActivity.this, this.getResources().getString(R.string.room_wifi_using), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * An anonymous user makes one request. A logged-in user makes two: the forbidden-user status,
	 * then the broadcast switch, signed with the stored token, timestamp and random values.
	 */
	public void requestUserStatus(){
		if (!LoginInfo.isLogin()) {
			ApiClient.postArray("http://www.liveshow.example/api/accessToken?type=anon",
					null, new RoomDistributeHandler(this));
		}else {
			ApiClient.postArray("https://www.liveshow.example/spe-data/api/forbiddenUser.htm?userId=" + LoginInfo.getUserId(),
					null, new RoomSealStatusHandler(this));
			RequestParams params = new RequestParams();
			params.put("userId", LoginInfo.getUserId());
			params.put("token", LoginInfo.getNewToken());
			params.put("timestamp", LoginInfo.getTimestamp());
			params.put("random", LoginInfo.getRandom());
			ApiClient.postArray("https://www.liveshow.example/spe-data/api/broadcastSwitch/getBroadcastOn.htm",
					params, new RoomBroadcastStatusHandler(this));
		}
	}

	/**
	 * 断开聊天连接
	 */
	protected void stopChatHelper() {
		if (socketClient != null) {
			socketClient.disconnect();
		}
	}

	/**
	 * A room id of 0 or less means the room was not entered yet, so entering is requested again.
	 * Otherwise the existing player restarts, which needs playerFragment to be set. User status is
	 * requested in both cases.
	 */
	public void refreshRoom() {
		if (getRoomId() <= 0) {
			requestEnterRoom();
		}else {
			playerFragment.startPlayback();
		}
		requestUserStatus();
	}

	protected abstract void requestEnterRoom();

	/** Staying after the leave prompt: the room, released before the prompt, is refreshed as after a reconnect. */
	public void onLeaveCancelled() {
		// A room with no id yet is entered again, not just restarted.
		refreshRoom();
	}

	/** A report waits for the room's dashboard (the current user), as the live room's report does. */
	public boolean canReport() {
		return isUserLoaded();
	}





	public void addChatMessage(MessageListener listener) {
		messageListeners.add(listener);
	}

	

	/**
	 * 停止播放并断开聊天连接
	 */
	protected void releaseRoomResources() {
		// Dereferences both playerFragment and socketClient without checks, so both must already
		// be set.
		playerFragment.stopVideoView();
		socketClient.disconnect();
	}
	
	protected void startRoomTimer() {
		// The first run comes after 300000 ms (5 minutes) and it repeats every 5 minutes;
		// onDestroy cancels the timer held in this field.
		timer = new Timer();
		timer.schedule(new RoomLiveTimeTask(this), 300000L, 300000L);
	}
	

	public abstract Room getRoom();
	public abstract LiveAnchor getAnchor();

	public abstract SpeaktoUser getSpeakToUser();
	public abstract User getCurrentUser();

	public abstract int getRoomId();
	
	/**
	 * The broadcast switch of the logged-in user (broadcast_on), 1 when broadcasts are shown.
	 */
	public int getBroadcastMode() {
		return broadcastOn;
	}

	public boolean isRoomInfoLoaded() {
		return getRoom() != null;
	}

	public boolean isRechargeEnabled() {
		return rechargeEnabled;
	}


	/**
	 * Disabling clears the player and video URI held by MediaPlayerService and stops the player
	 * service before the controller is told. The controller is created on first use, reused after
	 * that, and stopped in onDestroy.
	 */
	public void setDefendWar(boolean enable) {
	    if (!enable) {
			MediaPlayerService.setPlayer(null);
			MediaPlayerService.setVideoUri(null);
			if (playerFragment != null) {
				playerFragment.stopPlayerService();
			}
		}

        if (defendWarController == null) {
            defendWarController = new DefendWarTimerController(this);
        }

		defendWarController.setDefendWarEnabled(enable);
	}

	/**
	 * Fires on the local RECHARGE_SUCCEEDED broadcast and asks the socket for fresh user info,
	 * which happens only when logged in and connected.
	 */
	private final BroadcastReceiver rechargeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
			RoomActivity.this.refreshUserInfo();
        }
    };
    
    protected void requestFastRechargeSwitch() {
		// Asks for the ROOM_FAST_RECHARGE_CODE switch; the reply goes to RoomFastRechargeHandler.
		RequestParams params = new RequestParams();
		params.put("codes", "ROOM_FAST_RECHARGE_CODE");
		ApiClient.postArray("http://www.liveshow.example/spe-data/api/switch/getStatus.htm",
				params, new RoomFastRechargeHandler(this));
	}

	/**
	 * With recharge disabled it opens the full recharge page, just as openRechargePage does.
	 * Otherwise each call builds a new popup and toggles it against anchorLayout, dropping the old
	 * reference first.
	 */
	public void showRechargeEntry() {
		if (!isRechargeEnabled()) {
			TrackingEvents.trackPayBigWindow();
			Intent intent = new Intent(this, RechargeNewActivity.class);
			startActivity(intent);
		} else {
			TrackingEvents.trackPaySmallWindow();
			if (rechargePopWindow != null) {
				rechargePopWindow = null;
			}
			rechargePopWindow = new RechargePopWindow(this);
			rechargePopWindow.toggle(anchorLayout);
		}
	}

	public void openRechargePage() {
		TrackingEvents.trackPayBigWindow();
		Intent intent = new Intent(this, RechargeNewActivity.class);
		startActivity(intent);
	}

	public void refreshUserInfo() {
		requestUserInfo();
	}

	public void requestUserInfo() {
		if (LoginInfo.isLogin()) {
			// Request number 1024 goes out over the socket, so nothing is sent before socketClient
			// exists.
			UserInfoAction userInfoAction = new UserInfoAction();
			userInfoAction.setAction("userInfo");
			userInfoAction.setUserId(LoginInfo.getUserId());
			userInfoAction.setReqNo(1024);
			sendRequest(userInfoAction.toString());
		}
	}

	public void showLoginDialog() {
		// Shows nothing for a logged-in user; fragmentManager must be set before this is called.
		if (!LoginInfo.isLogin()) {
			LoginRegisterDialog dialog = new LoginRegisterDialog();
			dialog.show(fragmentManager, "loginWindowDialogFragment");
		}
	}

	public void followAnchor() {
		// Only sends when an anchor exists and is not followed yet. Long.parseLong throws
		// NumberFormatException if the anchor's user id is not numeric.
		if (getAnchor() != null && !getAnchor().isFollowed()) {
			FollowAction follow = new FollowAction();
			follow.setFollowId(Long.parseLong(getAnchor().getUserId()));
			sendRequest(follow.toString());
		}
	}

	public void sendRequest(String request) {
		if (socketClient != null) {
			socketClient.send(request);
		}
	}


	public abstract void showGiftFragment();
	public abstract void hideGiftFragment();

	public void removeChatMessage(MessageListener listener) {
		messageListeners.remove(listener);
	}


	
	
	public abstract LivePlayerVideoFragment getPlayerFragment();

	public abstract UserInfo getUserInfo();

	public abstract boolean isLive();

	public abstract LiveGiftFragment getGiftFragment();

	public abstract void setGiftList(List<Gift> giftList);

	public abstract String getGuardPrince();

	public abstract void setSpeakToUser(SpeaktoUser user);

	public abstract void setGuardInfo(GuardInfoEntity guardInfo);

	public abstract boolean isLiveAvailable();

	public abstract boolean isUserLoaded();

	public abstract String getLiveUrl();

	public abstract void setSpeakToTarget(SpeaktoUser user);

	public abstract void switchTab(int tabIndex);

	public abstract void showComboFragment();

	public abstract void hideComboFragment();

	/**
	 * One socket reply or broadcast (JSON with respType), from RoomMessageHandler. Rooms override it.
	 */
	protected void onMessageReceived(JSONObject json) throws JSONException {
	}

	/**
	 * A part of the room became ready (its fragment attached: 1 gift panel, 2 audience list,
	 * 11/12 ranks, 20 player). Rooms override it to start entering once their parts are ready.
	 */
	public void onRoomStateChanged(int state) {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is created first, because showNotice posts to it.
		handler = new RoomMessageHandler(this);
		registerRechargeReceiver();
		requestFastRechargeSwitch();
		requestTopSkin();

		// An intent with no roomId gives -1, and only then is the saved value used. A saved bundle
		// without the key gives 0. This local variable shadows the roomId field, which is left
		// unchanged.
		int roomId = getIntent().getIntExtra("roomId", -1);
		if (savedInstanceState != null) {
			if (roomId == -1) {
				roomId = savedInstanceState.getInt("roomId");
			}
		}
		MediaPlayerController.stopLiveAudioExcept(this, roomId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		if (rechargeReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(rechargeReceiver);
		}
		if (redPacketView != null) {
			redPacketView.reset();
		}
		if (defendWarController != null)
		    defendWarController.stop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the roomId, roomType and plat fields so they can be read back after recreation.
		outState.putInt("roomId", roomId);
		outState.putInt("roomType", roomType);
		outState.putInt("plat", plat);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The red packet view is released on every stop, but reset only in onDestroy.
		if (redPacketView != null) {
			redPacketView.release();
		}
	}

	private void registerRechargeReceiver(){
		IntentFilter filter = new IntentFilter("com.netease.vshow.android.RECHARGE_SUCCEEDED");
		LocalBroadcastManager.getInstance(this).registerReceiver(rechargeReceiver, filter);
	}

	void showTopSkin(String url){
		Logger.logInfoWithTag("wangxiaofeng", "loadTopSkin: " + url);
		// Looks up the skin view once and caches it. If the layout has no such view, nothing is
		// shown.
		if (topSkinView == null) topSkinView = (ImageView) this.findViewById(R.id.live_skin_view);//换肤
		if (topSkinView != null) {
			topSkinView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(url,topSkinView);
		}
	}

	private void requestTopSkin() {

		Logger.logInfoWithTag("wangxiaofeng", "getTopSkin");
		RequestParams params = new RequestParams();
		params.put("source", "common");
		params.put("module", "room_top");
        ApiClient.postArray("http://www.liveshow.example/spe-data/api/skin/getPics.htm", params, new RoomTopResponseHandler(this));
    }

	void showNotice(String title, String content) {
		// The dialog's dismiss listener does nothing. Playback pauses right away, and
		// RoomFinishTask runs 3000 ms later whether or not the dialog is dismissed.
		DialogUtils.showNoticeDialog(this, title, content, new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		playerFragment.pausePlayback();
		handler.postDelayed(new RoomFinishTask(RoomActivity.this), 3000);
	}
	
}
