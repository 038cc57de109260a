/*
 * Shows a sliding banner in the live room for large official red packets sent in other rooms, and
 * opens that room when the banner is tapped. Construction casts the context to RoomActivity,
 * registers the view there as a message listener and posts a config request. onMessage filters
 * each packetRichMsg, stores its roomId and calls showBroadcast. showBroadcast moves the previous
 * text into the second row, then picks animateIn for a first banner or animateInWithSecond while
 * isShowing is set, and the swap pushes the old row up as the new one rises.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包广播通知
 */
public class LiveRedPacketBroadcastView extends RelativeLayout implements View.OnClickListener, MessageListener {
	/** 透明背景 */
	private static final int BACKGROUND_COLOR = 0x00000000;
	
	/** 广播提示的最低额度 */
	int minCurrency = 50000;
	
	/**
	 * ARGB colour with alpha 0xf3, so nearly opaque. The root uses it while hidden, and the
	 * animate methods move it onto the sliding panels while clearing the root to transparent.
	 */
	static final int highlightColor = Color.parseColor("#f3e83f45");
	
	/**
	 * First row: it holds messageText, is the only view with the tap listener, and is moved by
	 * every animation.
	 */
	LinearLayout packetLayout;
	/**
	 * Second row, holding oldMessageText; it is made visible and slid away only when a new banner
	 * arrives while one is already showing.
	 */
	LinearLayout secondLayout;
	private TextView messageText;
	/**
	 * Receives the previous banner text in showBroadcast, so the swap animation can show it
	 * leaving.
	 */
	private TextView oldMessageText;
	
	private Context context;
	private RoomActivity roomActivity;
	
	/**
	 * Set by animateIn. showBroadcast reads it to choose between a fresh slide-in and the two-row
	 * swap, and nothing in this class clears it.
	 */
	boolean isShowing;
	
	/** 房间id */
	private int roomId;

	/**
	 * Created with this view. animateInWithSecond removes pending hideRunnable posts from it, so
	 * the runnable must be posted to this same handler for that removal to work.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new RedPacketBroadcastHandler(this);

	Runnable hideRunnable = new RedPacketBroadcastTicker(this);

	/**
	 * Every constructor stores the context before init, because init casts it to RoomActivity;
	 * inflating this view under any other context throws ClassCastException.
	 */
	@SuppressLint("NewApi")
	public LiveRedPacketBroadcastView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	public LiveRedPacketBroadcastView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public LiveRedPacketBroadcastView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * The current text is copied to the second row before it is overwritten, so the swap shows the
	 * old banner leaving. The message is HTML: the unescaped nick, a full-width colon, a fixed
	 * string, and a second string inside a #FFF158 font tag that Html.fromHtml turns into a
	 * coloured span.
	 */
	private void showBroadcast(String nick) {
		oldMessageText.setText(messageText.getText());
		String message = "";
		message = StringUtils.unescapeHtml(nick) + "："
				+ getResources().getString(R.string.redpacket_packet_over1)
				+ "<font color='#FFF158'>" + getResources().getString(R.string.redpacket_packet_broadcast) + "</font>";
		messageText.setText(Html.fromHtml(message, null, null));
		if (!isShowing) {
			animateIn();
		} else {
			animateInWithSecond();
		};
	}
	
	/**
	 * Registers with the activity so room messages reach onMessage, inflates the layout, then
	 * posts the config request.
	 */
	private void init() {
		roomActivity = (RoomActivity) context;
		roomActivity.addChatMessage(this);
		
		initViews();
		loadConfig();
	}
	
	/**
	 * Inflates with this RelativeLayout as parent. The view starts GONE, so nothing shows until
	 * the first message that passes the filters.
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		inflater.inflate(R.layout.live_room_red_packet_broadcast_view, this);
		
		packetLayout = (LinearLayout) findViewById(R.id.lin_redpacket_broadcast_fisrt);
		messageText = (TextView) findViewById(R.id.tv_redpacket_broadcast_message);
		secondLayout = (LinearLayout) findViewById(R.id.lin_redpacket_broadcast_second);
		oldMessageText = (TextView) findViewById(R.id.tv_redpacket_broadcast_old_message);;
		
		packetLayout.setOnClickListener(this);
		
		setBackgroundColor(highlightColor);
		
		setVisibility(View.GONE);
	}
	
	private void loadConfig() {
		fetchConfig();
	}
	
	/**
	 * Slides packetLayout up from one own-height below its place to rest (Y from 1 to 0, relative
	 * to itself) over 500 ms at constant speed. The root turns transparent and the colour moves to
	 * the panel, so the area the panel has not yet covered stays see-through.
	 */
	private void animateIn() {
		isShowing = true;
		setVisibility(View.VISIBLE);

		setVisibility(View.VISIBLE);
		setBackgroundColor(BACKGROUND_COLOR);
		packetLayout.setBackgroundColor(highlightColor);
		packetLayout.clearAnimation();
		TranslateAnimation anim1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		anim1.setDuration(500L);
		anim1.setInterpolator(new LinearInterpolator());
		packetLayout.startAnimation(anim1);
		anim1.setAnimationListener(new RedPacketBroadcastStartListener(this));
	}

