/*
 * Hosts the viewer screen of a mobile live room. It reads the room id from saved state or the
 * launching intent, builds the video area, the top and bottom controls and the child fragments,
 * then requests room and anchor data and fills the screen from the response in parseRoomInfo. Room
 * messages arrive through onMessageReceived and go to a LiveRoomMessageHandler, while listeners
 * such as the gift and guard managers are kept in messageListeners. Two handlers are in play: this
 * class's own handler, given to fragments and the message handler, and the inherited one, which
 * runs the delayed hiding of controls; finish clears both. onCreate must run initViews before
 * initFragments, and initFragments before requestEnterRoom, because each step reads fields the one
 * before it sets.
 */
package com.netease.vshow.android.mobilelive.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.FollowAction;
import com.netease.vshow.android.action.UnFollowAction;
import com.netease.vshow.android.activity.ChatRoomActivity;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.database.WatchHistoryDao;
import com.netease.vshow.android.dialog.LeaveRoomDialogFragment;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.GuardInfoEntity;
import com.netease.vshow.android.entity.JoinGroupEntity;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Room;
import com.netease.vshow.android.entity.RoomSkin;
import com.netease.vshow.android.entity.SofaEntity;
import com.netease.vshow.android.entity.SpeaktoUser;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.entity.UserInfo;
import com.netease.vshow.android.entity.WatchHistory;
import com.netease.vshow.android.fragment.Html5Fragment;
import com.netease.vshow.android.fragment.LiveChatFragment;
import com.netease.vshow.android.fragment.LiveComboAnimationFragment;
import com.netease.vshow.android.fragment.LiveGiftAnimationFragment;
import com.netease.vshow.android.fragment.LiveGiftFragment;
import com.netease.vshow.android.fragment.LivePlayerVideoFragment;
import com.netease.vshow.android.fragment.LiveSpeakFragment;
import com.netease.vshow.android.fragment.RecommendAnchorFragment;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.listener.NetworkStateListener;
import com.netease.vshow.android.mobilelive.fragment.MLLiveContributeScrollFragment;
import com.netease.vshow.android.mobilelive.fragment.MLLivePlayerVideoFragment;
import com.netease.vshow.android.mobilelive.fragment.MLLivePublicChatFragment;
import com.netease.vshow.android.mobilelive.fragment.MLLiveSpeakFragment;
import com.netease.vshow.android.mobilelive.fragment.RecommendFragment;
import com.netease.vshow.android.mobilelive.gift.ActivityCallback;
import com.netease.vshow.android.mobilelive.gift.FreeGiftManager;
import com.netease.vshow.android.mobilelive.gift.GuardPresenter;
import com.netease.vshow.android.mobilelive.gift.LiveRoomMessageHandler;
import com.netease.vshow.android.mobilelive.gift.PopupHelper;
import com.netease.vshow.android.mobilelive.json.LiveEventTracker;
import com.netease.vshow.android.mobilelive.json.ThrowableSwallower;
import com.netease.vshow.android.mobilelive.json.UserPrefsManager;
import com.netease.vshow.android.receiver.ConnectionChangeReceiver;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.StatusBarUtil;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.utils.TempKeyStore;
import com.netease.vshow.android.utils.VShowJsonParser;
import com.netease.vshow.android.utils.WindowUtil;
import com.netease.vshow.android.view.ChatInputWindow;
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

/**
 * 视频直播浏览界面
 */
