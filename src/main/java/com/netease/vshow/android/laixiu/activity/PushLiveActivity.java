/*
 * Anchor-side live broadcast screen. It creates a LiveStreamManager as the presenter, attaches the
 * camera surface, wires the on-screen components as presenter observers and forwards lifecycle
 * stages to the presenter as numbered events. The room id and type come from saved state, and the
 * launching intent overrides them when it carries a roomId. A heartbeat runs between onStart and
 * onStop, and ExitLiveGuard schedules an exit on stop and cancels it on start and on destroy. When
 * the app leaves the foreground a back motion message goes to the room chat, and the next onResume
 * sends the front one.
 */
package com.netease.vshow.android.laixiu.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.action.GroupChatAction;
import com.netease.vshow.android.laixiu.component.AbstractLiveComponent;
import com.netease.vshow.android.laixiu.component.LiveAudiencesComponent;
import com.netease.vshow.android.laixiu.component.LiveComboComponent;
import com.netease.vshow.android.laixiu.component.LiveCountdownComponent;
import com.netease.vshow.android.laixiu.component.LiveDanmuComponent;
import com.netease.vshow.android.laixiu.component.LiveFinishComponent;
import com.netease.vshow.android.laixiu.component.LiveFunctionsComponent;
import com.netease.vshow.android.laixiu.component.LiveGiftAnimationComponent;
import com.netease.vshow.android.laixiu.component.LivePublicChatComponent;
import com.netease.vshow.android.laixiu.home.AnchorSession;
import com.netease.vshow.android.laixiu.home.HomeCache;
import com.netease.vshow.android.laixiu.entity.SpeaktoUser;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.helper.ExitLiveGuard;
import com.netease.vshow.android.laixiu.helper.HeartBeatManager;
import com.netease.vshow.android.laixiu.helper.LiveStreamManager;
import com.netease.vshow.android.utils.MediaPlayerController;
import com.netease.vshow.android.laixiu.helper.NetworkStateManager;
import com.netease.vshow.android.laixiu.listener.SwitchListener;
import com.netease.vshow.android.laixiu.callback.Subject;
import com.netease.vshow.android.laixiu.view.LiveSurfaceView;
import com.netease.vshow.android.utils.StatusBarUtil;
import com.netease.vshow.android.utils.SystemUtil;

public class PushLiveActivity extends RoomActivity implements SwitchListener {

    /**
     * Main-thread handler used for the delayed start and share runnables and passed to the
     * heartbeat.
     */
    private final Handler mainHandler = new Handler();
	private LiveFunctionsComponent functionsComponent;
	private LivePublicChatComponent publicChatComponent;
	private LiveAudiencesComponent audiencesComponent;
	private View controlsView;
	LiveFinishComponent finishComponent;
	private LiveCountdownComponent countdownComponent;
	/**
	 * True while front is the last motion sent. It is set in onCreate, cleared in onStop only when
	 * the app is in the background, and set again by onResume when it sends the front motion.
	 */
	private boolean liveStarted;
	private LiveComboComponent comboComponent;
	
	private LiveDanmuComponent danmuComponent;
	private LiveGiftAnimationComponent giftAnimationComponent;

	private View audienceView;
	private View comboView;
	private View danmuView;
	private View publicChatView;

	void delayStart(Activity activity) {
		// The share step runs 3000 ms after this call.
		mainHandler.postDelayed(new PushLiveShareRunnable(this, activity),
				3000);
	}

	private void setupSurface() {
		LiveSurfaceView sv = (LiveSurfaceView)findViewById(R.id.room_window);
		((LiveStreamManager) presenter).setSurfaceView(sv);
		// The start runnable is posted 2000 ms after the surface is handed over.
		mainHandler.postDelayed(new PushLiveStartRunnable(this), 2000);

	}

