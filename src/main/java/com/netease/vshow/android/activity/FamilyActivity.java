/*
 * Runs the family live-room screen, with a 4:3 video area, an info bar, a three-page pager (chat,
 * contribution ranking, audience list) and overlay fragments that start hidden (song input, ad web
 * page, gift panel, combo animation). onCreate must run initViews, then initFragments, then
 * initPager, because each step uses views or fragments that the previous one looked up. Socket
 * messages arrive in onMessageReceived. The "dashboard" reply loads the room, owner and current
 * user and then sends a familyRoomInfo request. The reply to that request fills presenter,
 * microUser and microQueue, and later queue messages edit that list and push it to the audience
 * fragment. onRoomStateChanged collects readiness steps and, once socket, anchor and user are
 * ready, requests room entry and user status.
 */
package com.netease.vshow.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.action.FavoriteAction;
import com.netease.vshow.android.action.UnFavoriteAction;
import com.netease.vshow.android.adapter.FragmentTabAdapter;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.message.RoomMessageHandler;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.database.WatchHistoryDao;
import com.netease.vshow.android.dialog.LiveRepeatDialogFragment;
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
import com.netease.vshow.android.entity.WatchHistory;
import com.netease.vshow.android.fragment.AudienceListFragment;
import com.netease.vshow.android.fragment.FamilyContributeRankFragment;
import com.netease.vshow.android.fragment.Html5Fragment;
import com.netease.vshow.android.fragment.LiveChatFragment;
import com.netease.vshow.android.fragment.LiveComboAnimationFragment;
import com.netease.vshow.android.fragment.LiveGiftAnimationFragment;
import com.netease.vshow.android.fragment.LiveGiftFragment;
import com.netease.vshow.android.fragment.LivePlayerVideoFragment;
import com.netease.vshow.android.fragment.GiftResultDialogFragment;
import com.netease.vshow.android.fragment.LiveSongInputFragment;
import com.netease.vshow.android.fragment.LiveSpeakFragment;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.listener.NetworkStateListener;
import com.netease.vshow.android.receiver.ConnectionChangeReceiver;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.LocationDatabase;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.StatusBarUtil;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.utils.TempKeyStore;
import com.netease.vshow.android.utils.VShowJsonParser;
import com.netease.vshow.android.utils.WindowUtil;
import com.netease.vshow.android.view.ChatInputWindow;
import com.netease.vshow.android.view.LiveRedPacketView;
import com.netease.vshow.android.view.LoginPopupWindow;
import com.netease.vshow.android.view.ReportDialog;
import com.netease.vshow.android.view.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