	/**
	 * A pending hideRunnable is cancelled first so it cannot fire during the swap. Both rows
	 * animate for 500 ms: packetLayout rises from below (Y 1 to 0) while secondLayout, holding the
	 * old text, moves up by its own height (Y 0 to -1). Only anim2 gets a listener.
	 */
	private void animateInWithSecond() {
		handler.removeCallbacks(hideRunnable);
		
		setVisibility(View.VISIBLE);
		setBackgroundColor(BACKGROUND_COLOR);
		secondLayout.setBackgroundColor(highlightColor);
		packetLayout.setBackgroundColor(highlightColor);
		
		TranslateAnimation anim1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		anim1.setDuration(500L);
		anim1.setInterpolator(new LinearInterpolator());
		packetLayout.startAnimation(anim1);
		
		TranslateAnimation anim2 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		anim2.setDuration(500L);
		anim2.setInterpolator(new LinearInterpolator());
		secondLayout.setVisibility(View.VISIBLE);
		secondLayout.startAnimation(anim2);
		anim2.setAnimationListener(new RedPacketViewAnimListener(this));
	}

	/**
	 * Reverse of animateIn: the panel slides down by its own height (Y 0 to 1) over 500 ms, and
	 * what happens after the slide is left to the listener it is handed.
	 */
	final void animateOut() {
		setVisibility(View.VISIBLE);
		setBackgroundColor(BACKGROUND_COLOR);
		packetLayout.setBackgroundColor(highlightColor);
		packetLayout.clearAnimation();
		TranslateAnimation anim1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		anim1.setDuration(500L);
		anim1.setInterpolator(new LinearInterpolator());
		packetLayout.startAnimation(anim1);
		anim1.setAnimationListener(new RedPacketBroadcastHideListener(this));
	}
	
	/**
	 * Requests the config entry hongbao_view_amount_alert; the reply goes to a callback that holds
	 * this view.
	 */
	private void fetchConfig() {
		RequestParams params = new RequestParams();
		params.put("key", "hongbao_view_amount_alert");
		ApiClient.postArray("http://www.live.example/spe-data/api/common-config/get.htm", params, new RedPacketAmountAlertCallback(this));
	}

	@Override
	public void onMessage(String uri, int code, int isHistory, JSONObject body,
			JSONObject param) throws JSONException {
		// Filters run in order: official packets only, then other rooms only, then the amount must
		// reach minCurrency. roomId is stored only for a message that is shown, so the banner's tap
		// opens the room it names.
		if (uri.equals("packetRichMsg") && code == 200) {
        	Logger.logInfoWithTag("LiveRedPacketBroadcastView", "packetRichMsg respBody: " + body);
        	
        	// A missing or null ifOfficial counts as false, so such packets are never broadcast.
        	boolean ifOfficial = false;
        	if (!body.isNull("ifOfficial")) {
        		ifOfficial = body.getBoolean("ifOfficial");
        	}
        	if (!ifOfficial) { // 只广播官方红包
        		return;
        	}
        	
        	// roomId is required: getInt throws JSONException, which leaves onMessage before
        	// anything has changed.
        	int packetRoomId = body.getInt("roomId");
        	if (packetRoomId == roomActivity.getRoomId()) {
        		return;
        	}
        	
        	// An absent cCurrency reads as 0 and is dropped. With minCurrency at 50000, a packet
        	// of 30000 returns here while one of 50000 passes.
        	int cCurrency = 0;
        	if (!body.isNull("cCurrency")) {
        		cCurrency = body.getInt("cCurrency");
        	}
        	if (cCurrency < minCurrency) { // 额度小于限定额度
        		return;
        	}
        	
        	// These getters throw if broadcastType, message, user or its nick is missing. Such a
        	// message then shows nothing and leaves roomId unchanged.
        	int broadcastType = body.getInt("broadcastType");
        	String message = body.getString("message");
    		JSONObject user = body.getJSONObject("user");
    		String nick = user.getString("nick");
    		
    		roomId = packetRoomId;
    		showBroadcast(nick);
        }
	}

	@Override
	public void onClick(View v) {
		// Only the first row has this listener. The tap is always tracked, but navigation happens
		// only when the stored roomId differs from the room now open.
		switch (v.getId()) {
		case R.id.lin_redpacket_broadcast_fisrt:
			DATracker.getInstance().trackEvent("screen_red_paper", "视频区抢红包", "点击视频区抢红包通知");
			if (roomActivity.getRoomId() != roomId) {
				ActivityNavigator.openLiveRoom(roomActivity, roomId, 0, 0);
			}
			break;

		default:
			break;
		}
	}
}
