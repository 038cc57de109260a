/*
 * Drives a live room's red-packet flow from server messages: a countdown badge, an open dialog, a
 * grab-result dialog and a result-list dialog. onMessage routes packetCountDownMsg to
 * handleCountDown, which stores the badge values and shows the badge. packetStartMsg goes to
 * handleStart, which hides the badge, records packetType and packetId and shows the open dialog.
 * packetGet and getGiftPacket go to showGrabResult, and packetOverMsg to handleOver, which builds
 * the result list. Each dialog field keeps its latest dialog so dismissDialogs, release and reset
 * can close them, and follow-up runnables go to the shared handler.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.RedPacketRankAdapter;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.RedPacketResultListEntity;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.VShowJsonParser;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 直播间红包view
 * 
 */
public class LiveRedPacketView extends RelativeLayout implements
		MessageListener {
	
	/**
	 * Must be a RoomActivity: init casts it, and every constructor stores it before calling init.
	 */
	Context context;

	/** 显示发送者昵称的最低额度 */
	int broadcastThreshold = 10000;
	
	private LinearLayout container;
	private ImageView iconView;
	/**
	 * Badge text rewritten by showCountdownText; it is separate from the local countText inside
	 * showResultList.
	 */
	private TextView countText;
	
	RoomActivity roomActivity;
	/**
	 * Each dialog field holds the most recent instance. The show methods replace it, and
	 * dismissDialogs closes whichever fields are non-null.
	 */
	Dialog openDialog;
	Dialog grabResultDialog;
	Dialog resultListDialog;
	
	/**
	 * Nick from the last countdown message, or null when that message had none. It is shown on the
	 * badge only when coinAmount reaches broadcastThreshold.
	 */
	String senderNick;
	
	/** 剩余倒计时时间 */
	int remainingSeconds = -1;
	/** 红包金额 */
	int coinAmount = 0;
	/** 红包时长 */
	private int duration;
	/** 红包类型 */
	int packetType;
	/** 红包id */
	int packetId;
	
	/**
	 * Frame animation taken from the icon's drawable in initViews; the cast requires
	 * redpacket_home_anim_bg to be an animation list. startCountdown starts it and stopCountdown
	 * stops it.
	 */
	private AnimationDrawable iconAnimation;
	
	/**
	 * Created with this view. startCountdown sends it message 1001, and the three runnables below
	 * are posted to it with a 5000 ms delay.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new RedPacketHandler(this);

	/**
	 * Posted 5 s after a start message, once the open dialog is on screen.
	 */
	Runnable countdownRunnable = new PostMessage1003Runnable(this);
	/**
	 * Posted 5 s after a successful packetGet only; failures and the gift path do not post it.
	 */
	Runnable grabRunnable = new PostMessage1004Runnable(this);
	/**
	 * Posted 5 s after handleOver shows the result list.
	 */
	Runnable overRunnable = new PostMessage1005Runnable(this);

	/**
	 * Every constructor stores the context before init, because init casts it to RoomActivity and
	 * registers with it.
	 */
	@SuppressLint("NewApi")
	public LiveRedPacketView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public LiveRedPacketView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public LiveRedPacketView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * The parameters shadow the fields of the same names. At coinAmount 10000 or more, the
	 * unescaped nick and a send string lead the text; at 9999 only the alert string and the
	 * seconds appear. The seconds sit inside a #FFF158 font tag that Html.fromHtml renders as
	 * colour.
	 */
	@SuppressWarnings("deprecation")
	void showCountdownText(int remainingSeconds, int coinAmount,
			String senderNick) {
		String message = "";
		if (coinAmount >= broadcastThreshold) {
			message = StringUtils.unescapeHtml(senderNick)
					+ getResources().getString(R.string.redpacket_send_red)
					+ getResources().getString(R.string.redpacket_packet_alert1)
					+ "<font color='#FFF158'>" + remainingSeconds + "</font>";
		} else {
			message = getResources().getString(R.string.redpacket_packet_alert1)
					+ "<font color='#FFF158'>" + remainingSeconds + "</font>";
		}
		countText.setText(Html.fromHtml(message, null, null));
	}

	/**
	 * Toast with a custom view on roomActivity, white text and long duration. The layout is
	 * inflated with no parent, which is what the InflateParams suppression covers.
	 */
	@SuppressLint("InflateParams")
	void showToast(String message) {
		Toast toast = new Toast(roomActivity);
		toast.setDuration(Toast.LENGTH_LONG);
		LayoutInflater inflater = (LayoutInflater) roomActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.activity_room_prompt, null);
		TextView text = (TextView) v.findViewById(R.id.tv_toast_room_prompt);
		text.setTextColor(Color.WHITE);
		text.setText(message);
		toast.setView(v);
		toast.show();
	}

	/**
	 * Posts the login fields from LoginInfo together with roomOwnerId as userIdHao, the current
	 * room id, count as bobi, and userNick under the giftName key. The reply goes to a callback
	 * that holds this view.
	 */
	void sendThankBroadcast(String roomOwnerId, int count,
			String userNick) {
		Logger.logInfoWithTag("LiveRedPacketView", "doThankTuhaoBroadcast");

		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timestamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("userIdHao", roomOwnerId);
		params.put("roomId", roomActivity.getRoomId());
		params.put("bobi", count);
		params.put("giftName", userNick);

		ApiClient.postArray("http://www.live.example/spe-data/api/red-packet/room_broadcast.htm", params,
				new ThankBroadcastCallback(this));
	}

	/**
	 * A message without duration changes nothing. Otherwise coinAmount and senderNick are cleared
	 * first, so values from an earlier packet cannot carry into this one. Only a positive duration
	 * closes open dialogs and shows the badge; duration 0 still stores the fields but leaves the
	 * view as it was. Example: duration 30 with cCurrency 20000 shows the nick with 30
	 * highlighted.
	 */
	private void handleCountDown(JSONObject respBody) throws JSONException {
		if (respBody.isNull("duration")) {
			return;
		}
		coinAmount = 0;
		senderNick = null;
		
		remainingSeconds = respBody.getInt("duration");
		if (!respBody.isNull("cCurrency")) {
			coinAmount = respBody.getInt("cCurrency");
		}
		if (!respBody.isNull("senderNick")) {
			senderNick = respBody.getString("senderNick");
		}
		
		if (remainingSeconds > 0) {
			dismissDialogs();
			startCountdown();
		}
	}

	/**
	 * Linear scan comparing LoginInfo.getUserId() with each entry's user id; an empty list gives
	 * false.
	 */
	private boolean containsCurrentUser(
			ArrayList<RedPacketResultListEntity> resultList) {
		for (RedPacketResultListEntity entity : resultList) {
			if (LoginInfo.getUserId().equals(entity.getUserId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the coin count of the first entry that matches the current user, or 0 when none
	 * matches. A 0 alone cannot tell "no coins" from "not listed", which is why handleOver checks
	 * containsCurrentUser first.
	 */
	private int getCurrentUserCoin(
			ArrayList<RedPacketResultListEntity> resultList) {
		for (RedPacketResultListEntity entity : resultList) {
			if (LoginInfo.getUserId().equals(entity.getUserId())) {
				return entity.getBoCoin();
			}
		}
		return 0;
	}

	/**
	 * Returns before touching the badge if duration is absent. Next, stopCountdown hides the badge
	 * and resets remainingSeconds. packetType and packetId must be present, or getInt throws
	 * before any dialog appears. The stored packetType later picks the dialog header for packetGet
	 * replies.
	 */
	private void handleStart(JSONObject respBody) throws JSONException {
		if (respBody.isNull("duration")) {
			return;
		}

		stopCountdown();

		duration = respBody.getInt("duration");
		packetType = respBody.getInt("packetType");
		packetId = respBody.getInt("packetId");
		
		// The open listener is handed to the dialog's icon click listener together with this view.
		showOpenDialog(roomActivity, packetType, new RedPacketOpenListener(this));
		
		handler.postDelayed(countdownRunnable, 5000L);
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
	 * totalPacket and packetType must be present, and giftName defaults to an empty string.
	 * Entries are parsed from the packetGets array with the type and gift name; sendUser with its
	 * userId and nick is required.
	 */
	private void handleOver(JSONObject respBody) throws JSONException {
		int totalPacket = respBody.getInt("totalPacket");
		int packetType = respBody.getInt("packetType");
		String giftName = "";
		if (!respBody.isNull("giftName")) {
			giftName = respBody.getString("giftName");
		}
		ArrayList<RedPacketResultListEntity> results = VShowJsonParser.parseRedPacketResults(respBody.getJSONArray("packetGets"), packetType, giftName);

		JSONObject sendUser = respBody.getJSONObject("sendUser");
		String senderId = sendUser.getString("userId");
		// This local senderNick shadows the field, so the countdown nick is left unchanged here.
		String senderNick = sendUser.getString("nick");

		// A logged-in user who either sent the packet or appears in the list gets refreshUserInfo;
		// both branches call the same method.
		boolean contains = containsCurrentUser(results);
		if (LoginInfo.isLogin()) {
			// 如果红包发送者是自己，则刷新自己的波币和财神个数
			if (LoginInfo.getUserId().equals(senderId)) {
				roomActivity.refreshUserInfo();
			} else if (contains) { // 否则，如果红包列表中有自己的信息，则刷新自己的波币和财神个数
				roomActivity.refreshUserInfo();
			}
		}

		// Coins are read only for types 0 and 1. Type 2, the gift packet, and any other type keep
		// 0 even when the user is listed.
		int coinCount = 0;
		if (contains) { // 如果红包列表中有自己的信息，取出自己抢到的波币数
			switch (packetType) {
			case 0:
			case 1:
				coinCount = getCurrentUserCoin(results);
				break;
			default:
				break;
			}
		}
		showResultList(roomActivity, packetType, results, senderId, senderNick, contains, coinCount, giftName);

		handler.postDelayed(overRunnable, 5000L);
	}
	
	/**
	 * setImageResource must come before getDrawable, so that iconAnimation refers to the drawable
	 * actually shown.
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		inflater.inflate(R.layout.live_room_red_packet_view, this);
		
		iconView = (ImageView) findViewById(R.id.img_live_room_red_packet_icon);
		container = (LinearLayout) findViewById(R.id.lin_live_room_red_packet_container);
		countText = (TextView) findViewById(R.id.tv_live_room_red_packet_text);
		
		iconView.setImageResource(R.drawable.redpacket_home_anim_bg);
		iconAnimation = (AnimationDrawable) iconView.getDrawable();
	}

	private void loadConfig() {
		fetchConfig();
	}
	
	/**
	 * Shows the badge with the stored values, starts the icon frames and sends message 1001 to
	 * handler.
	 */
	private void startCountdown() {
		setVisibility(View.VISIBLE);
		showCountdownText(remainingSeconds, coinAmount, senderNick);
		iconAnimation.start();
		handler.sendEmptyMessage(1001);
	}

	/**
	 * remainingSeconds of -1 marks that no countdown is running. handleStart calls this before
	 * showing the open dialog.
	 */
	final void stopCountdown() {
		iconAnimation.stop();
		setVisibility(View.GONE);
		remainingSeconds = -1;
	}
	
	/**
	 * Requests the config entry hongbao_view_nick; the reply goes to a callback that holds this
	 * view.
	 */
	private void fetchConfig() {
		RequestParams params = new RequestParams();
		params.put("key", "hongbao_view_nick");
		ApiClient.postArray("http://www.live.example/spe-data/api/common-config/get.htm", params, new RedPacketNickConfigCallback(this));
	}
	
	/**
	 * The null checks let this run before any dialog exists. The references are kept, so it may
	 * dismiss an already closed dialog again; release and reset are what clear them.
	 */
	private void dismissDialogs() {
		if (openDialog != null) {
			openDialog.dismiss();
		}
		if (grabResultDialog != null) {
			grabResultDialog.dismiss();
		}
		if (resultListDialog != null) {
			resultListDialog.dismiss();
		}
	}
	
	/**
	 * Same effect as reset: it closes all three dialogs and drops the references.
	 */
	public void release() {
		dismissDialogs();
		
		openDialog = null;
		grabResultDialog = null;
		resultListDialog = null;
	}
	
	/**
	 * 抢到红包、红包过期、手慢了，没抢到红包
	 * 
	 * @param activity
	 */
	@SuppressWarnings("deprecation")
	public void showGrabResult(Activity activity, int result, int packetType, int coinAmount, String giftName, String giftUrl) {
		// Callers: packetGet passes result 1 or 0 with the stored packetType and cCurrency or -1,
		// and getGiftPacket passes type 2 with amount -1 and the gift name and URL.
		if (grabResultDialog != null) {
			grabResultDialog = null;
		}

		// Not cancelable, so the back key does not close it; the close button has the only
		// listener. The empty BitmapDrawable makes the window background transparent.
		grabResultDialog = new Dialog(activity);
		grabResultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		grabResultDialog.setCancelable(false);
		grabResultDialog.getWindow().setBackgroundDrawable(
				new BitmapDrawable());

		View v = activity.getLayoutInflater().inflate(
				R.layout.dialog_redpacket_result, null);

		// 关闭按钮
		Button closeButton = (Button) v
				.findViewById(R.id.btn_dialog_redpacket_result_close);
		closeButton.setOnClickListener(new GrabResultCloseListener(this));

		RelativeLayout mainLayout = (RelativeLayout) v
				.findViewById(R.id.rel_dialog_redpacket_result_container);
		TextView topText = (TextView) v
				.findViewById(R.id.tv_dialog_redpacket_result_list_packet_type);
		TextView mainText = (TextView) v
				.findViewById(R.id.tv_dialog_redpacket_result_main_text);
		TextView bottomText = (TextView) v
				.findViewById(R.id.tv_dialog_redpacket_result_bottom_text);
		ImageView iconView = (ImageView) v
				.findViewById(R.id.img_dialog_redpacket_result_icon);
		ImageView contentView = (ImageView) v
				.findViewById(R.id.img_dialog_redpacket_result_content);

		// The header follows packetType: 0, 1 and 2 each get their own string, and other values
		// keep the layout's text.
		switch (packetType) {
		case 0:
			topText.setText(R.string.redpacket_packet_normal);
			break;
		case 1:
			topText.setText(R.string.redpacket_packet_lucky);
			break;
		case 2:
			topText.setText(R.string.redpacket_packet_gift);
			break;
		default:
			break;
		}

		// result 1 is a grab success and refreshes the user info. Results 0 (failed grab) and 2
		// (expired packet) both get the red background and hide the bottom text. Any other result
		// leaves the layout as inflated.
		switch (result) {
		case 1: // 抢到红包
			roomActivity.refreshUserInfo();

			// Coin packets show coinAmount followed by the coin string. The gift type shows
			// giftName instead, so the amount is ignored there, and loads the gift image only when
			// giftUrl is non-empty.
			switch (packetType) {
			case 0:
			case 1:
				mainLayout.setBackgroundResource(R.drawable.redpacket_result_bg_yellow);
				mainText.setText(Html.fromHtml(
						getResources().getString(
								R.string.redpacket_packet_grab_success)
								+ "<font color='#FFF158'>" + coinAmount
								+ getResources().getString(R.string.coin) + "</font>",
						null, null));
				bottomText.setVisibility(View.VISIBLE);
				iconView.setImageResource(R.drawable.redpacket_result_icon_succ);
				contentView.setVisibility(View.GONE);
				break;
			case 2:
				mainLayout.setBackgroundResource(R.drawable.redpacket_result_bg_yellow);
				mainText.setText(Html.fromHtml(
						getResources().getString(
								R.string.redpacket_packet_grab_success)
								+ "<font color='#FFF158'>" + giftName
								+ "</font>", null, null));
				bottomText.setVisibility(View.VISIBLE);
				iconView.setImageResource(R.drawable.redpacket_result_icon_gift);
				if (!TextUtils.isEmpty(giftUrl)) {
					contentView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(giftUrl, contentView);
				}
				break;
			default:
				break;
			}

			break;
		case 0:
			mainLayout.setBackgroundResource(R.drawable.redpacket_result_bg_red);
			mainText.setText(R.string.redpacket_packet_grab_not_success);
			bottomText.setVisibility(View.GONE);
			iconView.setImageResource(R.drawable.redpacket_result_icon_fail);
			break;
		case 2:
			mainLayout.setBackgroundResource(R.drawable.redpacket_result_bg_red);
			mainText.setText(R.string.redpacket_packet_grab_expired);
			bottomText.setVisibility(View.GONE);
			iconView.setImageResource(R.drawable.redpacket_result_icon_fail);
			break;
		default:
			break;
		}
		grabResultDialog.setContentView(v);
		// Fixed window size of 246 dp wide and 201 + 108.5 = 309.5 dp tall, converted to pixels
		// for this device.
		grabResultDialog
				.getWindow()
				.setLayout(DensityUtils.dpToPx(context, 246),
						DensityUtils.dpToPx(context, 201 + 108.5f));
		grabResultDialog.show();
	}
	
	/**
	 * 点击开的红包
	 * 
	 * @param activity
	 */
	public void showOpenDialog(Activity activity, int packetType, OnRedPacketOpenListener listener) {
		// Uses the FullScreenDialog style and fills its parent both ways. The cancel image gets a
		// listener holding this view; the packet icon gets one holding both this view and the
		// caller's listener. packetType 0, 1 and 2 choose the normal, lucky and gift icon, and
		// other values keep the layout's image.
		if (openDialog != null) {
			openDialog = null;
		}

		openDialog = new Dialog(activity, R.style.FullScreenDialog);
		openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		View v = activity.getLayoutInflater().inflate(
				R.layout.dialog_redpacket_open, null);

		ImageView cancelView = (ImageView) v
				.findViewById(R.id.img_dialog_redpacket_cancel);
		cancelView.setOnClickListener(new OpenDialogCancelListener(this));
		ImageView iconView = (ImageView) v
				.findViewById(R.id.img_dialog_redpacket_icon);
		iconView.setOnClickListener(new OpenDialogIconClickListener(this, listener));

		switch (packetType) {
		case 0:
			iconView.setImageResource(R.drawable.redpacket_normal_icon);
			break;
		case 1:
			iconView.setImageResource(R.drawable.redpacket_lucky_icon);
			break;
		case 2:
			iconView.setImageResource(R.drawable.redpacket_gift_icon);
			break;
		default:
			break;
		}

		openDialog.setContentView(v);
		openDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		openDialog.show();
	}

	/**
	 * 显示红包领取结果列表
	 * 
	 * @param activity
	 * @param results
	 */
	@SuppressWarnings("deprecation")
	public void showResultList(
			Activity activity, int packetType,
			ArrayList<RedPacketResultListEntity> results, String senderId,
			String senderNick, boolean contains, int coinCount, String giftName) {
		// 红包全被抢了，关闭“点击开”的显示框
		dismissDialogs();
		
		if (resultListDialog != null) {
			resultListDialog = null;
		}
		// Same transparent window as the grab-result dialog, but setCancelable is never called, so
		// it keeps the Dialog default.
		resultListDialog = new Dialog(activity);
		resultListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		resultListDialog.getWindow().setBackgroundDrawable(
				new BitmapDrawable());
		
		View v = activity.getLayoutInflater().inflate(
				R.layout.dialog_redpacket_result_list, null);
		
		// 关闭按钮
		ImageView cancelView = (ImageView) v
				.findViewById(R.id.img_dialog_redpacket_cancel);
		cancelView.setOnClickListener(new ResultListCancelListener(this));

		// 领取结果弹框
		Button openResultClose = (Button) v
				.findViewById(R.id.btn_dialog_redpacket_open_result_close);
		openResultClose.setOnClickListener(new OpenResultCloseListener(this));

		// 关注和答谢红包
		Button followOrThankButton = (Button) v
				.findViewById(R.id.btn_dialog_redpacket_result_list_follow);
		LinearLayout sencondLinear = (LinearLayout) v
				.findViewById(R.id.lin_dialog_redpacket_result_list_second);
		Button followButton = (Button) v
				.findViewById(R.id.btn_dialog_redpacket_result_list_follow2);

		// With no anchor, the user counts as not following. Following and listed shows the second
		// row with the thank text. Following but not listed shows the single button with thank1.
		// Not following shows the single button with the follow text.
		boolean followed = false;
		if (roomActivity.getAnchor() != null) {
			followed = roomActivity.getAnchor().isFollowed();
		}
		
		if (followed) {
			if (contains) {
				followOrThankButton.setVisibility(View.GONE);
				sencondLinear.setVisibility(View.VISIBLE);
				followButton.setText(R.string.redpacket_result_thank);
			} else {
				followOrThankButton.setVisibility(View.VISIBLE);
				sencondLinear.setVisibility(View.GONE);
				followOrThankButton.setText(R.string.redpacket_result_thank1);
				followButton.setText(R.string.redpacket_result_thank1);
			}
		} else {
			followOrThankButton.setVisibility(View.VISIBLE);
			sencondLinear.setVisibility(View.GONE);
			followOrThankButton.setText(R.string.redpacket_result_follow);
		}
		
		// Both buttons get listeners built from the same contains, senderId, coinCount and
		// giftName, and only the visible one can be tapped.
		followOrThankButton.setOnClickListener(new ResultFollowOrThankClickListener(this, contains, senderId, coinCount, giftName));
		followButton.setOnClickListener(new ResultFollowOrThankClickListenerAlt(this, contains, senderId, coinCount, giftName));
		
		// 红包领取结果列表
		TextView packetType1 = (TextView) v
				.findViewById(R.id.tv_dialog_redpacket_result_list_packet_type);
		ListView resultList = (ListView) v
				.findViewById(R.id.lv_dialog_redpacket_result_list);
		TextView countText = (TextView) v
				.findViewById(R.id.tv_dialog_redpacket_result_list_count1);
		TextView countText1 = (TextView) v
				.findViewById(R.id.tv_dialog_redpacket_result_list_count2);
		LinearLayout noLinear = (LinearLayout) v
				.findViewById(R.id.lin_dialog_redpacket_result_list_no);
		
		switch (packetType) {
		case 0:
			packetType1.setText(R.string.redpacket_packet_normal);
			break;
		case 1:
			packetType1.setText(R.string.redpacket_packet_lucky);
			break;
		case 2:
			packetType1.setText(R.string.redpacket_packet_gift);
			break;
		default:
			break;
		}
		// Disabling the list stops its rows from responding to touch; the adapter gets the parsed
		// results.
		resultList.setEnabled(false);
		resultList.setAdapter(new RedPacketRankAdapter(context, results));

		// The nick is HTML-unescaped, then shortened with a limit of 16 before going into a
		// #ffee2b font tag.
		String senderNickString = senderNick;
		senderNickString = StringUtils.unescapeHtml(senderNickString);
		senderNickString = StringUtils.truncateWithEllipsis(senderNickString,
				16);

		String html1 = getResources().getString(R.string.redpacket_result_grab_list)
				+ "<font color='#ffee2b'> " + senderNickString + " </font>"
				+ getResources().getString(R.string.redpacket_result_grab_list2);

		countText.setText(Html.fromHtml(html1, null, null));
		// The count line uses a different suffix for listed and unlisted users, and 0 results
		// reveals the empty-state row. Example: 8 results with the user listed gives 8 in #ffee2b
		// followed by the grab_list1_1 string.
		int resultCount = results.size();
		if (contains) {
			String html2 = "<font color='#ffee2b'>" + resultCount + " </font>"
					+ getResources().getString(R.string.redpacket_result_grab_list1_1);
			countText1.setText(Html.fromHtml(html2, null, null));
		} else {
			String html2 = "<font color='#ffee2b'>" + resultCount + " </font>"
					+ getResources().getString(R.string.redpacket_result_grab_list1_2);
			countText1.setText(Html.fromHtml(html2, null, null));
		}
		if (resultCount == 0) {
			noLinear.setVisibility(View.VISIBLE);
		} else {
			noLinear.setVisibility(View.GONE);
		}

		resultListDialog.setContentView(v);
		resultListDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		resultListDialog.show();
	}

	/**
	 * Each uri is tested separately, but a message can match only one branch, and every branch
	 * also requires code 200.
	 */
	@Override
	public void onMessage(String uri, int code, int isHistory, JSONObject body,
			JSONObject param) throws JSONException {
		String type = null;
		if (!param.isNull("type")) {
			type = param.getString("type");
		}
		
		if ("packetCountDownMsg".equals(uri) && code == 200) {
			Logger.logInfoWithTag("LiveRedPacketView", "packetCountDownMsg respBody: " + body.toString());
			handleCountDown(body);
		}
		
		if ("packetStartMsg".equals(uri) && code == 200) {
			Logger.logInfoWithTag("LiveRedPacketView", "packetStartMsg respBody: " + body.toString());
			handleStart(body);
		}
		
		if ("packetOverMsg".equals(uri) && code == 200) {
			handleOver(body);
		}
		
		// packetGet uses the packetType stored by the last start message. A success needs
		// cCurrency and posts grabRunnable; any hasGot other than 1 shows the failure dialog with
		// amount -1.
		if ("packetGet".equals(uri) && code == 200) {
			Logger.logInfoWithTag("LiveRedPacketView", "packetGet respBody: " + body.toString());
			int hasGot = body.getInt("hasGot");
			if (hasGot == 1) { // 成功抢到红包
				DATracker.getInstance().trackEvent("grab_success", "抢到红包", "成功抢到红包");
				int cCurrency = body.getInt("cCurrency");
				showGrabResult(roomActivity, 1, packetType, cCurrency, null, null);
				handler.postDelayed(grabRunnable, 5000L);
			} else {
				showGrabResult(roomActivity, 0, packetType, -1, null, null);
			}
		}
		
		// Gift grabs always use type 2. A missing giftUrl becomes empty so no image loads, and
		// nothing is posted to handler on this path.
		if ("getGiftPacket".equals(uri) && code == 200) {
			Logger.logInfoWithTag("LiveRedPacketView", "getGiftPacket respBody: " + body.toString());
			int hasGot = body.getInt("hasGot");
			if (hasGot == 1) { // 成功抢到红包
				DATracker.getInstance().trackEvent("grab_success", "抢到红包", "成功抢到红包");
				String giftName = body.getString("giftName");
				String giftUrl = "";
				if (!body.isNull("giftUrl")) {
					giftUrl = body.getString("giftUrl");
				}
				showGrabResult(roomActivity, 1, 2, -1, giftName, giftUrl);
			} else {
				showGrabResult(roomActivity, 0, 2, -1, null, null);
			}
		}
	}
	
	/**
	 * Same as release: it closes all three dialogs and drops their references.
	 */
	public void reset() {
		dismissDialogs();
		
		openDialog = null;
		grabResultDialog = null;
		resultListDialog = null;
	}
}