public class MLLiveActivity extends RoomActivity implements GestureDetector.OnGestureListener, View.OnClickListener,
		View.OnTouchListener, NetworkStateListener {

	RelativeLayout videoContainer;
	ImageView backButton;
	ImageView moreButton;
	private TextView roomIdText;
	private TextView audienceCountText;
	private TextView roomNameText;
	private ImageView anchorAvatar;
	private FrameLayout adContainer;
	private TextView followButton;

	RelativeLayout topLayout;
	RelativeLayout adBannerLayout;
	private ImageView closeButton;
	private View bottomBar;
	private MLLiveSpeakFragment speakFragment;
	private MLLivePublicChatFragment publicChatFragment;
	MLLiveContributeScrollFragment contributeScrollFragment; // 礼物贡献TOP排名列表
	/** 开播时间 */
	long createdTime;
	/** 主播id */
	String anchorUserId;
	/** live播放地址 */
	String liveUrl;
	String videoUrl;
	/**
	 * True while the back and more buttons are shown; only toggleControls flips it.
	 */
	boolean controlsVisible;
	boolean portraitFlag = true;
	String topSkinUrl;

	/** 当前用户 **/
	private User currentUser;

	/** 主播信息 */
	LiveAnchor anchor;

	/**
	 * Video area height in pixels, set in initViews to three quarters of the screen width; the web
	 * view container and the first guide icon are placed relative to it.
	 */
	int roomHeight;// 视频区域的高度

	RelativeLayout activityBanner;
	TextView activityBannerText;
	private FrameLayout webViewContainer;
	private RecommendFragment adFragment;
	private Html5Fragment webViewFragment;

	private static final String TAG = MLLiveActivity.class.getName();

	/**
	 * The most recently created instance. onDestroy compares against it so that an older room
	 * screen closing late does not reset shared state a newer one still uses.
	 */
	private static MLLiveActivity sCurrentInstance;

	/** 活动 **/
	JSONObject activityResponse;

	Timer refreshTimer;
	private Timer heartbeatTimer;

	private WatchHistoryDao watchHistoryManager;

	private ImageView watermarkView;

	/**
	 * Same object as this, set in onCreate before initViews passes it to ChatInputWindow.obtain.
	 */
	RoomActivity self;

	ChatInputWindow popupManager;
	View giftPanel;

	private View toolbarView1;
	private View toolbarView2;
	private View toolbarView3;
	private View toolbarView4;

	private GuardPresenter contributionManager;
	private FreeGiftManager goldManager;
	private PopupWindow popupWindow;

	private Room room;
	private String guardPrinceId;

	private final int initialIndex;
	private final int initialOffset;

	private int audienceCount = 0;
	/**
	 * Controls are auto-hidden only after their first appearance; see toggleControls.
	 */
	private boolean firstShowControls = true;

	// 不同直播间皮肤
	private final RoomSkin roomSkin;

	private final boolean isCompact;

	// 是否静音
	private final boolean isMuted;

	private final int viewModeA;

	private final int viewModeB;

	private LiveRoomMessageHandler responseHandler;
	private int countValue;

	// 从live请求中获取的信息
	private JSONObject liveInfo;

	// 主播升级配置
	private JSONObject anchorLevelConfig;

	private GestureDetector gestureDetector;

	private RelativeLayout guideLayout;
	private ImageView levelIcon1;
	private ImageView levelIcon2;
	private ImageView levelIcon3;
	private ImageView levelIcon4;
	private ImageView levelIcon5;
	private ImageView levelIcon6;
	/**
	 * Created lazily by toggleControls and posted on the inherited handler, whose pending
	 * callbacks finish removes.
	 */
	private Runnable hideControlsTask;
	private DisplayImageOptions imageOptions;
	private JoinGroupEntity joinGroupInfo;

	// 说过的人
	private SpeaktoUser speakToUser = null;
	private SpeaktoUser replyToUser = null;

	// 流开始播放
	private boolean isLiveStarted = false;
	/**
	 * Set only when parseRoomInfo reaches its end without an exception.
	 */
	private boolean isRoomLoaded = false;

	private List<SofaEntity> sofaList = new ArrayList<SofaEntity>();

	/**
	 * Time of the last back press that showed the exit hint; 0 means there has been none yet.
	 */
	private long lastBackPressTime = 0;

	private PowerManager.WakeLock wakeLock = null;

	private boolean isFromLiveRemind = false;
	/**
	 * Counts taps on the guide overlay: values 1 to 3 select an icon pair, and going past 3 closes
	 * the guide.
	 */
	private int guideStep = 0;
	private boolean guideShowing = false;

	/**
	 * Instance handler, distinct from the inherited super.handler; the speak and public chat
	 * fragments, the chat input window and LiveRoomMessageHandler all receive this one.
	 */
	final Handler handler;

	/**
	 * Runs before onCreate, so the handler already exists when views and fragments are given it.
	 */
	public MLLiveActivity() {
		this.initialIndex = 0;
		this.initialOffset = 0;
		this.audienceCount = 0;
		this.firstShowControls = true;

		// 不同直播间皮肤
		this.roomSkin = new RoomSkin();

		this.isCompact = false;

		// 是否静音
		this.isMuted = false;

		this.viewModeA = 0;

		this.viewModeB = 0;
		this.handler = new MLLiveActivityHandler(this);
	}

	/**
	 * Called from onStart so that a popup implementing ActivityCallback is pointed back at this
	 * activity when the screen returns to the foreground; a plain PopupWindow is left alone.
	 */
	private void bindPopupWindow() {
		if (this.popupWindow != null && this.popupWindow instanceof ActivityCallback) {
			((ActivityCallback) this.popupWindow).onActivity(this);
		}
	}

	/**
	 * Looks up the layout's fragments, adds the hidden web view and recommendation fragments, and
	 * gives this.handler to the speak and public chat fragments. initViews must run first, since
	 * setAdVisible touches adContainer. Every transaction uses commitAllowingStateLoss, so none
	 * throws if state has already been saved.
	 */
	private void initFragments() {
		this.fragmentManager = getSupportFragmentManager();
		this.playerFragment = ((MLLivePlayerVideoFragment) this.fragmentManager.findFragmentById(2131558651));

		this.contributeScrollFragment = ((MLLiveContributeScrollFragment) this.fragmentManager
				.findFragmentById(2131561127));

		this.speakFragment = ((MLLiveSpeakFragment) this.fragmentManager.findFragmentById(2131558586));
		this.speakFragment.setHandler(this.handler);

		this.webViewFragment = new Html5Fragment();
		this.fragmentManager.beginTransaction().setCustomAnimations(2130968616, 2130968622)
				.add(2131559098, this.webViewFragment, "liveAdWebViewFragment").hide(this.webViewFragment)
				.commitAllowingStateLoss();

		this.adFragment = new RecommendFragment();
		this.fragmentManager.beginTransaction()
				.add(2131561126, this.adFragment, RecommendAnchorFragment.class.getName()).hide(this.adFragment)
				.commitAllowingStateLoss();

		// adFragment was just assigned, so this hides the recommendation container from the start;
		// onPlayStateChanged shows it later when nothing is playing.
		setAdVisible(false);

		this.comboFragment = ((LiveComboAnimationFragment) this.fragmentManager
				.findFragmentById(2131559094));
		this.fragmentManager.beginTransaction().hide(this.comboFragment).commitAllowingStateLoss();

		this.publicChatFragment = ((MLLivePublicChatFragment) this.fragmentManager.findFragmentById(2131561128));
		this.publicChatFragment.setCallbackHandler(this.handler);

		// Leaves the speak fragment shown and focused as the starting state, with public chat
		// scrolled to the end.
		switchTab(0);
	}

	/**
	 * Sizes the video container to the full width and a 4:3 height; for example, a screen 1080 px
	 * wide gives a roomHeight of 1080 * 3 / 4 = 810. It also wires the click listeners for the
	 * controls.
	 */
	private void initViews() {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		SystemUtil.getDefaultDisplay2(this).getMetrics(localDisplayMetrics);
		int screenWidth = localDisplayMetrics.widthPixels;
		this.roomHeight = (screenWidth * 3 / 4);
		int width = screenWidth;
		int height = this.roomHeight;

		// 初始化视频容器层
		this.videoContainer = ((RelativeLayout) findViewById(2131558654));
		// anchorLayout is an inherited field, pointed here at the same video container.
		anchorLayout = videoContainer;
		RelativeLayout.LayoutParams localObject = new RelativeLayout.LayoutParams(width, height);
		this.videoContainer.setLayoutParams(localObject);
		this.videoContainer.setOnClickListener(this);
		// onTouch hides the keyboard and returns the gesture detector's result, which stays false
		// here, so the click listener set above still receives the tap.
		this.videoContainer.setOnTouchListener(this);

		// 返回按钮
		this.backButton = ((ImageView) findViewById(2131558647));
		this.moreButton = ((ImageView) findViewById(2131559075));

		this.roomIdText = ((TextView) findViewById(2131559079));
		this.roomIdText.setText(this.roomId + "");
		this.audienceCountText = ((TextView) findViewById(2131558644));
		this.roomNameText = ((TextView) findViewById(2131559077));

		/** 返回 */
		this.backButton.setOnClickListener(this);
		this.moreButton.setOnClickListener(this);

		this.anchorAvatar = ((ImageView) findViewById(2131561136));
		this.topLayout = ((RelativeLayout) findViewById(2131559082));

		this.adBannerLayout = ((RelativeLayout) findViewById(2131559083));
		this.adBannerLayout.setOnClickListener(new ToolbarClickListener(this));

		int sdkInt = Build.VERSION.SDK_INT;
		RelativeLayout.LayoutParams WebViewCFL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The web view container starts directly below the video area by using its height as the
		// top margin.
		WebViewCFL.setMargins(0, height, 0, 0);

		this.webViewContainer = ((FrameLayout) findViewById(2131559098));
		this.webViewContainer.setLayoutParams(WebViewCFL);

		this.closeButton = ((ImageView) findViewById(2131558536));
		this.bottomBar = findViewById(2131559088);

		this.guideLayout = ((RelativeLayout) findViewById(2131558517));
		this.levelIcon1 = ((ImageView) findViewById(2131560191));

		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Places the first guide icon 22 dp above the bottom edge of the video area, measured from
		// the top and aligned to the right.
		localLayoutParams.setMargins(0, this.roomHeight - DensityUtils.dipToPx(this, 22.0f), 0, 0);
		localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		this.levelIcon1.setLayoutParams(localLayoutParams);
		this.levelIcon2 = ((ImageView) findViewById(2131560192));
		this.levelIcon3 = ((ImageView) findViewById(2131560193));
		this.levelIcon4 = ((ImageView) findViewById(2131560194));
		this.levelIcon5 = ((ImageView) findViewById(2131560195));
		this.levelIcon6 = ((ImageView) findViewById(2131560196));
		this.watermarkView = ((ImageView) findViewById(2131558649));

		/** 关注 */
		this.followButton = ((TextView) findViewById(2131561132));
		this.followButton.setClickable(true);
		this.followButton.setOnClickListener(this);

		// this.self is set to this in onCreate before initViews runs, so obtain receives the
		// activity.
		this.popupManager = ChatInputWindow.obtain(this.self, this.handler);
		this.adContainer = ((FrameLayout) findViewById(2131561126));

		this.giftPanel = findViewById(2131558457);

		this.toolbarView1 = findViewById(2131561122);
		this.toolbarView2 = findViewById(2131561123);
		this.toolbarView3 = findViewById(2131561124);
		this.toolbarView4 = findViewById(2131561125);
		View localView = findViewById(2131561135);
		View moneyView = findViewById(2131561130);
		View shareView = findViewById(2131561133);
		View audienceView = findViewById(2131561134);

		// These four views are told apart in onClick by their ids.
		localView.setOnClickListener(this);
		moneyView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		audienceView.setOnClickListener(this);
	}

	/**
	 * Looks up the banner views and requests the room's activity configuration with position 1,
	 * and TopBannerCallback handles the answer. parseRoomInfo calls this once room data has
	 * arrived.
	 */
	private void loadActivityBanner() {
		this.activityBanner = ((RelativeLayout) findViewById(2131559062));
		this.activityBannerText = ((TextView) findViewById(2131559063));
		this.activityBanner.setOnClickListener(this);
		RequestParams localRequestParams = new RequestParams();
		localRequestParams.put("position", 1);
		localRequestParams.put("roomId", this.roomId);
		ApiClient.postArray("http://www.showroom.example/spe-data/api/activityAppLiveConf/getActivityAppLive.htm",
				localRequestParams, new TopBannerCallback(this));
	}

	/**
	 * Delegates to refreshFollowButton, which needs anchor to be set.
	 */
	private void refreshFollowState() {
		this.refreshFollowButton();
	}

	/**
	 * 当前是否显示过手势操作提示界面
	 */
	private boolean isGuideVisible() {

		// The guide view lives in speakFragment's layout, so it is found through that fragment's
		// root view, which must already exist.
		if (this.speakFragment != null) {
			return ((RelativeLayout) this.speakFragment.getView().findViewById(2131558488)).getVisibility() == View.VISIBLE;
		}
		else {
			return false;
		}
	}

	private void showTopPanel() {
		// Each of these popups needs anchor data, so nothing opens until parseRoomInfo has set
		// anchor.
		if (this.anchor != null) {
			PopupHelper.showMenuPopup(this, this.videoContainer);
		}
	}

	/**
	 * Opens the profile popup anchored on the video container; this is what the more button
	 * triggers.
	 */
	private void hideTopPanel() {
		PopupHelper.showProfile(this, this.videoContainer);
	}

	/**
	 * A logged-out user gets the login dialog instead. For a logged-in user with anchor data, the
	 * bottom bar is hidden and the number popup opens under toolbarView1.
	 * setBottomBarVisible(false) reads goldManager, so this must not run before onCreate creates
	 * it.
	 */
	private void showLoginOrPanel() {
		if (!LoginInfo.isLogin()) {
			LoginRegisterDialog loginDialog = new LoginRegisterDialog();
			loginDialog.show(getSupportFragmentManager(), "loginWindowDialogFragment");
			return;
		}

		if (this.anchor != null) {
			setBottomBarVisible(false);
			PopupHelper.showNumberPopup(this, this.toolbarView1, this.roomHeight);
		}
	}

	private void showSidePanel() {
		if (this.anchor != null) {
			PopupHelper.showDialog(this, this.videoContainer);
		}
	}

	private void showBottomPanel() {
		if (this.anchor != null) {
			PopupHelper.showBanner(this, this.videoContainer);
		}
	}

	/**
	 * Copies the anchor's fields into a WatchHistory row and saves it through the DAO created in
	 * onCreate. Long.parseLong throws on a non-numeric user id; the only caller, parseRoomInfo,
	 * swallows that inside its try block.
	 */
	private void recordWatchHistory(int roomType) {
		WatchHistory localWatchHistory = new WatchHistory();
		localWatchHistory.setRoomId(this.roomId);
		localWatchHistory.setUserId(Long.parseLong(this.anchor.getUserId()));
		localWatchHistory.setAnchorLevel(this.anchor.getAnchorLevel());
		localWatchHistory.setAvatar(this.anchor.getAvatar());
		localWatchHistory.setUserNum(this.anchor.getUserNum());
		localWatchHistory.setNick(this.anchor.getNick());
		localWatchHistory.setRoomType(roomType);
		this.watchHistoryManager.saveHistory(localWatchHistory);
	}

	/**
	 * 按引导步骤切换引导图标的显示
	 * 
	 * @param stepNumber
	 */
	private void updateLevelIcons(int stepNumber) {
		// Shows exactly one pair of icons: step 1 shows icons 1 and 2, step 2 shows 3 and 4, and
		// step 3 shows 5 and 6. Any other value, including the 4 passed on the final tap, falls
		// back to the step 1 pair.
		if (stepNumber == 1) {
			this.levelIcon1.setVisibility(View.VISIBLE);
			this.levelIcon2.setVisibility(View.VISIBLE);
			this.levelIcon3.setVisibility(View.INVISIBLE);
			this.levelIcon4.setVisibility(View.INVISIBLE);
			this.levelIcon5.setVisibility(View.INVISIBLE);
			this.levelIcon6.setVisibility(View.INVISIBLE);
		}
		else if (stepNumber == 2) {
			this.levelIcon1.setVisibility(View.INVISIBLE);
			this.levelIcon2.setVisibility(View.INVISIBLE);
			this.levelIcon3.setVisibility(View.VISIBLE);
			this.levelIcon4.setVisibility(View.VISIBLE);
			this.levelIcon5.setVisibility(View.INVISIBLE);
			this.levelIcon6.setVisibility(View.INVISIBLE);
		}
		else if (stepNumber == 3) {
			this.levelIcon1.setVisibility(View.INVISIBLE);
			this.levelIcon2.setVisibility(View.INVISIBLE);
			this.levelIcon3.setVisibility(View.INVISIBLE);
			this.levelIcon4.setVisibility(View.INVISIBLE);
			this.levelIcon5.setVisibility(View.VISIBLE);
			this.levelIcon6.setVisibility(View.VISIBLE);
		}
		else {
			this.levelIcon1.setVisibility(View.VISIBLE);
			this.levelIcon2.setVisibility(View.VISIBLE);
			this.levelIcon3.setVisibility(View.INVISIBLE);
			this.levelIcon4.setVisibility(View.INVISIBLE);
			this.levelIcon5.setVisibility(View.INVISIBLE);
			this.levelIcon6.setVisibility(View.INVISIBLE);
		}
	}

	public void onAdClosed() {

	}

	@Override
	public void hideComboFragment() {
		// The null check covers calls made before initFragments has looked up the combo fragment.
		if (this.comboFragment != null) {
			this.fragmentManager.beginTransaction().setCustomAnimations(2130968619, 2130968623)
					.hide(this.comboFragment).commitAllowingStateLoss();
		}
	}

	@Override
	public void showComboFragment() {
		if (this.comboFragment != null) {
			this.fragmentManager.beginTransaction().setCustomAnimations(2130968619, 2130968624)
					.show(this.comboFragment).commitAllowingStateLoss();
		}
	}

	public boolean isPortraitFlag() {
		return this.portraitFlag;
	}

	public boolean isLandscapeFlag() {
		return this.controlsVisible;
	}

	/**
	 * Compares the class and package of the top activity in the first running task with this
	 * activity's own; an empty task list gives false.
	 */
	public boolean isTopActivity() {
		boolean isTop = false;
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
		if (runningTasks.size() > 0) {
			ComponentName cn = runningTasks.get(0).topActivity;
			if (getComponentName().getClassName().equals(cn.getClassName())
					&& getComponentName().getPackageName().equals(cn.getPackageName())) {
				isTop = true;
			}
		}
		return isTop;
	}

	/**
	 * Sends the same request as loadActivityBanner but routes the answer to LeftBannerCallback. It
	 * also reloads the ad web view if that view is currently visible.
	 */
	public void reloadActivityBanner() {
		RequestParams localRequestParams = new RequestParams();
		localRequestParams.put("position", 1);
		localRequestParams.put("roomId", this.roomId);
		ApiClient.postArray("http://www.showroom.example/spe-data/api/activityAppLiveConf/getActivityAppLive.htm",
				localRequestParams, new LeftBannerCallback(this));

		// webViewFragment is created in initFragments, so this must not run before it.
		if (this.webViewFragment.isVisible()) {
			this.webViewFragment.loadUrl(null);
		}

	}

	/**
	 * 获取贵宾信息
	 * 
	 * @return
	 */
	public GuardInfoEntity getGuardInfo() {
		return this.guardInfo;
	}

	public boolean canShowAd() {
		return true;
	}

	/**
	 * canShowAd always returns true, so the result depends only on isTopActivity.
	 */
	public boolean canShowGift() {
		return (isTopActivity()) && (canShowAd());
	}

	/**
	 * 显示直播公告
	 */
	public void showLiveNotice() {
		if (anchor != null) {
			PopupHelper.showSheet(this, this.videoContainer);
		}
	}

	public GuardPresenter getContributionManager() {
		return this.contributionManager;
	}

	public FreeGiftManager getGoldManager() {
		return this.goldManager;
	}

	public void hideToolbars() {
		this.toolbarView2.setVisibility(View.INVISIBLE);
		this.toolbarView3.setVisibility(View.INVISIBLE);
		this.toolbarView4.setVisibility(View.INVISIBLE);
		this.backButton.setVisibility(View.INVISIBLE);
		this.moreButton.setVisibility(View.INVISIBLE);
	}

	public void showToolbars() {
		this.toolbarView2.setVisibility(View.VISIBLE);
		this.toolbarView3.setVisibility(View.VISIBLE);
		this.toolbarView4.setVisibility(View.VISIBLE);
		this.backButton.setVisibility(View.VISIBLE);
		this.moreButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭当前显示的popup
	 */
	public void dismissPopup() {
		// Any failure from dismiss is swallowed and the reference is cleared either way. A popup
		// that is not showing keeps its reference.
		if (this.popupWindow != null && this.popupWindow.isShowing()) {
			try {
				this.popupWindow.dismiss();
			} catch (Exception e) {
				ThrowableSwallower.swallow(e);
			}
			this.popupWindow = null;
		}
	}

	/**
	 * 加载房间信息和主播信息
	 */
	protected void requestEnterRoom() {
		// playerFragment is set in initFragments, so a call before that sends nothing.
		// RoomEnterCallback receives the anchor and room data that parseRoomInfo reads.
		if (this.playerFragment != null) {
			RequestParams localRequestParams = new RequestParams();
			localRequestParams.put("roomId", this.roomId);
			ApiClient.postArray("http://www.showroom.example/spe-data/api/room/getAnchorAndRoomInfo.htm",
					localRequestParams, new RoomEnterCallback(this));
		}
	}

	public void onTabChanged(int index) {
	}

	/**
	 * 进房间回调
	 */
	@Override
	public void onNetworkChanged(int code, boolean result) {
		// Both branches first stop playback and the chat helper. A lost connection shows a toast.
		// A restored one shows a toast only for code 0 and then reloads the room with refreshRoom.
		if (!result) {
			this.playerFragment.stopVideoView();
			stopChatHelper();
			Toast.makeText(this, getResources().getString(2131100793), Toast.LENGTH_LONG).show();
		} else {

			this.playerFragment.stopVideoView();
			stopChatHelper();
			if (code == 0) {
				Toast.makeText(this, getResources().getString(2131100807), Toast.LENGTH_LONG).show();
			}
			refreshRoom();
		}
	}

	public void setPopupWindow(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	/**
	 * 设置贵宾信息
	 * 
	 * @param guardInfo
	 */
	@Override
	public void setGuardInfo(GuardInfoEntity guardInfo) {
		this.guardInfo = guardInfo;
	}

	public void setJoinGroupInfo(JoinGroupEntity joinGroupInfo) {
		this.joinGroupInfo = joinGroupInfo;
	}

	public void setAnchor(LiveAnchor anchor) {
		this.anchor = anchor;
	}

	/**
	 * 设置说话的人
	 */
	@Override
	public void setSpeakToUser(SpeaktoUser speakToUser) {
		this.speakToUser = speakToUser;
	}

	/**
	 * 注册回迭器，接受消息触发事件
	 */
	@Override
	public void addChatMessage(MessageListener messageListener) {
		// Duplicates are ignored, so onStart and onActivityResult can both register
		// contributionManager without it receiving each message twice.
		if (messageListeners.contains(messageListener)) {
			return;
		}
		messageListeners.add(messageListener);
	}

	/**
	 * Loads the given data into the ad web view before revealing it with the same animations used
	 * elsewhere; onBackPressed hides it again.
	 */
	public void showWebView(String data) {
		if (this.webViewFragment != null) {
			this.webViewFragment.loadUrl(data);
			this.fragmentManager.beginTransaction().setCustomAnimations(2130968616, 2130968622)
					.show(this.webViewFragment).commitAllowingStateLoss();
		}
	}

	/**
	 * Posts the anchor id together with the logged-in user's id, token, timestamp and random
	 * value; the response goes straight to the caller's callback.
	 */
	public void sendAnchorMessage(String paramString, JsonArrayCallback paramJsonArrayCallback) {
		RequestParams localRequestParams = new RequestParams();
		localRequestParams.put("anchorId", paramString);
		localRequestParams.put("userId", LoginInfo.getUserId());
		localRequestParams.put("token", LoginInfo.getNewToken());
		localRequestParams.put("timeStamp", LoginInfo.getTimestamp());
		localRequestParams.put("random", LoginInfo.getRandom());

		ApiClient.postArray("https://m.streamhub.example/chat/message/anchor.htm", localRequestParams,
				paramJsonArrayCallback);
	}

	public void setSofaList(List<SofaEntity> sofaList) {
		this.sofaList = sofaList;
	}

	public void setLiveInfo(JSONObject liveInfo) {
		this.liveInfo = liveInfo;
	}

	/**
	 * Records whether the stream is playing. When playback stops, the hide task runs at once on
	 * the inherited handler and the recommendation panel is shown; when playback starts, the panel
	 * is hidden.
	 */
	public void onPlayStateChanged(boolean isPlay) {
		this.isLiveStarted = isPlay;
		if (!isPlay && this.hideControlsTask != null) {
			super.handler.post(this.hideControlsTask);
		}
		setAdVisible(!isPlay);
	}

	/**
	 * Releases room resources, then adds a LeaveRoomDialogFragment tagged
	 * liveRepeatDialogFragment. commitAllowingStateLoss lets this run even after state has been
	 * saved.
	 */
	public void registerRechargeReceiver() {
		releaseRoomResources();
		LeaveRoomDialogFragment dialogFragment = new LeaveRoomDialogFragment();
		FragmentTransaction localFragmentTransaction = this.fragmentManager.beginTransaction();
		localFragmentTransaction.add(dialogFragment, "liveRepeatDialogFragment");
		localFragmentTransaction.commitAllowingStateLoss();
	}

	public void setCountValue(int countValue) {
		this.countValue = countValue;
	}

	@Override
	public void setSpeakToTarget(SpeaktoUser replyToUser) {
		this.replyToUser = replyToUser;
	}

	/**
	 * 移除消息接收器
	 */
	@Override
	public void removeChatMessage(MessageListener messageListener) {
		messageListeners.remove(messageListener);
	}

	public void showTopSkin(String url) {
		this.topSkinUrl = url;
	}

	/**
	 * 获取礼物列表
	 */
	@Override
	public void setGiftList(List<Gift> list) {
		this.giftList = list;
	}

	@Override
	protected void onMessageReceived(JSONObject json) throws JSONException {

		// Each getter throws JSONException when its key is missing, so a message without respType,
		// respHeader or respBody stops here and never reaches responseHandler.
		json.getString("respType");
		json.getJSONObject("respHeader");
		json.getJSONObject("respBody");

		this.responseHandler.handleMessage(json);

	}

	/**
	 * Adjusts the follower count locally by one: 10 becomes 11 on follow and 9 on unfollow. It
	 * then refreshes the button and tells the guard listener, if there is one, that guard info
	 * changed. anchor must be set.
	 */
	public void onFollowChanged(boolean followed) {
		if (followed) {
			this.anchor.setFollowedCount(this.anchor.getFollowedCount() + 1);
			this.anchor.setFollowed(true);
		}
		else {
			this.anchor.setFollowedCount(this.anchor.getFollowedCount() - 1);
			this.anchor.setFollowed(false);
		}
		refreshFollowButton();
		if (contributionManager.getListener() != null) {
			contributionManager.getListener().onGuardInfoChanged();
		}
	}

	@Override
	public LiveAnchor getAnchor() {
		return this.anchor;
	}

	public void setAudienceCount(int audienceCount) {
		this.audienceCount = audienceCount;
		this.audienceCountText.setText(this.audienceCount + "");
	}

	/**
	 * Reads the room, the user, and either the anchor or the owner from respBody, then sets up the
	 * rest of the screen in order: room fields, sofa list, controls, anchor, watch history,
	 * audience count, avatar, current user, rank, guard and gift requests, follow button and
	 * activity banner. Any exception, such as a missing key, is swallowed and skips every later
	 * step, leaving isRoomLoaded false.
	 */
	public void parseRoomInfo(JSONObject json) {
		try {
			JSONObject body = json.getJSONObject("respBody");
			JSONObject roomJson = body.getJSONObject("room");
			JSONObject userJson = body.getJSONObject("user");

			if (body.has("live")) {
				this.liveInfo = body.getJSONObject("live");
			}

			this.guardPrinceId = body.optString("guardPrince");

			this.room = VShowJsonParser.parseRoom(roomJson);

			onRoomConfig(roomJson);

			setSofaList(VShowJsonParser.parseSofaList(body));

			// On the first call controlsVisible is false, so this shows the buttons and schedules
			// their auto-hide.
			toggleControls();

			JSONObject anchorJson = null;

			// 主播信息
			if (this.room.getLiveId() != -1) {
				anchorJson = body.getJSONObject("anchor");
				setAnchor(VShowJsonParser.parseLiveAnchor(anchorJson));
				onPlayStateChanged(true);
			}
			else {
				anchorJson = body.getJSONObject("owner");
				setAnchor(VShowJsonParser.parseLiveAnchor(anchorJson));
				onPlayStateChanged(false);

				this.playerFragment.stopVideoView();
			}

			this.userInfo = anchor;

			if ((this.anchor != null) && (this.anchor.getUserId() != null) && (this.anchor.getUserId() != null)) {
				// GroupJoinCallback receives the response to the anchor message request.
				sendAnchorMessage(this.anchor.getUserId(), new GroupJoinCallback(this));
			}

			recordWatchHistory(this.room.getRoomType());

			// 在线人数
			setAudienceCount(body.getInt("roomNum"));

			onFreeGiftTotal(this.anchor.getFreeGiftTotal());

			// 房间名称
			this.roomNameText.setText(StringUtils.unescapeHtml(this.room.getName()));
			if (!TextUtils.isEmpty(this.anchor.getAvatar())) {
				// The avatar is requested resized to 100 by 100 through ImageUrlUtils.
				ImageLoader.getInstance().displayImage(
						ImageUrlUtils.getResizedUrl(this.anchor.getAvatar(), 100, 100, 0),
						this.anchorAvatar);
			}

			this.currentUser = VShowJsonParser.parseUser(userJson, anchorJson);
			this.isRoomLoaded = true;
			// The rank and guard requests are sent only now, once room, anchor and user are known.
			this.contributeScrollFragment.requestCurrentRank();

			if (this.contributionManager != null) {
				this.contributionManager.fetchGuardList();
				this.contributionManager.fetchGuardInfo();
			}

			if (this.goldManager != null) {
				this.goldManager.notifyCurrency(this.currentUser.getcCurrency());
				this.goldManager.notifyCurrencyDeprecated(this.currentUser.getBoquan());
				this.goldManager.requestFreeGiftInfo();
				this.goldManager.requestGiftListAll();
			}

			// optJSONObject leaves anchorLevelConfig null when the key is missing.
			this.anchorLevelConfig = body.optJSONObject("anchorLevelConfig");

			// Only users whose type is not -1 and whose wealth level is at least 1 get the whole
			// room response, tagged with item_type 0, added to public chat as a single message.
			if ((this.currentUser.getType() != -1) && (this.currentUser.getWealthLevel() >= 1)) {
				json.put("item_type", 0);

				if (body.has("car")) {

				}

				this.publicChatFragment.addMessage(json.toString());
			}

			refreshFollowState();

			JSONArray eventBadgeList = this.currentUser.getEventBadgeList();

			loadActivityBanner();
			// Prefetches every non-empty badge icon URL that is not yet in the disk cache, using
			// imageOptions.
			if ((eventBadgeList != null) && (eventBadgeList.length() != 0)) {
				// 预先下载活动徽章图标到磁盘缓存
				for (int i = 0;; i++) {
					if (i >= eventBadgeList.length()) {
						break;
					}
					String iconUrl = eventBadgeList.getJSONObject(i).getString("iconUrl");
					if (StringUtils.isEmpty(iconUrl)) {
						continue;
					}

					File file = ImageLoader.getInstance().getDiskCache().get(iconUrl);
					if (file == null || !file.exists()) {
						ImageLoader.getInstance().loadImage(iconUrl, imageOptions, null);
					}
				}
			}

		}
		catch (Exception ex) {
			ThrowableSwallower.swallow(ex);
		}
	}

	/**
	 * Hiding the bar also marks the gift tip as shown in goldManager, which onCreate checks before
	 * showing the bar. goldManager must be non-null for that branch.
	 */
	public void setBottomBarVisible(boolean visible) {
		if (visible) {
			this.bottomBar.setVisibility(View.VISIBLE);
		}
		else {
			this.goldManager.setGiftTipShown(true);
			this.bottomBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public Room getRoom() {
		return this.room;
	}

	@Override
	public void switchTab(int panel) {
		dismissPopup();

		FragmentTransaction localFragmentTransaction = this.fragmentManager.beginTransaction();
		localFragmentTransaction.show(this.speakFragment);
		localFragmentTransaction.commitAllowingStateLoss();

		this.speakFragment.refreshHint();
		this.speakFragment.focusInput();

		this.publicChatFragment.scrollToBottom();
	}

	/**
	 * Opens the room given at respBody.room.roomId and finishes this one. If the response lacks
	 * those keys, the exception is ignored and the user stays in the current room.
	 */
	public void onCloseRoom(JSONObject roomTransform) {
		try {
			JSONObject room = roomTransform.getJSONObject("respBody").getJSONObject("room");
			// 跳转直播间
			ActivityNavigator.openLiveRoom(this, room.getInt("roomId"), 1, 0);
			finish();
		}
		catch (Exception localException) {
		}
	}

	/**
	 * Does nothing until initFragments has created adFragment. Each time the panel is shown, the
	 * fragment is also asked to load recommended anchors.
	 */
	public void setAdVisible(boolean isVisible) {
		if (this.adFragment != null) {
			if (isVisible) {
				this.adContainer.setVisibility(View.VISIBLE);
				this.adFragment.loadRecommendAnchors();
				this.fragmentManager.beginTransaction().show(this.adFragment).commitAllowingStateLoss();
			}
			else {
				this.adContainer.setVisibility(View.GONE);
				this.fragmentManager.beginTransaction().hide(this.adFragment).commitAllowingStateLoss();
			}
		}
	}

	@Override
	public SpeaktoUser getSpeakToUser() {
		return this.speakToUser;
	}

	/**
	 * Adds the argument to the shown count; for example, 120 plus 3 displays 123. decreaseAudience
	 * subtracts in the same way.
	 */
	public void increaseAudience(int uid) {
		audienceCount += uid;
		audienceCountText.setText("" + audienceCount);
	}

	public void onEmptyResponse(JSONObject json) {

	}

	public SpeaktoUser getReplyToUser() {
		return replyToUser;
	}

	public void decreaseAudience(int uid) {
		audienceCount -= uid;
		audienceCountText.setText("" + audienceCount);
	}

	/**
	 * Sorts soilRoomSize by divisibility. value is the count modulo 125, so 250 gives 0 and
	 * huangjinwu, 50 gives yinlingge, 10 gives tongquelou and 7 gives tufang. A count of 0 or
	 * below leaves remindText null, a null room returns early, and exceptions are ignored.
	 */
	public void parseSoilRoom(JSONObject body) {
		try {
			JSONObject soilRooms = body.getJSONObject("respBody");

			if (soilRooms.isNull("room")) {
				return;
			}

			int roomCount = soilRooms.getJSONObject("room").getInt("soilRoomSize");

			Logger.logDebugWithTag("debug", "roomCount----->" + roomCount);

			String remindText = null;
			Gift gift = null;

			if (roomCount > 0) {
				int value = roomCount % 125;

				if (value % 125 == 0) {
					remindText = "huangjinwu";
				}
				else if (value % 25 == 0) {
					remindText = "yinlingge";
				}
				else if (value % 5 == 0) {
					remindText = "tongquelou";
				}
				else {
					remindText = "tufang";
				}
			}

			if (remindText != null) {
				gift = new Gift();
				gift.setGiftId(0);
			}

		}
		catch (Exception ex) {

		}
	}

	/**
	 * 退出直播间
	 */
	@Override
	public void finish() {
		// After super.finish, the stored current room key is set to -1 and both handlers drop
		// every pending callback and message, so the hide task and queued messages cannot run
		// afterwards. Then the player switches playback and the tracker uploads its events.
		super.finish();

		TempKeyStore.setCurrentRoomKey(getApplicationContext(), -1);

		overridePendingTransition(2130968598, 2130968597);

		if (this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
		}

		if (super.handler != null) {
			super.handler.removeCallbacksAndMessages(null);
		}

		if (this.playerFragment != null) {
			this.playerFragment.switchPlayback();
		}

		DATracker.getInstance().upload();
	}

	@Override
	public User getCurrentUser() {
		return this.currentUser;
	}

	public void onFreeGiftTotal(int total) {

	}

	/**
	 * 房间配置信息
	 * 
	 * @param room
	 */
	@Deprecated
	public void onRoomConfig(JSONObject room) {

	}

	public void onRoomTypeChanged(int type) {
	}

	@Deprecated
	public void onLiveStatus(JSONObject response) {

	}

	/**
	 * 是否开始播放
	 */
	public boolean isLiveStarted() {
		return this.isLiveStarted;
	}

	@Deprecated
	public void onLegacyResponse(JSONObject json) {
	}

	/**
	 * 是否页面初始化刷新完
	 */
	public boolean isRoomLoaded() {
		return isRoomLoaded;
	}

	public String getGuardPrinceId() {
		return this.guardPrinceId;
	}

	public LivePlayerVideoFragment getVideoFragment() {
		return playerFragment;
	}

	/**
	 * 关注主播
	 */
	public void requestTopSkin() {
		// Toggles following of the anchor. A logged-out user sees the login dialog, and a user who
		// is the anchor gets a toast. Otherwise a FollowAction or UnFollowAction, chosen by
		// anchor.isFollowed, is sent through sendRequest.
		if (this.anchor != null) {
			if (!LoginInfo.isLogin()) {
				LoginRegisterDialog loginDialog = new LoginRegisterDialog();
				loginDialog.show(this.fragmentManager, "loginWindowDialogFragment");
				return;
			}
			if (this.anchor != null) {
				if ((this.anchor.getUserId().equals(currentUser.getUserId()))) {
					Toast.makeText(this, getResources().getString(2131100796), Toast.LENGTH_LONG).show();
				}
				else if (!anchor.isFollowed()) {

					FollowAction followAction = new FollowAction();
					followAction.setFollowId(Long.parseLong(anchor.getUserId()));
					sendRequest(followAction.toString());
				}
				else {
					// 取消关注动作
					UnFollowAction unFollowAction = new UnFollowAction();
					unFollowAction.setFollowId(Long.parseLong(anchor.getUserId()));
					sendRequest(unFollowAction.toString());
				}
			}
		}
	}

	/**
	 * A followed anchor gives one drawable and text colour with the button disabled; otherwise the
	 * button gets another drawable and colour and stays clickable. Both cases show the follower
	 * count, and anchor must be non-null.
	 */
	public void refreshFollowButton() {
		if (this.anchor.isFollowed()) {
			if (this.followButton != null) {
				this.followButton.setClickable(false);
				this.followButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(2130839441), null, null, null);
				this.followButton.setText("" + this.anchor.getFollowedCount());
				this.followButton.setTextColor(-6710887);
			}
		}
		else if (this.followButton != null) {
			this.followButton.setClickable(true);
			this.followButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(2130839440), null, null, null);
			this.followButton.setText("" + this.anchor.getFollowedCount());
			this.followButton.setTextColor(-65399);
		}
	}

	public LiveChatFragment getPublicChatFragment() {
		return this.publicChatFragment;
	}

	@Override
	@Deprecated
	public LiveGiftFragment getGiftFragment() {
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 2000 goes to goldManager whatever the result code. Request 10000 is handled only
		// with result 10001: contributionManager is registered as a listener again, which
		// addChatMessage ignores if it is already present, and then receives the result.
		if (requestCode == 2000) {
			if (this.goldManager != null) {
				this.goldManager.onActivityResult(requestCode, resultCode, data);
			}
		}
		else if ((requestCode == 10000)
				&& (resultCode == 10001)
				&& (this.contributionManager != null)) {
			addChatMessage(this.contributionManager);
			this.contributionManager.onBuyResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {

		// An open ad web view is closed first. Otherwise leaving needs two presses within 2000 ms:
		// a first press at time 10000 with none before shows the hint and stores 10000, and a
		// second at 11500 is 1500 ms later and finishes. A second press at 12500 would only show
		// the hint again.
		if (this.webViewFragment.isVisible()) {
			this.fragmentManager.beginTransaction().setCustomAnimations(2130968616, 2130968622)
					.hide(this.webViewFragment).commitAllowingStateLoss();
		}
		else {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), getResources().getString(2131100789), Toast.LENGTH_SHORT).show();
				lastBackPressTime = currentTime;
			}
			else {
				finish();
			}
		}
	}

	@Override
	public void onClick(View paramView) {
		try {
			int id = paramView.getId();

			switch (id) {
			case 2131558517: {
				// Each tap advances the guide. Taps 1 to 3 only change the icons; the fourth tap
				// also hides the overlay and stores that the guide was seen, together with the
				// app's version code.
				this.guideStep = (1 + this.guideStep);
				updateLevelIcons(this.guideStep);
				if (this.guideStep <= 3)
					break;
				this.guideShowing = false;
				this.guideLayout.setVisibility(View.GONE);
				SharedPrefs localSharedPrefs = SharedPrefs.getInstance(this);
				localSharedPrefs.putBoolean("live_guide_2", true);
				localSharedPrefs.putInt("live_version_2", SystemUtil.getVersionCode(this));
				return;
			}
			case 2131558647: {
				DATracker.getInstance().trackEvent("live_back1", "直播间", "返回");
				finish();
				return;
			}
			case 2131558654: {
				DATracker.getInstance().trackEvent("live_screen1", "直播间", "点击屏幕区");
				this.speakFragment.hideSoftKeyboard();
				this.speakFragment.hideEmojiPanel();
				toggleControls();
				return;
			}
			case 2131559062: {
				// Does nothing until a banner response has been stored in activityResponse, and
				// acts only on a respCode of 200.
				if (this.activityResponse == null)
					break;
				LiveEventTracker.trackLiveAd();
				DATracker.getInstance().trackEvent("live_huodong1", "直播间", "广告位");
				int respCode = this.activityResponse.getInt("respCode");
				if (respCode != 200)
					break;
				JSONObject result = this.activityResponse.getJSONObject("result");
				int linkType = result.getInt("picLinkTargetType");

				String picLink = result.getString("picLink");

				// The viewer id, anchor id and room id are appended with an ampersand when the
				// link already has a query string, and with a question mark otherwise.
				if (picLink.contains("?"))
					picLink = picLink + "&userId=" + LoginInfo.getUserId() + "&anchorUserId=" + this.anchor.getUserId() + "&roomId=" + this.roomId;
				else {
					picLink = picLink + "?userId=" + LoginInfo.getUserId() + "&anchorUserId=" + this.anchor.getUserId() + "&roomId=" + this.roomId;
				}

				// Link type 0 opens in the in-room web view, and type 1 opens SpecialActivity with
				// the link and the activity title. Other values do nothing.
				if (linkType == 0) {
					this.webViewFragment.loadUrl(picLink);
					this.fragmentManager.beginTransaction().setCustomAnimations(2130968616, 2130968622)
							.show(this.webViewFragment).commitAllowingStateLoss();
				}
				if (linkType == 1) {
					Intent intent = new Intent(this, SpecialActivity.class);
					intent.putExtra("url", picLink);
					intent.putExtra("title", result.getString("activityTitle"));
					startActivity(intent);
				}
				break;
			}
			case 2131559075: {
				LiveEventTracker.trackReportTab();
				hideTopPanel();
				return;
			}
			case 2131559084:
				switchTab(0);
				this.speakFragment.hideSoftKeyboard();
				this.speakFragment.hideEmojiPanel();
				this.speakFragment.updateSendButton();
				DATracker.getInstance().trackEvent("live_publicchat1", "直播间", "聊天");
				return;
			case 2131559086:
				switchTab(12);
				this.speakFragment.hideSoftKeyboard();
				this.speakFragment.hideEmojiPanel();
				DATracker.getInstance().trackEvent("live_contribute1", "直播间", "贡献");
				return;
			case 2131559089:
				switchTab(2);
				this.speakFragment.hideSoftKeyboard();
				this.speakFragment.hideEmojiPanel();
				DATracker.getInstance().trackEvent("live_audience1", "直播间", "观众");
				return;
			case 2131561135:
				LiveEventTracker.trackLiveAvatar();
				showTopPanel();
				return;
			case 2131561130:
				LiveEventTracker.trackGiftTab();
				showLoginOrPanel();
				return;
			case 2131561132:
				DATracker.getInstance().trackEvent("live_focus1", "直播间", "关注");
				LiveEventTracker.trackFollowTab();
				requestTopSkin();
				return;
			case 2131561133:
				LiveEventTracker.trackAudienceTab();
				showSidePanel();
				return;
			case 2131561134:
				LiveEventTracker.trackShareTab();
				showBottomPanel();
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		// A window feature must be requested before content is set, so this comes first.
		// UserPrefsManager is reset if an earlier instance left it initialized, then initialized
		// again before super.onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		WindowUtil.setupWindow(getApplicationContext(), getWindow());
		if (UserPrefsManager.getInstance().isInitialized()) {
			UserPrefsManager.reset();
		}
		UserPrefsManager.getInstance().init(getApplicationContext());
		super.onCreate(bundle);

		StatusBarUtil.setStatusBarColor(this, getResources().getColor(android.R.color.black), mTintManager);

		this.self = this;
		sCurrentInstance = this;
		// This full wake lock is acquired in onResume and released in onPause, so the screen is
		// held on only while this screen is in front.
		this.wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(PowerManager.FULL_WAKE_LOCK, "LiveRoom");
		// Saved state supplies the room first; a launching intent with a roomId other than -1
		// overrides it.
		if (bundle != null) {
			this.roomId = bundle.getInt("roomId");
			this.roomType = bundle.getInt("roomType");
			this.plat = bundle.getInt("plat");
		}
		try {
			if (getIntent().getIntExtra("roomId", -1) != -1) {
				this.roomId = getIntent().getIntExtra("roomId", -1);
				this.roomType = getIntent().getIntExtra("roomType", 0);
				this.plat = getIntent().getIntExtra("plat", 0);
				this.isFromLiveRemind = getIntent().getBooleanExtra("isFromLiveRemind", false);
				// When the screen is opened from a live reminder, any open ChatRoomActivity or
				// FamilyActivity that is not already finishing is closed.
				if (this.isFromLiveRemind) {
					for (Activity localObject : ((VshowApplication) getApplication()).getActivities()) {
						if ((localObject == null) || (localObject.isFinishing()) || (!(localObject instanceof ChatRoomActivity)) && (!(localObject instanceof FamilyActivity)))
							continue;
						localObject.finish();
					}
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(localException);
		}
		// The room id is stored in both SharedPrefs and TempKeyStore. onDestroy resets the first
		// to 0, and finish sets the second to -1.
		SharedPrefs.getInstance(this).putInt("roomId", this.roomId);
		TempKeyStore.setCurrentRoomKey(getApplicationContext(), roomId);
		setContentView(2130903661);
		this.fragmentManager = getSupportFragmentManager();
		initViews();
		// Built after initViews and before initFragments; onMessageReceived forwards every message
		// to it.
		this.responseHandler = new LiveRoomMessageHandler(this, this.handler);
		initFragments();
		ConnectionChangeReceiver.listeners.add(this);
		showNetworkHint();

		this.gestureDetector = new GestureDetector(this, this);
		BitmapFactory.Options localOptions = new BitmapFactory.Options();
		localOptions.inSampleSize = 4;
		// Images are decoded at a quarter of their size in each dimension, because inSampleSize is
		// 4, and in RGB_565. They are cached in memory and on disk.
		this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.decodingOptions(localOptions).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		this.watchHistoryManager = new WatchHistoryDao(this);

		startRoomTimer();
		// The managers exist only from here on, so code that can run earlier must allow them to be
		// null.
		this.contributionManager = new GuardPresenter(this);
		this.goldManager = new FreeGiftManager(this);
		addChatMessage(this.goldManager);

		// The bottom bar is shown only while the gift tip has not been marked shown.
		if (!this.goldManager.isGiftTipShown()) {
			setBottomBarVisible(true);
		}

		// Room data is requested last, once every view, fragment and manager that parseRoomInfo
		// touches exists.
		requestEnterRoom();
		requestUserStatus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Shared state is reset only if this is still the current instance, so a newer room screen
		// created before this one was destroyed keeps its room id, input window and prefs. Timers
		// and the network listener are released in every case.
		boolean isCurrent = sCurrentInstance == this;
		if (isCurrent) {
			SharedPrefs.getInstance(this).putInt("roomId", 0);
		}
		stopChatHelper();
		ConnectionChangeReceiver.listeners.remove(this);
		if (this.refreshTimer != null) {
			this.refreshTimer.cancel();
		}
		if (this.heartbeatTimer != null) {
			this.heartbeatTimer.cancel();
		}
		if (isCurrent) {
			sCurrentInstance = null;
			ChatInputWindow.clearInstance();
			UserPrefsManager.reset();
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false makes the gesture detector ignore the rest of each touch, so onTouch
		// returns false and the video container's click still fires.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		boolean bool = true;
		// A back press while the speak fragment's guide view is visible hides that view and
		// consumes the key; every other key goes to the superclass.
		if ((paramInt == KeyEvent.KEYCODE_BACK) && (isGuideVisible())) {
			RelativeLayout localRelativeLayout = (RelativeLayout) this.speakFragment.getView().findViewById(2131558488);
			localRelativeLayout.setVisibility(View.GONE);
		} else {
			bool = super.onKeyDown(paramInt, paramKeyEvent);
		}
		return bool;
	}

	@Override
	public void onLongPress(MotionEvent paramMotionEvent) {
	}

	@Override
	protected void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);
		// setIntent keeps getIntent current. A success flag clears the user and the chat
		// connection and asks for user status again. A different non-zero roomId finishes this
		// screen and opens that room through the reminder path. The same room id, or 0, changes
		// nothing.
		setIntent(paramIntent);
		try {
			if (paramIntent.getBooleanExtra("success", false)) {
				this.currentUser = null;
				stopChatHelper();

				requestUserStatus();
			} else {
				int i = paramIntent.getIntExtra("roomId", 0);
				if ((i != 0) && (i != this.roomId)) {
					this.roomId = i;
					this.isFromLiveRemind = false;
					finish();
					ActivityNavigator.openLiveRoomFromRemind(this, i, 0, 1, true);
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(localException);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.wakeLock != null)
			this.wakeLock.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.wakeLock != null)
			this.wakeLock.acquire();
	}

	@Override
	public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent paramMotionEvent) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// contributionManager listens to room messages only between onStart and onStop.
		addChatMessage(this.contributionManager);
		bindPopupWindow();
	}

	@Override
	protected void onStop() {
		removeChatMessage(this.contributionManager);
		super.onStop();
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		this.speakFragment.hideSoftKeyboard();
		this.speakFragment.hideEmojiPanel();
		return this.gestureDetector.onTouchEvent(paramMotionEvent);
	}

	@Override
	@Deprecated
	public LiveGiftAnimationFragment getGiftAnimationFragment() {
		return null;
	}

	@Override
	public int getRoomId() {
		return this.roomId;
	}

	@Override
	public String getLiveUrl() {
		// Returns the URL stored by showTopSkin, not liveUrl.
		return this.topSkinUrl;
	}

	public ChatInputWindow getSharePopupManager() {
		return this.popupManager;
	}

	/**
	 * Cancels any pending auto-hide, then flips the back and more buttons. The hide task is
	 * scheduled only the first time they appear, 4000 ms later. After that they stay until toggled
	 * again or until playback stops.
	 */
	public void toggleControls() {
		if (this.hideControlsTask != null) {
			super.handler.removeCallbacks(this.hideControlsTask);
		}

		if (this.controlsVisible) {
			this.backButton.setVisibility(View.INVISIBLE);
			this.moreButton.setVisibility(View.INVISIBLE);
			this.controlsVisible = false;
		}
		else {
			this.backButton.setVisibility(View.VISIBLE);
			this.moreButton.setVisibility(View.VISIBLE);
			this.controlsVisible = true;

			if (this.hideControlsTask == null) {
				this.hideControlsTask = new HideOverlayTask(this);
			}

			// 只在第一次显示时自动延迟隐藏
			if (this.firstShowControls) {
				this.firstShowControls = false;
				super.handler.postDelayed(this.hideControlsTask, 4000L);
			}

		}

	}

	public LiveSpeakFragment getSpeakFragment() {
		return this.speakFragment;
	}

	public String getAnchorUserId() {
		return this.anchorUserId;
	}

	public boolean isFullScreen() {
		return false;
	}

	@Override
	public UserInfo getUserInfo() {
		return this.userInfo;
	}

	public String getStreamUrl() {
		return this.liveUrl;
	}

	public boolean isInputPanelShowing() {
		// Focus on any EditText counts as the input panel being open.
		return getCurrentFocus() instanceof EditText;
	}

	public void hideInputPanel() {
		this.speakFragment.hideSoftKeyboard();
		this.speakFragment.hideEmojiPanel();
	}

	/**
	 * Drops the current user and the chat connection and asks for user status again, the same
	 * steps as a success intent in onNewIntent.
	 */
	public void onLoginExpired() {
		this.currentUser = null;
		stopChatHelper();
		requestUserStatus();
	}

	public void onBannerClick() {
		showLoginOrPanel();
	}

	@Override
	public LivePlayerVideoFragment getPlayerFragment() {
		return this.playerFragment;
	}

	public String getVideoUrl() {
		return this.videoUrl;
	}

	@Override
	public boolean isLive() {
		return this.isLiveStarted;
	}

	@Override
	public boolean isLiveAvailable() {
		return this.isLiveStarted;
	}

	@Override
	public boolean isUserLoaded() {
		// True once parseRoomInfo has parsed the user, and false again after onLoginExpired or a
		// success intent.
		return this.currentUser != null;
	}

	@Override
	public String getGuardPrince() {
		return this.guardPrinceId;
	}

	@Override
	public void showGiftFragment() {
		showLoginOrPanel();
	}

	@Override
	public void hideGiftFragment() {
		dismissPopup();
	}

}