	/**
	 * Hides the live controls, shows the finish panel and raises event 1002 on the presenter. It
	 * then sends cancelLive with the logged-in anchor's room, token and user number, and
	 * PushLiveRequestCallback handles the reply.
	 */
	public void registerRechargeReceiver() {
		controlsView.setVisibility(View.GONE);
		finishComponent.show();
		presenter.dispatchEvent(1002, new Object[0]);
		int roomId = AnchorSession.getInstance().getLoginAnchor().getRoomId();
		long uid = AnchorSession.getInstance().getLoginAnchor().getUserNum();
		String accessToken = AnchorSession.getInstance().getLoginAnchor().getAccessToken();
		ApiRequest.cancelLive(roomId, accessToken,
				uid, new PushLiveRequestCallback(this));
	}

	@Override
	public void onStateChanged(int state, boolean enabled) {
		// Both branches drop the room connection; only an enabled state reconnects through
		// refreshRoom. The presenter then gets the state change if it exists.
		if(!enabled){
			disconnectRoom();     
		}
		else{
			disconnectRoom();
			refreshRoom();
		}
		if (presenter != null) {
			((LiveStreamManager) presenter).onPlayStateChanged(state, enabled);
		}
	}

	@Override
	public void speakToUser(SpeaktoUser user) {
		functionsComponent.setSpeakTo(user);
		functionsComponent.showInput();
	}

	@Override
	public Subject createPresenter() {
		// Stored in presenter as well as returned, so the casts to LiveStreamManager elsewhere
		// hold.
		presenter = new LiveStreamManager(this);
		return presenter;
	}

	public LiveComboComponent unregisterRechargeReceiver() {
		// Gives callers the combo component found in onCreate and does nothing else.
		return comboComponent;
	}

	public void sendMotionFront() {
		// Sends a groupChat action whose message carries anchorMotion F; the live id is added only
		// when room is set.
		GroupChatAction act = new GroupChatAction();
		act.setAction("groupChat");
		act.setContent("");
		act.setMessage("{\"anchorMotion\":\"F\"}");
		if(room!=null)
		{
			act.setLiveId(room.getLiveId());
		}
		sendChat(act.toString());
	}
	
	public void sendMotionBack()
	{
		  // Same message as sendMotionFront, but with anchorMotion B.
		  GroupChatAction act = new GroupChatAction();
		  act.setAction("groupChat");
		  act.setContent("");
		  act.setMessage("{\"anchorMotion\":\"B\"}"); 
		  if(room!=null)
		  {
			  act.setLiveId(room.getLiveId());
		  }
		  sendChat(act.toString()); 
	}
	
	public View getDanmuView() {
		// Returns the short danmu view stored in onCreate, not danmuComponent.
		return danmuView;
	}