public class FamilyActivity extends RoomActivity implements GestureDetector.OnGestureListener,
        View.OnClickListener, View.OnTouchListener, NetworkStateListener {
	/**
	 * Page order is fixed: 0 chat, 1 contribution rank, 2 audience list; switchTab maps tab id 12
	 * to page 1, so adding or reordering pages must keep that mapping.
	 */
	private ArrayList<Fragment> fragmentList;
	private LiveChatFragment chatFragment;
	private FamilyContributeRankFragment microQueueFragment;
	private AudienceListFragment queueFragment;
	LiveSpeakFragment speakFragment;
	private LiveSongInputFragment songInputFragment;
	private LiveGiftFragment giftFragment;
	LiveComboAnimationFragment comboAnimationFragment;
	LinearLayout infoBar;
	LinearLayout footerLeft;
	LinearLayout footerRight;
	TextView roomIdText;
	private TextView countTextBottom;
	ImageView backButton;
	ImageView menuButton;
	ImageView moreButton;
	ImageView shareButton;

	TextView roomIdTextTop;
	RelativeLayout roomIdBar;
	RelativeLayout screenLayout;
	RelativeLayout videoContainer;
	ImageView redPacketIcon;
	boolean landscape;
	private TextView countTextTop;
	private TextView anchorNameText;
	private TextView locationText;
	View lotteryButton;
	ImageView lotteryIcon;
	TextView lotteryText;
	private LinearLayout followLayout;
	private ImageView followIcon;
	/**
	 * Derived as screen width * 3 / 4 in initViews (1080 px wide gives 810 px); the info bar and
	 * ad container use it as their top margin so they sit just below the video.
	 */
	int videoHeight;
	private Room room;
	private SpeaktoUser speakToUser = null;
	private SpeaktoUser whisperTarget = null;
	/**
	 * Set true when the dashboard reply has a live id, on presenter assignment, mic change and
	 * event start; set false when there is no live and on event end. isLiveAvailable and
	 * isUserLoaded both report this one flag.
	 */
	private boolean roomReady = false;
	private String guardPrinceInfo;
	/**
	 * Becomes true once the dashboard reply has been processed; nothing shown here resets it.
	 */
	private boolean roomInfoLoaded = false;
	private int queueState;
	private JSONObject liveJson;
	private JSONObject anchorLevelConfigJson;
	/**
	 * Decides whether toggleFavorite sends the follow or the unfollow action; updateFavoriteState
	 * also restyles the follow button from it.
	 */
	private boolean favorited = false;
	private GestureDetector gestureDetector;
	private RelativeLayout guideLayout;
	private DisplayImageOptions imageOptions;
	RelativeLayout adLayout;// 广告位
	TextView adText;
	private TextView followText;
	/**
	 * Time of the last back press that showed the exit toast; a second press less than 2000 ms
	 * later finishes the activity.
	 */
	private long lastBackPressTime = 0;
	/**
	 * True only while the pager shows the chat page; isVisibleToUser combines it with the
	 * foreground check.
	 */
	boolean chatTabActive = true;
	RelativeLayout panelLeft;
	RelativeLayout panelRight;
	private RelativeLayout chatTab;
	private RelativeLayout contributeTab;
	private RelativeLayout audienceTab;
	private TextView chatTabLabel;
	private TextView contributeTabLabel;
	private TextView audienceTabLabel;
	private ImageView coverImage;
	private ImageView audienceIcon;
	private LiveGiftAnimationFragment giftAnimationFragment;
	private PowerManager.WakeLock wakeLock = null;
	private boolean fromLiveRemind = false;

	private View loadingView;
	private View spinnerView;
	/**
	 * Flipped by toggleControls: true while the room id bar and top buttons show and the footers
	 * are hidden.
	 */
	boolean controlsVisible = false;
	private final int startCodeA = 0;
	private final int startCodeB = 0;
	/**
	 * The socket, anchor and user flags are set by onRoomStateChanged and together gate the
	 * enter-room and user-status requests.
	 */
	private boolean socketReadyFlag = false;
	private boolean roomReadyFlag = false;
	private boolean anchorReadyFlag = false;
	private boolean userReadyFlag = false;
	private User currentUser;
	LiveAnchor anchor;
	private UserInfo presenter;
	private UserInfo microUser;
	private int viewerCount = 0;
	/**
	 * The mic user, when known, is kept at index 0 and the waiting users follow in server order;
	 * the list object is final and is cleared and refilled rather than replaced, and every change
	 * is pushed to queueFragment.
	 */
	private final List<UserInfo> microQueue = new ArrayList<UserInfo>();
	private FrameLayout adWebContainer;
	private Html5Fragment adWebViewFragment;
	JSONObject adJson;
	long anchorUserNum;
	/**
	 * Both timers are cancelled in onDestroy when they are non-null.
	 */
	Timer refreshTimer;
	String streamName;
	private Timer countdownTimer;
	String streamToken;
	String streamKey;
	private boolean firstToggle = true;
	/**
	 * A non-null value makes isLive true; microChangedMsg builds it from the mic user's number and
	 * familyEventEndMsg clears it.
	 */
	String videoUrl;
	private RoomMessageHandler messageHandler;
	private WatchHistoryDao historyManager;
	private ImageView avatarImage;
	RoomActivity selfActivity;
	/**
	 * At 0 a tap on the lottery button requests the game result; any other value only shows a
	 * waiting toast.
	 */
	int lotteryState = 0;
	int pendingCount = 0;
	String topImageUrl;
	String bottomImageUrl;
	Bitmap resultBitmapA;
	Bitmap resultBitmapB;
	ChatInputWindow popupView;
	LoginPopupWindow guideDialog;
	ViewPager viewPager;
	/**
	 * Passed to the child fragments, the chat input window and the result dialog; finish removes
	 * everything still queued on it.
	 */
	final Handler uiHandler = new FamilyMessageHandler(this);
	/**
	 * Carries message 100, posted 6000 ms after the first reveal of the controls; toggleControls
	 * checks whether it is still pending.
	 */
	private final Handler hideHandler = new ResultViewHandler(this);

	/**
	 * Builds the pager after initViews and initFragments, because it uses viewPager, the tab views
	 * and speakFragment.
	 */
	private void initPager() {
		fragmentList = new ArrayList<Fragment>();
		chatFragment = new LiveChatFragment();
		chatFragment.setCallbackHandler(uiHandler);
		queueFragment = new AudienceListFragment();
		queueFragment.setHandler(uiHandler);
		microQueueFragment = new FamilyContributeRankFragment();
		fragmentList.add(chatFragment);
		fragmentList.add(microQueueFragment);
		fragmentList.add(queueFragment);

		viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragmentList));
		// Highlights the chat tab and shows the speak fragment so that the first page and the
		// input bar match on entry.
		selectTab(0);
		switchTab(0);
		viewPager.setOnPageChangeListener(new FamilyPageChangeListener(this));
		// With the limit equal to the page count (3), no page fragment is torn down while the user
		// swipes between them.
		viewPager.setOffscreenPageLimit(fragmentList.size());
	}

	/**
	 * The player, speak, gift-animation, song-input and combo fragments come from the layout by
	 * id; the ad web view and the gift panel are added here. Every overlay is hidden at once so
	 * the room opens with only the video and the pager.
	 */
	private void initFragments() {
		fragmentManager = getSupportFragmentManager();
		playerFragment = (LivePlayerVideoFragment) fragmentManager
				.findFragmentById(R.id.live_player_fragment);
		speakFragment = (LiveSpeakFragment) fragmentManager.findFragmentById(R.id.speak_fragment);
		speakFragment.setHandler(uiHandler);
		giftAnimationFragment = (LiveGiftAnimationFragment) fragmentManager
				.findFragmentById(R.id.live_gift_animation_container);
		FragmentTransaction ft = fragmentManager.beginTransaction();

		songInputFragment = (LiveSongInputFragment) fragmentManager
				.findFragmentById(R.id.live_songinput_fragment);
		ft.hide(songInputFragment);
		// commitAllowingStateLoss is used throughout so a transaction committed after the state is
		// saved does not throw; the state of such a transaction may be lost on restore.
		ft.commitAllowingStateLoss();

		adWebViewFragment = new Html5Fragment();
		fragmentManager
				.beginTransaction()
				.setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit)
				.add(R.id.ad_webview_fragment_holder, adWebViewFragment, "liveAdWebViewFragment")
				.hide(adWebViewFragment).commitAllowingStateLoss();

		// 礼物界面
		giftFragment = new LiveGiftFragment();
		fragmentManager
				.beginTransaction()
				.setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit)
				.add(R.id.gift_fragment_holder, giftFragment, "liveGiftFragment").hide(giftFragment)
				.commitAllowingStateLoss();

		// 连击动画效果界面
		comboAnimationFragment = (LiveComboAnimationFragment) fragmentManager
				.findFragmentById(R.id.live_combo_animation_fragment);
		fragmentManager.beginTransaction().hide(comboAnimationFragment).commitAllowingStateLoss();
	}

	/**
	 * Looks up every view and wires the click handlers; it also sizes the video area and starts
	 * the countdown that closes the loading overlay.
	 */
	private void initViews() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		SystemUtil.getDefaultDisplay2(this).getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		// A 4:3 video frame: the height is three quarters of the display width in pixels.
		videoHeight = width * 3 / 4;
		int height = videoHeight;

		screenLayout = (RelativeLayout) findViewById(R.id.screen_layout);
		anchorLayout = screenLayout;
		videoContainer = (RelativeLayout) findViewById(R.id.video_container);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(width, videoHeight);

		// Both the screen layout and the video container get the same width × videoHeight size.
		screenLayout.setLayoutParams(rp);
		videoContainer.setLayoutParams(rp);

		screenLayout.setOnClickListener(this);
		screenLayout.setOnTouchListener(this);

		footerLeft = (LinearLayout) findViewById(R.id.footer_left);
		footerRight = (LinearLayout) findViewById(R.id.footer_right);
		roomIdText = (TextView) findViewById(R.id.count_text);
		countTextBottom = (TextView) findViewById(R.id.count_text2);

		roomIdText.setText(roomId + "");
		backButton = (ImageView) findViewById(R.id.back_button);
		menuButton = (ImageView) findViewById(R.id.menu_button);
		moreButton = (ImageView) findViewById(R.id.more_button);
		shareButton = (ImageView) findViewById(R.id.live_share_button);

		roomIdTextTop = (TextView) findViewById(R.id.room_id_text);
		roomIdTextTop.setText(roomId + "");
		lotteryIcon = (ImageView) findViewById(R.id.lottery_icon);
		lotteryText = (TextView) findViewById(R.id.lottery_text);
		lotteryButton = findViewById(R.id.lottery_button);

		roomIdBar = (RelativeLayout) findViewById(R.id.room_id_bar);
		countTextTop = (TextView) findViewById(R.id.count_text1);

		anchorNameText = (TextView) findViewById(R.id.anchor_name_text);
		locationText = (TextView) findViewById(R.id.anchor_location);
		backButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		lotteryButton.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.content_pager);
		infoBar = (LinearLayout) findViewById(R.id.info_bar);
		panelLeft = (RelativeLayout) findViewById(R.id.panel_left);
		panelRight = (RelativeLayout) findViewById(R.id.panel_right);
		panelRight.setOnClickListener(new FamilyClickListener(this));
		RelativeLayout.LayoutParams rpc = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.live_room_info_bar_height));
		// The top margin equals the video height, which places the info bar directly under the
		// video.
		rpc.setMargins(0, height, 0, 0);
		infoBar.setLayoutParams(rpc);

		infoBar.setVisibility(View.VISIBLE);
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
		}

		// ad web view
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, height, 0, 0);
		adWebContainer = (FrameLayout) findViewById(R.id.ad_webview_fragment_holder);
		adWebContainer.setLayoutParams(lp);

		chatTab = (RelativeLayout) findViewById(R.id.chat_tab);
		contributeTab = (RelativeLayout) findViewById(R.id.contribute_tab);
		audienceTab = (RelativeLayout) findViewById(R.id.audience_tab);
		coverImage = (ImageView) findViewById(R.id.cover_image);
		audienceIcon = (ImageView) findViewById(R.id.audience_icon);
		chatTabLabel = (TextView) findViewById(R.id.chat_tab_text);
		contributeTabLabel = (TextView) findViewById(R.id.contribute_tab_text);
		audienceTabLabel = (TextView) findViewById(R.id.audience_tab_text);

		chatTab.setOnClickListener(this);
		contributeTab.setOnClickListener(this);
		audienceTab.setOnClickListener(this);

		guideLayout = (RelativeLayout) findViewById(R.id.guide_layout);

		avatarImage = (ImageView) findViewById(R.id.avatar_image);

		loadingView = findViewById(R.id.loading_view);
		spinnerView = findViewById(R.id.spinner_view);

		Animation spinnerAnim = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
		spinnerView.startAnimation(spinnerAnim);

		// Countdown for the loading overlay: the runnable first runs after 1 s and reposts itself
		// while the decremented count is non-zero (5→4, 4→3, 3→2, 2→1). On the fifth run it
		// reaches 0 and calls hideLoading, about 5 s after start. An AtomicInteger gives the
		// anonymous class a counter it can change.
		final AtomicInteger count = new AtomicInteger(5);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (count.decrementAndGet() != 0) {
					handler.postDelayed(this, 1000);
				} else {
					hideLoading();
				}
			}
		}, 1000);

		followLayout = (LinearLayout) findViewById(R.id.follow_layout);
		followIcon = (ImageView) findViewById(R.id.follow_icon);
		followText = (TextView) findViewById(R.id.follow_text);
		followLayout.setClickable(true);
		followLayout.setOnClickListener(this);

		// selfActivity is already set in onCreate before initViews runs, so the window is bound to
		// this activity.
		popupView = ChatInputWindow.obtain(selfActivity, uiHandler);

		redPacketIcon = (ImageView) findViewById(R.id.red_packet_icon);
		redPacketView = (LiveRedPacketView) findViewById(R.id.red_packet_view);
	}

	/**
	 * Looks up the ad views and fetches the ad configuration for position 1 of this room. It is
	 * called from the dashboard reply, so the ad loads only after the room data has arrived.
	 */
	private void loadAd() {
		adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
		adText = (TextView) findViewById(R.id.ad_text);
		adLayout.setOnClickListener(this);
		RequestParams params = new RequestParams();
		params.put("position", 1);
		params.put("roomId", roomId);
		ApiClient.postArray("http://www.showroom.example/spe-data/api/activityAppLiveConf/getActivityAppLive.htm",
				params, new LeftTimerImageResponseHandler(this));
	}

	/**
	 * Does nothing until an anchor is known. A logged-out user gets the login dialog; otherwise
	 * the follow or unfollow action is sent over the socket. favorited itself is not changed here.
	 */
	private void toggleFavorite() {
		if (anchor != null) {
			if (!LoginInfo.isLogin()) {
				LoginRegisterDialog dialog = new LoginRegisterDialog();
				dialog.show(fragmentManager, "loginWindowDialogFragment");
			} else {
				if (anchor != null) {
					if (!favorited) {
						sendRequest(new FavoriteAction().toString());
					} else {
						sendRequest(new UnFavoriteAction().toString());
					}
				}
			}
		}
	}

	/**
	 * There are three cases. If message 100 is still pending, the top buttons are shown and the
	 * pending hide is cancelled. Otherwise the controls flip between the two layouts. On the very
	 * first reveal, only the room id bar appears: the back, menu and more buttons are hidden again
	 * and message 100 is queued for 6 s later.
	 */
	public void toggleControls() {
		if (hideHandler.hasMessages(100)) {
			backButton.setVisibility(View.VISIBLE);
			menuButton.setVisibility(View.VISIBLE);
			moreButton.setVisibility(View.VISIBLE);
			hideHandler.removeMessages(100);
		} else {
			if (controlsVisible) {
				backButton.setVisibility(View.INVISIBLE);
				menuButton.setVisibility(View.INVISIBLE);
				moreButton.setVisibility(View.INVISIBLE);
				roomIdBar.setVisibility(View.INVISIBLE);
				footerLeft.setVisibility(View.VISIBLE);
				footerRight.setVisibility(View.VISIBLE);
				controlsVisible = false;
			} else {
				backButton.setVisibility(View.VISIBLE);
				menuButton.setVisibility(View.VISIBLE);
				moreButton.setVisibility(View.VISIBLE);
				roomIdBar.setVisibility(View.VISIBLE);
				footerLeft.setVisibility(View.INVISIBLE);
				footerRight.setVisibility(View.INVISIBLE);
				controlsVisible = true;
				if (firstToggle) {
					firstToggle = false;
					backButton.setVisibility(View.INVISIBLE);
					menuButton.setVisibility(View.INVISIBLE);
					moreButton.setVisibility(View.INVISIBLE);
					hideHandler.sendEmptyMessageDelayed(100, 6000);
				}
			}
		}
	}

	/**
	 * Reads the send panel inside speakFragment's view, so it assumes that fragment's view has
	 * been created.
	 */
	private boolean isSpeakPanelVisible() {
		if (speakFragment != null) {
			RelativeLayout sendPanel = (RelativeLayout) speakFragment.getView().findViewById(
					R.id.send_panel_layout);
			return sendPanel.getVisibility() == View.VISIBLE;
		} else {
			return false;
		}
	}

	/**
	 * Needs both userInfo (the owner) and room, so it only makes sense after the dashboard reply.
	 * The owner's user id must parse as a long, or parseLong throws.
	 */
	private void saveWatchHistory() {
		WatchHistory watchHistory = new WatchHistory();
		watchHistory.setRoomId(roomId);
		watchHistory.setUserId(Long.parseLong(userInfo.getUserId()));
		watchHistory.setAnchorLevel(userInfo.getAnchorLevel());
		watchHistory.setUserNum(userInfo.getUserNum());
		watchHistory.setRoomType(roomType);
		// In a family room the room's own name and avatar are preferred; a null or empty value
		// falls back to the owner's nick or avatar.
		if (roomType != Room.FAMILY_ROOM_TYPE) {
			watchHistory.setNick(userInfo.getNick());
			watchHistory.setAvatar(userInfo.getAvatar());
		} else {
			if (room.getName() != null && !"".equals(room.getName())) {
				watchHistory.setNick(room.getName());
			} else {
				watchHistory.setNick(userInfo.getNick());
			}
			if (room.getAvatar() != null && !"".equals(room.getAvatar())) {
				watchHistory.setAvatar(room.getAvatar());
			} else {
				watchHistory.setAvatar(userInfo.getAvatar());
			}
		}

		historyManager.saveHistory(watchHistory);
	}

	/**
	 * Repeats the loadAd request with a different response handler; it runs when a lucky start or
	 * stop message arrives.
	 */
	private void refreshAd() {
		RequestParams params = new RequestParams();
		params.put("position", 1);
		params.put("roomId", roomId);
		ApiClient.postArray("http://www.showroom.example/spe-data/api/activityAppLiveConf/getActivityAppLive.htm",
				params, new TemplateImageResponseHandler(this));
		if (adWebViewFragment.isVisible()) {
			// 通知广告刷新
			adWebViewFragment.loadUrl((String) null);
		}
	}

	/**
	 * The parameter shadows the roomId field; onCreate passes the field's value.
	 */
	private void requestRoomDetail(int roomId) {
		ApiRequests.requestNiceRoomId(roomId, new RoomIdResponseHandler(this));
	}

	public ChatInputWindow getPopupView() {
		return popupView;
	}

	@Override
	public void hideGiftFragment() {
		// Hides only a visible gift panel, so calling it while the panel is already hidden does
		// nothing.
		if (giftFragment != null && giftFragment.isVisible()) {
			fragmentManager
					.beginTransaction()
					.setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit)
					.hide(giftFragment).commitAllowingStateLoss();
		}
	}

	@Override
	public void hideComboFragment() {
		if (comboAnimationFragment != null) {
			fragmentManager
					.beginTransaction()
					.setCustomAnimations(R.anim.dialog_enter, R.anim.dialog_exit)
					.hide(comboAnimationFragment).commitAllowingStateLoss();
		}
	}

	@Override
	public void showComboFragment() {
		// The combo animation is shown only while the pager is on the chat page (index 0); on
		// other pages the call does nothing.
		if (comboAnimationFragment != null) {
			int index = viewPager.getCurrentItem();
			if (index == 0) {
				fragmentManager
						.beginTransaction()
						.setCustomAnimations(R.anim.dialog_enter, R.anim.dialog_bottom_out)
						.show(comboAnimationFragment).commitAllowingStateLoss();
			}
		}
	}

	public boolean isLandscape() {
		return landscape;
	}

	public boolean isControlsVisible() {
		return controlsVisible;
	}

	// 要求状态
	public void requestTimerGame() {
		RequestParams params = new RequestParams();
		if (LoginInfo.isLogin()) {
			params.put("userId", LoginInfo.getUserId());
		} else {
			// A logged-out user is sent with user id 0.
			params.put("userId", 0);
		}
		ApiClient.postArray("http://www.showroom.example/spe-data/api/timer_game/get_timer.htm",
				params, new TemplateStatusResponseHandler(this));
	}

	// 要求游戏结果
	public void requestGameResult() {
		// Sends the login credentials, so the caller must ensure the user is logged in; the
		// lottery button path checks this first.
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("random", LoginInfo.getRandom());
		params.put("timestamp", LoginInfo.getTimestamp());
		ApiClient.postArray("http://www.showroom.example/spe-data/api/timer_game/get_result.htm",
				params, new LiveResultResponseHandler(this));
	}

	@SuppressLint("NewApi")
	public void loadBannerImages() {
		// Both images load asynchronously; each listener gets its bitmap whenever that load
		// finishes, in no fixed order.
		ImageLoader.getInstance().loadImage(topImageUrl, new TemplateImageListener(this));
		ImageLoader.getInstance().loadImage(bottomImageUrl,
				new BottomTemplateImageListener(this));
	}

	/**
	 * The lottery button is hidden even when the activity is finishing. The dialog gets a
	 * no-result payload (result -1, leftCount 0, the fail image name) and is added without a
	 * container, as a dialog fragment.
	 */
	public void showLiveResultDialog() {
		lotteryButton.setVisibility(View.GONE);
		if (selfActivity == null || selfActivity.isFinishing()) {
			return;
		}
		Bundle data = new Bundle();
		data.putString("title", selfActivity.getResources().getString(R.string.live_game_end_nores));
		data.putString("description", "");
		data.putString("giftName", selfActivity.getResources().getString(R.string.cancel));
		data.putString("giftImage", "live_box_fail");
		data.putString("buttonText", selfActivity.getResources().getString(R.string.sure));
		data.putInt("result", -1);
		data.putInt("leftCount", 0);
		GiftResultDialogFragment liveGiftResultDialogFragment = new GiftResultDialogFragment();
		liveGiftResultDialogFragment.setHandler(uiHandler);
		liveGiftResultDialogFragment.setArguments(data);

		FragmentTransaction t = fragmentManager.beginTransaction();
		t.add(liveGiftResultDialogFragment, "LiveResultDialogFragment");
		t.commitAllowingStateLoss();
	}

	protected void requestEnterRoom() {
		// The request is skipped when the player fragment is absent.
		if (playerFragment != null) {
			RequestParams params = new RequestParams();
			params.put("roomId", roomId);
			ApiClient.postArray("http://www.showroom.example/spe-data/api/room/getAnchorAndRoomInfo.htm", params,
					new AnchorInfoResponseHandler(this));
		}
	}

	@Override
	public void onRoomStateChanged(int step) {
		switch (step) {
		case 1:
			roomReadyFlag = true;
			break;
		case 2:
			userReadyFlag = true;
			break;
		case 11:
			anchorReadyFlag = true;
			break;
		case 20:
			socketReadyFlag = true;
			break;
		default:
			break;
		}
		if (socketReadyFlag && anchorReadyFlag && userReadyFlag) {
			Logger.logDebugWithTag("enterRoom", "enterRoom");
			requestEnterRoom();
			requestUserStatus();
		}
	}

	@Override
	public void onNetworkChanged(int respCode, boolean ready) {
		// Both branches stop the video and the chat helper first. Lost connectivity ends with an
		// error toast; on recovery, respCode 0 adds an extra toast before the room is refreshed.
		if (!ready) {
			playerFragment.stopVideoView();
			stopChatHelper();
			Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG)
					.show();
			return;
		} else {
			playerFragment.stopVideoView();
			stopChatHelper();
			if (respCode == 0) {
				Toast.makeText(this, getResources().getString(R.string.pc_room_no_h5), Toast.LENGTH_LONG).show();
			}
			refreshRoom();
		}
	}

	@Override
	public void setGuardInfo(GuardInfoEntity guard) {

	}

	/**
	 * Shows the given anchor's unescaped nick with a level badge and its province and city. A null
	 * anchor or one without a user id falls back to the owner, and that path catches exceptions
	 * because userInfo may not be loaded yet.
	 */
	public void showAnchorInfo(LiveAnchor anchor) {
		this.anchor = anchor;
		if (anchor != null && anchor.getUserId() != null) {
			anchorNameText.setText(StringUtils.unescapeHtml(anchor.getNick()));

			int flagId;
			// The badge drawable is looked up by name: anchor level 5 gives "anchor5"; a level of
			// -1 or less uses the wealth level, such as "wealth3". getIdentifier returns 0 when
			// there is no such drawable, so no icon is appended then.
			if (anchor.getAnchorLevel() > -1) {
				flagId = getResources().getIdentifier("anchor" + anchor.getAnchorLevel(),
						"drawable", getPackageName());
			} else {
				flagId = getResources().getIdentifier("wealth" + anchor.getWealthLevel(),
						"drawable", getPackageName());
			}
			if (flagId != 0) {
				anchorNameText.append("  ");
				anchorNameText.append(SpanUtils.resourceIconSpan(this, flagId));
			}

			int provinceId = anchor.getProvinceId();
			int cityId = anchor.getCityId();
			String province = LocationDatabase.getProvinceNameById(this, provinceId);
			String city = LocationDatabase.getCityNameById(this, cityId);

			// Province and city names are joined with a single space.
			locationText.setText(province + " " + city);
		} else {
			try {
				anchorNameText.setText(StringUtils.unescapeHtml(userInfo.getNick()));
				int flagId = 0;
				if (userInfo.getAnchorLevel() > -1) {
					flagId = getResources().getIdentifier("anchor" + userInfo.getAnchorLevel(),
							"drawable", getPackageName());
				} else {
					flagId = getResources().getIdentifier("wealth" + userInfo.getWealthLevel(),
							"drawable", getPackageName());
				}
				if (flagId != -1) {
					anchorNameText.append("  ");
					anchorNameText.append(SpanUtils.resourceIconSpan(this, flagId));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setSpeakToUser(SpeaktoUser speakToUser) {
		this.speakToUser = speakToUser;
	}

	public void showAdWebView(String url) {
		if (adWebViewFragment != null) {
			adWebViewFragment.loadUrl(url);
			fragmentManager
					.beginTransaction()
					.setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit)
					.show(adWebViewFragment).commitAllowingStateLoss();
		}
	}

	public void setSofaList(List<SofaEntity> sofaList) {
		this.sofaList = sofaList;
	}

	public void setLiveJson(JSONObject liveJson) {
		this.liveJson = liveJson;
	}

	public void setRoomReady(boolean ready) {
		this.roomReady = ready;
	}

	/**
	 * Restyles the follow button: once followed it turns grey, loses clickability and hides its
	 * icon. The realtime flag adds a success toast, and the familyRoomInfo reply passes false so
	 * the initial state appears silently.
	 */
	public void updateFavoriteState(boolean favorited, boolean realtime) {
		this.favorited = favorited;
		if (this.favorited) {
			if (followLayout != null) {
				followLayout.setBackgroundColor(Color.parseColor("#aaaaaa"));
				followLayout.setClickable(false);
			}
			if (followIcon != null) {
				followIcon.setVisibility(View.GONE);
			}
			if (followText != null) {
				followText.setText(R.string.live_already_followed);
			}
		} else {
			if (followLayout != null) {
				followLayout.setBackgroundResource(R.drawable.live_tab_imp_selector);
				followLayout.setClickable(true);
			}
			if (followIcon != null) {
				followIcon.setVisibility(View.VISIBLE);
			}
			if (followText != null) {
				followText.setText(R.string.live_follow);
			}
		}
		if(realtime){
			if (this.favorited) {
				Toast.makeText(this, getResources().getString(R.string.live_add_favourite_success), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, getResources().getString(R.string.live_cancle_favourite_success), Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void showRepeatLoginDialog() {
		stopChatHelper();
		LiveRepeatDialogFragment repeatDialog = new LiveRepeatDialogFragment();
		FragmentTransaction t = fragmentManager.beginTransaction();
		t.add(repeatDialog, "liveRepeatDialogFragment");
		t.commitAllowingStateLoss();
	}

	/**
	 * Uses the same ids as switchTab: 0 chat, 2 audience, 12 contribution; 3 deselects all three
	 * tabs, and any other id changes nothing.
	 */
	public void selectTab(int index) {
		switch (index) {
		case 0:
			chatTab.setSelected(true);
			contributeTab.setSelected(false);
			audienceTab.setSelected(false);
			chatTabLabel.setSelected(true);
			contributeTabLabel.setSelected(false);
			audienceTabLabel.setSelected(false);
			break;
		case 2:
			chatTab.setSelected(false);
			contributeTab.setSelected(false);
			audienceTab.setSelected(true);
			chatTabLabel.setSelected(false);
			contributeTabLabel.setSelected(false);
			audienceTabLabel.setSelected(true);
			break;
		case 3:
			chatTab.setSelected(false);
			contributeTab.setSelected(false);
			audienceTab.setSelected(false);
			chatTabLabel.setSelected(false);
			contributeTabLabel.setSelected(false);
			audienceTabLabel.setSelected(false);
			break;
		case 12:
			chatTab.setSelected(false);
			contributeTab.setSelected(true);
			audienceTab.setSelected(false);
			chatTabLabel.setSelected(false);
			contributeTabLabel.setSelected(true);
			audienceTabLabel.setSelected(false);
			break;
		default:
			break;
		}
	}

	public void setVideoUrl(String url) {
		videoUrl = url;
	}

	@Override
	public void setSpeakToTarget(SpeaktoUser whisperTarget) {
		this.whisperTarget = whisperTarget;
	}

	@Override
	public void setGiftList(List<Gift> litsGifts) {
		this.giftList = litsGifts;
	}

	/**
	 * Every message must carry respType, respHeader (with a type), respBody and respCode, or a
	 * JSONException leaves this method. Branches match on respType and need respCode 200; anything
	 * unmatched goes to messageHandler.
	 */
	@Override
	protected void onMessageReceived(JSONObject jsonObject) throws JSONException {
		String respType = jsonObject.getString("respType");
		JSONObject respHeader = jsonObject.getJSONObject("respHeader");
		JSONObject respBody = jsonObject.getJSONObject("respBody");
		int respCode = jsonObject.getInt("respCode");
		String type = respHeader.getString("type");
		if (respType.equals("dashboard")
				&& type.equals("reply") && respCode == 200) {
			JSONObject roomJson = respBody.getJSONObject("room");
			JSONObject userJson = respBody.getJSONObject("user");
			// liveJson is replaced only when the reply has a live object, so an earlier value
			// survives otherwise.
			if (respBody.has("live")) {
				liveJson = respBody.getJSONObject("live");
			}
			if (!respBody.isNull("guardPrince")) {
				guardPrinceInfo = respBody.getString("guardPrince");
			}
			room = VShowJsonParser.parseRoom(roomJson);
			
			setSofaList(VShowJsonParser.parseSofaList(respBody));
			// The first call after entry reveals the room id bar, because controlsVisible starts
			// false and firstToggle starts true.
			toggleControls();
			long liveId = room.getLiveId();
			userInfo = VShowJsonParser.parseOwner(respBody.getJSONObject("owner"));
			// The owner is given micro type 2 before any later code reads it.
			userInfo.setMicroType(2);
			// A live id of -1 means nothing is streaming. The load view then shows "no source"
			// while a room event is running (event id > 0) and "stopped" otherwise.
			if (liveId != -1) {
				setRoomReady(true);
				if (respBody.has("anchor")) {
					anchor = VShowJsonParser.parseLiveAnchor(respBody.getJSONObject("anchor"));
				}
			} else {
				if (room.getRoomEventId() > 0) {
					playerFragment.getLoadView().showNoSource();
				} else {
					playerFragment.getLoadView().showStopped();
				}
				setRoomReady(false);
			}
			try {
				// anchor may still be null here, which makes showAnchorInfo fall back to the
				// owner; any exception is ignored so the rest of the reply still loads.
				showAnchorInfo(anchor);
			} catch (Exception e) {
			}
			if (!respBody.isNull("roomNum")) {
				setViewerCount(respBody.getInt("roomNum"));
			}
			currentUser = VShowJsonParser.parseUser(userJson, null);
			roomInfoLoaded = true;

			if (currentUser != null) {
				giftFragment.updateCurrency(currentUser.getcCurrency());
				giftFragment.updateBoquan(currentUser.getBoquan());
			}
			giftFragment.requestGiftList();
			queueFragment.reloadLists();
			anchorLevelConfigJson = respBody.optJSONObject("anchorLevelConfig");

			// Users with a type other than -1 and wealth level 1 or more get the whole dashboard
			// message, tagged item_type 0, added to the chat as a welcome entry.
			if (currentUser.getType() != -1) {
				if (currentUser.getWealthLevel() >= 1) {
					jsonObject.put("item_type", 0);
					if (respBody.has("car")) {
					}
					chatFragment.addMessage(jsonObject.toString());
				}

				Logger.logDebugWithTag("ansen", "进场欢迎--->");
			}

			final SharedPrefs preferences = SharedPrefs.getInstance(this);
			if (!preferences.getBoolean("live_guide_2", false)
					&& preferences.getInt("live_version_2", 0) < SystemUtil.getVersionCode(this)) {
			}

			JSONArray eventBadgeList = currentUser.getEventBadgeList();

			loadAd();

			// Preloads each badge icon with a non-empty URL unless the disk cache already holds a
			// file for it, using the downsampled imageOptions; no listener is attached.
			if (eventBadgeList != null && eventBadgeList.length() != 0) {// 预先加载用户拥有的徽章
				for (int i = 0; i < eventBadgeList.length(); i++) {
					JSONObject es = eventBadgeList.getJSONObject(i);
					String eventBadgUrl = es.getString("iconUrl");
					if (!StringUtils.isEmpty(eventBadgUrl)) {
						File imageFile = ImageLoader.getInstance().getDiskCache()
								.get(eventBadgUrl);
						if (imageFile == null || !imageFile.exists()) {
							ImageLoader.getInstance().loadImage(eventBadgUrl, imageOptions, null);
						}
					}
				}
			}

			// The familyRoomInfo request is sent only after the dashboard data is in place,
			// because its reply uses room and userInfo.
			String body = "{\"action\":\"familyRoomInfo\"}";
			sendRequest(body);
		} else if (respType.equals("familyRoomInfo")
				&& respCode == 200) {
			// Clearing first means a repeated familyRoomInfo reply rebuilds the queue instead of
			// appending duplicates.
			microQueue.clear();
			if (!respBody.isNull("favorited")) {
				// A favorited value of 1 means followed; any other number means not followed.
				favorited = respBody.getInt("favorited") == 1 ? true : false;
				updateFavoriteState(favorited, false);
			}
			if (!respBody.isNull("presenter")) {
				JSONObject obj = respBody.getJSONObject("presenter");
				presenter = VShowJsonParser.parseLiveAnchor(obj);
			}

			// The same anchor object is parsed twice: once as the mic user's UserInfo and once as
			// the LiveAnchor shown in the info bar. Type, user number and micro type are copied
			// from the former so the two agree. The mic user is added before the waiting list,
			// which keeps it at index 0.
			if (!respBody.isNull("anchor")) {
				JSONObject obj = respBody.getJSONObject("anchor");
				microUser = VShowJsonParser.parseUserInfo(obj);
				anchor = VShowJsonParser.parseLiveAnchor(respBody.getJSONObject("anchor"));
				anchor.setType(microUser.getType());
				anchor.setUserNum(microUser.getUserNum());
				anchor.setMicroType(microUser.getMicroType());
				showAnchorInfo(anchor);
				microQueue.add(microUser);
			}

			if (!respBody.isNull("microQueue")) {
				JSONArray queueArray = respBody.getJSONArray("microQueue");
				for (int i = 0; i < queueArray.length(); i++) {
					JSONObject obj = queueArray.getJSONObject(i);
					microQueue.add(VShowJsonParser.parseUserInfo(obj));
				}
			}

			// The family avatar goes into room before saveWatchHistory, so the history entry shows
			// it.
			if (!respBody.isNull("family")) {
				JSONObject obj = respBody.getJSONObject("family");
				if (!obj.isNull("familyAvatar")) {
					room.setAvatar(obj.getString("familyAvatar"));
				}
			}

			saveWatchHistory();
			// The mic user's id is passed separately, null when nobody is on mic, so the audience
			// list can tell that user apart from the queue.
			queueFragment.updateOnlineUsers(userInfo, presenter, microQueue, microUser != null ? microUser.getUserId() : null);
			microQueueFragment.requestRanks();
		} else if (respType.equals("joinMicroQueueMsg")
				&& respCode == 200) {
			JSONObject obj = respBody.getJSONObject("anchor");
			// New queue members are appended at the end.
			microQueue.add(VShowJsonParser.parseUserInfo(obj));
			queueFragment.updateOnlineUsers(userInfo, presenter, microQueue, microUser != null ? microUser.getUserId(): null);
		} else if (respType.equals("exitMicroQueueMsg")
				&& respCode == 200) {
			JSONObject obj = respBody.getJSONObject("anchor");
			// List.remove(Object) drops the first element equal to a freshly parsed UserInfo, so
			// the result depends on how UserInfo defines equality; nothing changes when no element
			// matches.
			microQueue.remove(VShowJsonParser.parseUserInfo(obj));
			queueFragment.updateOnlineUsers(userInfo, presenter, microQueue, microUser != null ? microUser.getUserId(): null);
		} else if (respType.equals("moveMicroQueueMsg")
				&& respCode == 200) {
			String beforeId = respBody.getString("beforeId");
			JSONObject obj = respBody.getJSONObject("anchor");
			// This local shadows the userInfo field, which is why the update below passes
			// this.userInfo for the owner.
			UserInfo userInfo = VShowJsonParser.parseUserInfo(obj);
			if (microQueue.contains(userInfo)) {
				microQueue.remove(userInfo);
				int targetIndex = -1;
				// The loop keeps the last index whose user id equals beforeId, and the moved user
				// is inserted there, in front of that user. Example: [A, B, C] moving C before B
				// removes C to give [A, B], finds B at 1 and gives [A, C, B].
				for (int i = 0; i < microQueue.size(); i++) {
					String id = microQueue.get(i).getUserId();
					targetIndex = id.equals(beforeId) ? i : targetIndex;
				}
				if (targetIndex > -1) {
					microQueue.add(targetIndex, userInfo);
				}
			}
			queueFragment.updateOnlineUsers(this.userInfo, presenter, microQueue, microUser != null ? microUser.getUserId(): null);
		} else if (respType.equals("removeMicroQueueMsg")
				&& respCode == 200) {
			JSONObject obj = respBody.getJSONObject("anchor");
			microQueue.remove(VShowJsonParser.parseUserInfo(obj));
			queueFragment.updateOnlineUsers(userInfo, presenter, microQueue, microUser != null ? microUser.getUserId(): null);
		} else if (respType.equals("assignPresenterMsg")
				&& respCode == 200) {
			JSONObject anchor = respBody.getJSONObject("anchor");
			presenter = VShowJsonParser.parseUserInfo(anchor);
			String microUserId = null;
			if (microUser != null ) {
				microUserId = microUser.getUserId();
			}
			// The new presenter is taken out of the queue unless it is the user currently on mic,
			// who stays at the head of the list.
			if (microUserId == null) {
				microQueue.remove(presenter);
			} else if (!microUserId.equals(presenter.getUserId())) {
				microQueue.remove(presenter);
			}
			queueFragment.updateOnlineUsers(userInfo, presenter, microQueue, microUser != null ? microUser.getUserId(): null);
			// The assignment message is also shown in chat, tagged item_type 0, and the room is
			// marked ready.
			jsonObject.put("respBody", respBody);
			jsonObject.put("item_type", 0);
			chatFragment.addMessage(jsonObject.toString());
			chatFragment.scrollToBottom();
			setRoomReady(true);
		} else if (respType.equals("clearMicroQueueMsg")
				&& respCode == 200) {
			JSONArray anchorIdList = respBody.getJSONArray("anchorIds");
			for (int i = 0; i < anchorIdList.length(); i++) {
				String id = anchorIdList.getString(i);
				// the queue holds users, so match them by user id
				for (int index = microQueue.size() - 1; index >= 0; index--) {
					if (id != null && id.equals(microQueue.get(index).getUserId())) {
						microQueue.remove(index);
					}
				}
			}
			queueFragment.updateOnlineUsers(userInfo, presenter, microQueue, microUser != null ? microUser.getUserId(): null);
		} else if (respType.equals("microChangedMsg")
				&& respCode == 200) {
			JSONObject obj = respBody.getJSONObject("anchor");
			microUser = VShowJsonParser.parseUserInfo(obj);
			anchor = VShowJsonParser.parseLiveAnchor(respBody.getJSONObject("anchor"));
			anchor.setType(microUser.getType());
			anchor.setUserNum(microUser.getUserNum());
			anchor.setMicroType(microUser.getMicroType());
			showAnchorInfo(anchor);

			// The stream URL is built from the new mic user's number. The player is stopped,
			// released and re-initialised in that order to switch to it. A microQueue request then
			// resyncs the waiting list.
			anchorUserNum = microUser.getUserNum();
			videoUrl = "http://api.streaming.example/redirect/video/" + anchorUserNum;
			Logger.logDebugWithTag("microChangedMsg", "videoUrl-------->" + videoUrl);
			playerFragment.stopVideoView();
			playerFragment.releaseVideoView();
			playerFragment.initPlayer(1L);
			setRoomReady(true);
			String body = "{\"action\":\"microQueue\"}";
			sendRequest(body);

			jsonObject.put("respBody", respBody);
			jsonObject.put("item_type", 0);
			chatFragment.addMessage(jsonObject.toString());
			chatFragment.scrollToBottom();
		} else if (respType.equals("microQueue") && respCode == 200) {
			JSONArray queueArray = respBody.getJSONArray("microQueue");
			// Rebuilt from scratch with the current mic user, if any, at the head, which keeps the
			// index-0 rule.
			microQueue.clear();
			if (microUser != null) {
				microQueue.add(microUser);
			}
			for (int i = 0; i < queueArray.length(); i++) {
				JSONObject obj = queueArray.getJSONObject(i);
				microQueue.add(VShowJsonParser.parseUserInfo(obj));
			}
			queueFragment.updateOnlineUsers(userInfo, presenter, microQueue, microUser != null ? microUser.getUserId(): null);
		} else if (respType.equals("familyEventBeginMsg")
				&& respCode == 200) {
			// The stored event id is what later makes a non-live dashboard reply show "no source"
			// rather than "stopped".
			int roomEventId = respBody.getInt("roomEventId");
			room.setRoomEventId(roomEventId);
			playerFragment.getLoadView().showNoSource();
			setRoomReady(true);
		} else if (respType.equals("familyEventEndMsg")
				&& respCode == 200) {
			// Ending the event resets all mic state. With videoUrl null, isLive turns false, and
			// the event id goes back to -1.
			if (microQueue != null) {
				microQueue.clear();
			}
			microUser = null;
			presenter = null;
			queueFragment.updateOnlineUsers(userInfo, presenter, microQueue, null);
			videoUrl = null;
			anchorUserNum = 0;
			room.setRoomEventId(-1);
			getPlayerFragment().getLoadView().showStopped();
			setRoomReady(false);
		} else if ((respType.equals("luckyBoStartMsg") || respType
				.equals("luckyBoStopMsg")) && respCode == 200) {
			refreshAd();
		} else if (respType.equals("giftComboMsg")
				&& respCode == 200) {
			Logger.logDebugWithTag("ansen", "respType111------>" + respType);
			if (!respBody.isNull("fromUser")) {
				JSONObject fromUserObject = respBody.getJSONObject("fromUser");
				// The quantity field goes into combo and the combo field into hits; the gift
				// animation listener gets both.
				int giftId = respBody.getInt("giftId");
				int combo = respBody.getInt("quantity");
				int hits = respBody.getInt("combo");
				Gift gift = null;
				// The loop keeps the last gift whose id matches, so with duplicate ids the later
				// entry wins.
				for (int i = 0; i < giftList.size(); i++) {
					Gift g = giftList.get(i);
					gift = g.getGiftId() == giftId ? g : gift;
				}
				User user = new User();
				if (!fromUserObject.isNull("nick")) {
					user.setNick(StringUtils.unescapeHtml(fromUserObject.getString("nick")).toString());
				}

				if (!fromUserObject.isNull("mobileSVipType")) {
					user.setSVipUser(fromUserObject.getInt("mobileSVipType") == 1 ? true : false);
				}

				// The gift image is fetched first; the listener receives the sender, the gift and
				// the counts once the bitmap is ready.
				ImageLoader.getInstance().loadImage(gift.getImageUrl(),
						new GiftImageLoadListener(this, user, gift, hits, combo));
			}
		} else {
			messageHandler.dispatchMessage(jsonObject);
		}
	}

	@Override
	public LiveAnchor getAnchor() {
		if (anchor == null) {
			anchor = new LiveAnchor();
		}
		return anchor;
	}

	public void setQueueState(int queueState) {
		this.queueState = queueState;
		if (queueFragment != null) {
			queueFragment.updateCount(queueState);
		}
	}

	@Override
	public Room getRoom() {
		return room;
	}

	@Override
	public void switchTab(int id) {
		if (id == 0) {
			FragmentTransaction t1 = fragmentManager.beginTransaction();
			t1.show(speakFragment);
			t1.commitAllowingStateLoss();
		} else {
			FragmentTransaction t1 = fragmentManager.beginTransaction();
			t1.hide(speakFragment);
			t1.commitAllowingStateLoss();
		}

		switch (id) {
		case 0:
			viewPager.setCurrentItem(0, true);
			chatTabActive = true;
			// Returning to chat closes the input panel, refreshes the hint and scrolls to the
			// newest message.
			speakFragment.toggleInputPanel(false);
			speakFragment.refreshHint();
			chatFragment.scrollToBottom();
			break;
		case 2:
			viewPager.setCurrentItem(2, true);
			chatTabActive = false;
			break;
		case 12:
			viewPager.setCurrentItem(1, true);
			chatTabActive = false;
			break;
		default:
			break;
		}
	}

	@Override
	public SpeaktoUser getSpeakToUser() {
		return speakToUser;
	}

	public void onViewerUpdate(int viewers) {
	}

	/**
	 * The top and bottom counters always show the same number; addViewers and subtractViewers
	 * update both the same way.
	 */
	public void setViewerCount(int viewerCount) {
		this.viewerCount = viewerCount;
		countTextTop.setText(this.viewerCount + "");
		countTextBottom.setText(this.viewerCount + "");
	}

	public SpeaktoUser getWhisperTarget() {
		return whisperTarget;
	}

	public void addViewers(int delta) {
		viewerCount += delta;
		countTextTop.setText(viewerCount + "");
		countTextBottom.setText(viewerCount + "");
	}

	@Override
	public void finish() {
		super.finish();
		TempKeyStore.setCurrentRoomKey(getApplicationContext(), -1);
		overridePendingTransition(R.anim.room_close_enter, R.anim.room_close_exit);
		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if(playerFragment != null){
			playerFragment.switchPlayback();
		}
		
		DATracker.getInstance().upload();
	}

	@Override
	public User getCurrentUser() {
		return currentUser;
	}

	public void subtractViewers(int delta) {
		viewerCount -= delta;
		countTextTop.setText(viewerCount + "");
		countTextBottom.setText(viewerCount + "");
	}

	@Override
	public boolean isLive() {
		return videoUrl != null;
	}

	public boolean isLiveAvailable() {
		return roomReady;
	}

	@Override
	public boolean isUserLoaded() {
		return roomReady;
	}
	public boolean isRoomInfoLoaded() {
		return roomInfoLoaded;
	}

	@Override
	public String getGuardPrince() {
		return guardPrinceInfo;
	}

	@Override
	public LivePlayerVideoFragment getPlayerFragment() {
		return playerFragment;
	}

	public LiveChatFragment getChatFragment() {
		return chatFragment;
	}

	public LiveSpeakFragment getSpeakFragment() {
		return speakFragment;
	}

	@Override
	public LiveGiftFragment getGiftFragment() {
		return giftFragment;
	}

	@Override
	public void onBackPressed() {
		if (giftFragment.isVisible()) {
			// When the number count is 1, the press returns to the gift panel instead of closing
			// the fragment.
			if (giftFragment.getNumberCount() == 1) {
				giftFragment.showGiftPanel();
			}else{
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				hideGiftFragment();
			}
		} else if (adWebViewFragment.isVisible()) {
			fragmentManager
					.beginTransaction()
					.setCustomAnimations(R.anim.activity_open_enter,
							R.anim.activity_open_exit).hide(adWebViewFragment)
					.commitAllowingStateLoss();
		} else if (speakFragment.isVisible() && isSpeakPanelVisible()) {
			speakFragment.hideSoftKeyboard();
			speakFragment.hideEmojiPanel();
		} else {
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				String message = getResources().getString(R.string.live_press_once_to_exit);
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The whole dispatch is wrapped so any exception, such as a malformed ad JSON, is logged
		// and reported instead of crashing the screen.
		try {
			switch (v.getId()) {
			case R.id.guide_layout:
				guideLayout.setVisibility(View.INVISIBLE);
				SharedPrefs prefs = SharedPrefs.getInstance(this);
				prefs.putBoolean("live_guide_2", true);
				prefs.putInt("live_version_2", SystemUtil.getVersionCode(this));
				break;
			case R.id.back_button:
				DATracker.getInstance().trackEvent("live_back2","家族房","返回");
				finish();
				break;
			case R.id.screen_layout:
				DATracker.getInstance().trackEvent("live_screen2","家族房","点击屏幕区");
				speakFragment.hideSoftKeyboard();
				speakFragment.hideEmojiPanel();
				toggleControls();
				break;
			case R.id.menu_button:
				ShareDialog shareRoomDialog = new ShareDialog(selfActivity, 1);
				shareRoomDialog.toggleAtBottom(screenLayout);
				break;
			case R.id.more_button:
				ReportDialog reportRoomDialog = new ReportDialog(selfActivity);
				reportRoomDialog.toggleAtBottom(screenLayout);
				break;
			case R.id.ad_layout:
				// Acts only when an ad response is stored and its respCode is 200.
				if (null != adJson) {
					DATracker.getInstance().trackEvent("live_huodong2","家族房","广告位");
					if (adJson.getInt("respCode") == 200) {
						JSONObject json = adJson.getJSONObject("result");
						int picLinkTargetType = json.getInt("picLinkTargetType");
						String picLink = json.getString("picLink");
						// The anchor's user id is used when known, and otherwise the owner's id.
						String anchorUserId = getAnchor().getUserId() == null ? getUserInfo().getUserId()
								: getAnchor().getUserId();
						// The user, anchor and room ids are appended as query parameters, starting
						// with "&" when the link already has a query and "?" otherwise. For
						// example "page?a=1" becomes "page?a=1&userId=…&anchorUserId=…&roomId=…".
						if (picLink.contains("?")) {
							picLink += "&userId=" + LoginInfo.getUserId();
							picLink += "&anchorUserId=" + anchorUserId;
							picLink += "&roomId=" + roomId;
						} else {
							picLink += "?userId=" + LoginInfo.getUserId();
							picLink += "&anchorUserId=" + anchorUserId;
							picLink += "&roomId=" + roomId;
						}

						// Target type 0 opens the link in the in-room ad page; type 1 opens it in
						// SpecialActivity with the activity title.
						if (picLinkTargetType == 0) {
							adWebViewFragment.loadUrl(picLink);
							fragmentManager
									.beginTransaction()
									.setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit)
									.show(adWebViewFragment).commitAllowingStateLoss();
						}
						if (picLinkTargetType == 1) {
							Intent intent = new Intent(this, SpecialActivity.class);
							intent.putExtra("url", picLink);
							intent.putExtra("title", json.getString("activityTitle"));
							startActivity(intent);
						}
					}
				}

				break;
			case R.id.follow_layout:
				DATracker.getInstance().trackEvent("live_focus2","家族房","关注");
				toggleFavorite();
				break;
			case R.id.lottery_button:
				if (lotteryState == 0) {
					if (LoginInfo.isLogin()) {
						// The button is disabled and hidden and the previous result bitmaps are
						// dropped before the new result is requested.
						lotteryButton.setClickable(false);
						lotteryButton.setVisibility(View.GONE);
						resultBitmapA = null;
						resultBitmapB = null;
						requestGameResult();
					} else {
						LoginRegisterDialog fragment = new LoginRegisterDialog();
						fragment.show(fragmentManager, "loginWindowDialogFragment");
					}
				} else {
					int toastId = LoginInfo.isLogin() ? R.string.live_wait_anchor_throw
							: R.string.live_not_start;
					Toast.makeText(selfActivity, toastId, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.audience_tab:
				switchTab(2);
				speakFragment.hideSoftKeyboard();
				speakFragment.hideEmojiPanel();
				DATracker.getInstance().trackEvent("live_audience2","家族房","观众");
				break;
			case R.id.contribute_tab:
				// Tab id 12 selects the contribution page, which sits at pager position 1.
				switchTab(12);
				speakFragment.hideSoftKeyboard();
				speakFragment.hideEmojiPanel();
				DATracker.getInstance().trackEvent("live_contribute2","家族房","贡献");
				break;
			case R.id.chat_tab:
				switchTab(0);
				speakFragment.hideSoftKeyboard();
				speakFragment.hideEmojiPanel();
				speakFragment.focusInput();
				DATracker.getInstance().trackEvent("live_publicchat2","家族房","聊天");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before any content is set, so this comes ahead of
		// super.onCreate and setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		WindowUtil.setupWindow(getApplicationContext(), getWindow());
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBarColor(this, getResources().getColor(android.R.color.black), mTintManager);
		selfActivity = this;
		// The wake lock is only created here; onResume acquires it and onPause releases it.
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"LiveRoom");
		// A saved room id is read first; a room id extra other than -1 in the intent then
		// overrides it, with room type defaulting to 1.
		if (savedInstanceState != null) {
			roomId = savedInstanceState.getInt("roomId");
			roomType = savedInstanceState.getInt("roomType");
		}
		try {
			if (getIntent().getIntExtra("roomId", -1) != -1) {
				roomId = getIntent().getIntExtra("roomId", -1);
				roomType = getIntent().getIntExtra("roomType", 1);
				fromLiveRemind = getIntent().getBooleanExtra("isFromLiveRemind", false);
				// When the room is opened from a live reminder, every unfinished ChatRoomActivity
				// is closed.
				if (fromLiveRemind) {
					List<Activity> activities = ((VshowApplication) getApplication()).getActivities();
					for (Activity activity : activities) {
						if (activity != null) {
							if (!activity.isFinishing()) {
								if (activity instanceof ChatRoomActivity) {
									activity.finish();
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}

		// The room id is stored before the views are built; finish resets the key store entry to
		// -1.
		SharedPrefs.getInstance(this).putInt("roomId", roomId);

		TempKeyStore.setCurrentRoomKey(getApplicationContext(), roomId);

		setContentView(R.layout.activity_room12);

		fragmentManager = getSupportFragmentManager();

		// This order is required: views first, then fragments (found through the fragment
		// manager), then the pager, which uses both.
		initViews();

		messageHandler = new RoomMessageHandler(this, uiHandler);

		initFragments();

		initPager();

		// Registers with a shared listener list; onDestroy removes this activity again.
		ConnectionChangeReceiver.listeners.add(this);

		startRoomTimer();

		gestureDetector = new GestureDetector(this, this);

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// inSampleSize 4 decodes at a quarter of the width and height (one sixteenth of the
		// pixels), and RGB_565 uses 2 bytes per pixel; these options are used for badge
		// preloading.
		opts.inSampleSize = 4;

		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).decodingOptions(opts)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		historyManager = new WatchHistoryDao(this);

		startRoomTimer();

		requestTimerGame();

		guideDialog = new LoginPopupWindow(selfActivity, speakFragment);

		// Logged-out users get a recommendation message and a TimerRunnable posted on uiHandler
		// after 300000 ms (5 minutes).
		if (!LoginInfo.isLogin()) {
			ApiClient.postArray("http://www.showroom.example/spe-data/api/appRecommendUtil/getRandomRecommendMessage.htm",
					(RequestParams) null, new FamilyRecommendMessageCallback(this));
			TimerRunnable timerRunnable = new TimerRunnable(this);
			uiHandler.postDelayed(timerRunnable, 300000);
		}

		// The room detail request comes last, once all views and fragments that its handler may
		// touch exist.
		requestRoomDetail(roomId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SharedPrefs.getInstance(this).putInt("roomId", roomId);
		stopChatHelper();
		// Unregistering here stops network callbacks from reaching this finished activity.
		ConnectionChangeReceiver.listeners.remove(this);
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		// Releases the shared chat input window obtained in initViews.
		ChatInputWindow.clearInstance();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key with the send panel open only hides the panel and consumes the event without
		// calling super.
		boolean retValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && isSpeakPanelVisible()) {
			RelativeLayout sendPanelLayout = (RelativeLayout) speakFragment.getView().findViewById(
					R.id.send_panel_layout);
			sendPanelLayout.setVisibility(View.GONE);
			retValue = true;
		} else {
			retValue = super.onKeyDown(keyCode, event);
		}
		return retValue;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see this intent.
		setIntent(intent);
		try {
			boolean loginSuccess = intent.getBooleanExtra("success", false);
			// After a successful login the cached user is dropped, the chat helper is stopped and
			// the user status is requested again.
			if (loginSuccess) {
				currentUser = null;
				stopChatHelper();
				requestUserStatus();
			} else {
				int intentRoomId = intent.getIntExtra("roomId", 0);
				// A different non-zero room id finishes this screen and opens the new room through
				// ActivityNavigator.
				if (intentRoomId != 0 && intentRoomId != roomId) {
					roomId = intentRoomId;
					fromLiveRemind = false;
					finish();
					ActivityNavigator.openLiveRoomFromRemind(this, intentRoomId, 1, 0, true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (wakeLock != null) {
			wakeLock.acquire();
		}
		if (speakFragment != null) {
			// Logged-in users get the input panel closed and the login guide popup dismissed;
			// logged-out users get toggleInputPanel(true).
			if (LoginInfo.isLogin()) {
				speakFragment.toggleInputPanel(false);
				if (guideDialog != null && guideDialog.isShowing()) {
					guideDialog.dismiss();
				}
			} else {
				speakFragment.toggleInputPanel(true);
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on the video area closes the keyboard and emoji panel before the gesture
		// detector sees it. All gesture callbacks return false, so the event is not consumed and
		// the click listener still runs.
		speakFragment.hideSoftKeyboard();
		speakFragment.hideEmojiPanel();
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public LiveGiftAnimationFragment getGiftAnimationFragment() {
		return giftAnimationFragment;
	}

	@Override
	public int getRoomId() {
		return roomId;
	}

	@Override
	public String getLiveUrl() {
		return videoUrl;
	}

	public boolean isChatTabActive() {
		return chatTabActive;
	}

	/**
	 * Compares the top activity of the most recent task with this activity's class and package
	 * names; it returns false when the task list is empty.
	 */
	public boolean isAppInForeground() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
		if (runningTaskInfos.size() > 0) {
			ComponentName componentName = runningTaskInfos.get(0).topActivity;
			if (getComponentName().getClassName().equals(componentName.getClassName())
					&& getComponentName().getPackageName().equals(componentName.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	public boolean isVisibleToUser() {
		return isAppInForeground() && isChatTabActive();
	}

	public boolean isFamilyRoom() {
		return true;
	}

	@Override
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void hideLoading() {
		// Acts only while the overlay is visible, so the countdown and any other caller can both
		// call it safely; clearing the animation stops the spinner.
		if (loadingView.getVisibility() == View.VISIBLE) {
			spinnerView.clearAnimation();
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showGiftFragment() {
		if (giftFragment != null) {
			fragmentManager
					.beginTransaction()
					.setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit)
					.show(giftFragment).commitAllowingStateLoss();
			// After the fragment is shown, the panel view is opened as well, so showing always
			// starts on the gift panel.
			giftFragment.showGiftPanel();
		}
	}
}