	public View getComboView() {
		return comboView;
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so back never closes the screen directly; outside
		// those states it only raises event 3007.
		if (finishComponent.getVisibility() != View.VISIBLE && countdownComponent.getVisibility() != View.VISIBLE) { // 起播和关播过程不能退出界面
			presenter.dispatchEvent(3007, new Object[0]);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		liveStarted = true;
		// Keeps the screen on for the whole broadcast.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        StatusBarUtil.setStatusBarColor(this, getResources().getColor(android.R.color.transparent), helper);
		setContentView(R.layout.activity_for_live_push_new_2);

		// Saved values come first. An intent roomId other than -1 then overrides both roomId and
		// roomType, with roomType defaulting to 0.
		if (savedInstanceState != null) {
			roomId = savedInstanceState.getInt("roomId");
			roomType = savedInstanceState.getInt("roomType");
		}

		try {
			if (getIntent().getIntExtra("roomId", -1) != -1) {
				roomId = getIntent().getIntExtra("roomId", -1);
				roomType = getIntent().getIntExtra("roomType", 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// onCreate finishes on the main thread before the start runnable queued here runs 2000 ms
		// later, so all the observers below are registered by then.
		setupSurface();
		// Registers this screen for network state changes; onDestroy removes it.
		NetworkStateManager.getInstance().addListener(this);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		finishComponent = (LiveFinishComponent) findViewById(R.id.live_push_finish);
		finishComponent.setVisibility(View.GONE);
		countdownComponent = (LiveCountdownComponent) findViewById(R.id.live_push_countdown);
		controlsView = findViewById(R.id.live_push_controls);

		functionsComponent = (LiveFunctionsComponent) findViewById(R.id.live_room_functions);
		
		publicChatComponent = (LivePublicChatComponent) findViewById(R.id.message);
		audiencesComponent = (LiveAudiencesComponent) findViewById(R.id.audiences);

		comboComponent = (LiveComboComponent) findViewById(R.id.room_combo_view);
		danmuComponent = (LiveDanmuComponent) findViewById(R.id.room_danmu_view);
		giftAnimationComponent = (LiveGiftAnimationComponent)findViewById(R.id.live_gift_animation);
		// The shadow and short views are stored apart from the components; getDanmuView and
		// getComboView return two of them.
		setmAudienceView(findViewById(R.id.audiences_shadow)); 
	    setmDanmuView(findViewById(R.id.room_danmu_view_short));
	    setmPublicChatView(findViewById(R.id.message_shadow));
	    setmComboView(findViewById(R.id.room_combo_view_short));
	    
		// Each component added here, including the gift view that is only cast to
		// AbstractLiveComponent, observes the presenter.
		presenter.addObserver(audiencesComponent);
		presenter.addObserver(functionsComponent);
		presenter.addObserver(publicChatComponent);
		presenter.addObserver(comboComponent);
		presenter.addObserver((AbstractLiveComponent)findViewById(R.id.live_push_gift));
		presenter.addObserver(danmuComponent);
		presenter.addObserver(giftAnimationComponent);
		presenter.addObserver(finishComponent);
		// Room data is requested only after every observer is in place.
		refreshRoom();
	}

	@Override
	protected void onDestroy() {
		// Event 1007 is dispatched before super.onDestroy, and the rest of the cleanup runs after
		// it.
		presenter.dispatchEvent(1007, new Object[0]);
		super.onDestroy();
		disconnectRoom();
		NetworkStateManager.getInstance().removeListener(this);
		HomeCache.getInstance().release();
		MediaPlayerController.stopLiveAudio(this);
		// Clears the session caches after live audio stops, and then cancels any exit that onStop
		// scheduled.
		com.netease.vshow.android.laixiu.util.SessionCache.clearAll();
        ExitLiveGuard.getInstance().cancelExit(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPause, onRestart, onResume and onDestroy each raise their own event number: 1006,
		// 1004, 1005 and 1007.
		presenter.dispatchEvent(1006, new Object[0]);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		presenter.dispatchEvent(1004, new Object[0]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.dispatchEvent(1005, new Object[0]);
		// The front motion is sent only after onStop has cleared liveStarted in the background, so
		// each return from the background sends it once.
		if (!liveStarted) {
			liveStarted = true;
			sendMotionFront();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// On API 14 and above, the content root and the surface ignore system-window insets, while
		// the controls keep them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			ViewGroup content = (ViewGroup) getWindow().getDecorView()
					.findViewById(android.R.id.content);
			View root = content.getChildAt(0);
			root.setFitsSystemWindows(false);
			getWindow().getDecorView().findViewById(R.id.room_window)
					.setFitsSystemWindows(false);
			getWindow().getDecorView().findViewById(R.id.live_push_controls).setFitsSystemWindows(true);
		}

		// The heartbeat uses the room id fixed in onCreate and is stopped again in onStop.
		HeartBeatManager.getInstance().startHeartBeat(mainHandler, roomId, (LiveStreamManager) presenter);
        ExitLiveGuard.getInstance().cancelExit(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		HeartBeatManager.getInstance().stopHeartBeat();
        // An exit is scheduled whenever the screen stops; it is cancelled when the screen starts
        // again or is destroyed.
        ExitLiveGuard.getInstance().scheduleExit(this);
		// The back motion is sent only when the whole app is in the background, not when another
		// screen of the app covers this one.
		if (!SystemUtil.isAppInForeground(getApplicationContext())) {
			liveStarted = false;
			sendMotionBack();
		}
	}

	public void setmAudienceView(View audienceView) {
		this.audienceView = audienceView;
	}

	public void setmComboView(View comboView) {
		this.comboView = comboView;
	}

	public void setmDanmuView(View danmuView) {
		this.danmuView = danmuView;
	}

	public void setmPublicChatView(View publicChatView) {
		this.publicChatView = publicChatView;
	}

}
