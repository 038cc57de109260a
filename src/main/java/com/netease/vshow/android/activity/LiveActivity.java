/*
 * Runs one live room screen: it lays out a 4:3 video area with tabs, panels and overlays beneath
 * it, then fills them from server data and live messages. Startup in onCreate binds views, creates
 * the message dispatcher, attaches the fixed and added fragments, builds the tab pager and starts
 * the timed requests. Each HTTP reply reaches a callback object that calls back into setters and
 * handlers here, such as handleRoomInfo, applyTheme, handleSkinMessage and onRoomStateChanged.
 * Pushed room messages pass through onMessageReceived to the dispatcher, which calls the handle
 * methods. The shared fields (anchor, currentUser, room, coin count, skin, toolbar and tab flags)
 * are read by both sides, so most setters only store a value and refresh the matching views.
 */
package com.netease.vshow.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.BuyGuardAction;
import com.netease.vshow.android.action.CeremonyAction;
import com.netease.vshow.android.action.FollowAction;
import com.netease.vshow.android.action.UnFollowAction;
import com.netease.vshow.android.adapter.FragmentTabAdapter;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.database.WatchHistoryDao;
import com.netease.vshow.android.dialog.LiveRepeatDialogFragment;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.GuardInfoEntity;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Room;
import com.netease.vshow.android.entity.RoomSkin;
import com.netease.vshow.android.entity.SofaEntity;
import com.netease.vshow.android.entity.SpeaktoUser;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.entity.UserInfo;
import com.netease.vshow.android.entity.WatchHistory;
import com.netease.vshow.android.fragment.AudienceListFragment;
import com.netease.vshow.android.fragment.ContributeRankFragment;
import com.netease.vshow.android.fragment.GiftResultDialogFragment;
import com.netease.vshow.android.fragment.Html5Fragment;
import com.netease.vshow.android.fragment.LiveBoardFragment;
import com.netease.vshow.android.fragment.LiveChatFragment;
import com.netease.vshow.android.fragment.LiveComboAnimationFragment;
import com.netease.vshow.android.fragment.LiveGiftAnimationFragment;
import com.netease.vshow.android.fragment.LiveGiftFragment;
import com.netease.vshow.android.fragment.LivePlayerVideoFragment;
import com.netease.vshow.android.fragment.LivePunchFragment;
import com.netease.vshow.android.fragment.LiveSongInputFragment;
import com.netease.vshow.android.fragment.LiveSpeakFragment;
import com.netease.vshow.android.fragment.RecommendAnchorFragment;
import com.netease.vshow.android.http.ApiCallback;
import com.netease.vshow.android.http.BoboApiClient;
import com.netease.vshow.android.listener.NetworkStateListener;
import com.netease.vshow.android.listener.PunchStateListener;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.message.LiveMessageHandler;
import com.netease.vshow.android.receiver.ConnectionChangeReceiver;
import com.netease.vshow.android.service.MediaPlayerService;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.DialogUtils;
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
import com.netease.vshow.android.view.HeadlinesViewContainer;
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

public class LiveActivity extends RoomActivity implements GestureDetector.OnGestureListener,
        View.OnClickListener, View.OnTouchListener, NetworkStateListener, PunchStateListener {

    /**
     * Log tag built from the full class name.
     */
    private static final String TAG = LiveActivity.class.getName();

    /* Tab indexes */
    private static final int TAB_INDEX_CHAT = 0;
    /**
     * Tab ids are not pager positions: switchTab maps chat to page 0, contribute (12) to page 1,
     * audience to page 2 and follow to page 3.
     */
    private static final int TAB_INDEX_AUDIENCE = 2;
    /**
     * The follow page exists only while the anchor is followed, because refreshFollowState adds it
     * to fragmentList as the fourth page on follow and removes it on unfollow.
     */
    private static final int TAB_INDEX_FOLLOW = 3;
    private static final int TAB_INDEX_CONTRIBUTE = 12;

    ViewPager viewPager;
    /**
     * Backed by fragmentList. Any change to that list must be followed by notifyDataSetChanged and
     * a new offscreen limit so the pager matches it.
     */
    private FragmentTabAdapter pagerAdapter;
    /**
     * Holds the chat, contribute and audience pages in that order, plus the follow page while the
     * anchor is followed. Page positions follow this order.
     */
    private ArrayList<Fragment> fragmentList;
    private LiveChatFragment chatFragment;
    private AudienceListFragment rankFragment;
    LiveSpeakFragment speakFragment;
    private LiveSongInputFragment songInputFragment;
    private LiveGiftFragment giftFragment;
    ContributeRankFragment infoFragment;
    LivePunchFragment followFragment;
    LiveComboAnimationFragment comboFragment;
    LinearLayout leftPanel;
    LinearLayout rightPanel;
    TextView roomIdText;
    private TextView coinTextSecondary;
    ImageView backButton;
    ImageView shareButton;
    ImageView reportButton;
    ImageView closeButton;
    TextView roomIdTextBottom;
    RelativeLayout bottomBar;
    private TextView goldText;
    private TextView coinText;
    private TextView anchorNameText;
    private TextView locationText;
    private FrameLayout recommendFrame;
    String roomNotice;
    private User currentUser;

    /**
     * 主播
     */
    LiveAnchor anchor;

    /**
     * Pixel height of the video area, set once in bindViews to three quarters of the screen width.
     * Every panel placed below the video takes its top margin from this value.
     */
    int videoHeight;
    private Room room;
    private String guardPrince;
    private LiveMessageHandler messageHandler;
    private int audienceCount;
    private JSONObject liveJson;
    private JSONObject anchorLevelJson;
    private GestureDetector gestureDetector;
    private RelativeLayout guideLayout;
    private ImageView guideClose;
    private ImageView guideIcon1;
    private ImageView guideIcon2;
    private ImageView guideIcon3;
    private ImageView guideIcon4;
    private ImageView guideIcon5;
    View loadingView;
    ImageView loadingIcon;
    TextView loadingText;
    private LinearLayout followContainer;
    private LinearLayout followedHint;
    private ImageView followIcon;
    private TextView followText;
    private TextView followCountText;
    private RelativeLayout followedContainer;
    private TextView tabInfoText;
    private ImageView bannerIcon;
    private ImageView unfollowIcon;
    LinearLayout tabLayout;
    RelativeLayout topRightPanel;
    RelativeLayout clickablePanel;
    private RelativeLayout chatTab;
    private RelativeLayout contributeTab;
    private RelativeLayout audienceTab;
    private TextView chatTabText;
    private TextView contributeTabText;
    private TextView audienceTabText;
    private ImageView giftIcon;
    private ImageView contributeIcon;
    private LiveGiftAnimationFragment giftAnimationFragment;
    long anchorUserId;
    String roomTag;
    ImageView sideIcon3;
    private RelativeLayout skinLeftPanel;
    private RelativeLayout skinRightPanel;
    private ImageView skinLeftImage;
    private ImageView skinRightImage;
    private ImageView skinMiddleImage;
    private ImageView skinFocusImage;
    private TextView giverText;
    RoomActivity selfActivity;
    public RelativeLayout screenArea;
    RelativeLayout videoArea;
    ImageView topImage;
    /**
     * True only between onResume and onPause, so isLiveAvailable reports whether the room screen
     * is in the foreground.
     */
    boolean liveAvailable;
    /**
     * Tracks which toolbar state toggleToolbar last applied: true means the top buttons and bottom
     * bar are shown and the side panels are hidden.
     */
    boolean toolbarVisible;
    String roomCode;
    String cdnPullUrl;
    String liveCode;
    String skinCode;
    boolean partImagesShown;
    boolean skinShown;
    Bitmap adBitmap;
    Bitmap boxBitmap;
    int unusedCountB;
    /**
     * Grouped with the timer-game bitmaps and image URLs that the image-loading callbacks fill in
     * through loadBoxImages.
     */
    boolean liveReady;
    String adImageUrl;
    String boxImageUrl;
    Bitmap resultBitmapA;
    Bitmap resultBitmapB;
    ChatInputWindow danmuView;
    LoginPopupWindow speakTipDialog;
    HeadlinesViewContainer headlinesContainer;
    private ImageView headlinesIcon;
    View headlinesDivider;
    private DisplayImageOptions displayOptions;
    RelativeLayout activityPanel;
    TextView adText;
    private FrameLayout giftPanelContainer;
    FrameLayout adFrame;
    LiveBoardFragment bannerFragment;
    private RecommendAnchorFragment giftPanelFragment;
    private Html5Fragment adWebViewFragment;
    JSONObject adJson;
    Timer timer;
    private WatchHistoryDao watchHistoryManager;
    ImageView refreshIcon;
    private RelativeLayout sideBar;
    ImageView sideIcon7;
    ImageView sideIcon8;
    /**
     * Set and read through setSpeakToUser and getSpeakToUser, apart from speakToTarget, which has
     * its own accessors.
     */
    private SpeaktoUser speakToUser = null;
    private SpeaktoUser speakToTarget = null;
    /**
     * Set only by onLiveStateChanged. It decides whether the punch-card check runs and whether
     * leaving the room keeps playback requested.
     */
    private boolean isLive = false;
    private boolean userLoaded = false;
    /**
     * Replaced, not merged, by setSofaList, so the banner fragment always receives the latest full
     * list.
     */
    private List<SofaEntity> sofaList = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit hint. A second press within 2000 ms of it
     * closes the room.
     */
    private long lastBackPressTime = 0L;
    /**
     * True while the chat tab is shown. isRoomActive combines it with the top-activity check.
     */
    boolean isChatTabActive = true;
    /**
     * A full wake lock created in onCreate, acquired in onResume and released in onPause, so it is
     * held only while the room is in the foreground.
     */
    private PowerManager.WakeLock wakeLock = null;
    private boolean isFromLiveRemind = false;
    /**
     * Counts taps on the guide overlay. The tap that takes it past 3 closes the guide and saves
     * the flags that keep it from showing again.
     */
    private int guideClickCount = 0;
    private boolean guideShowing = false;
    private final int firstReserved = 0;
    private final int secondReserved = 0;
    /**
     * The four has* flags record which room state callbacks have arrived. onRoomStateChanged asks
     * for the user status once room, skin and ad are all true.
     */
    private boolean hasRoomInfo = false;
    private boolean hasUserInfo = false;
    private boolean hasAdInfo = false;
    private boolean hasSkinInfo = false;
    /**
     * Mirrored into both coin text views by setCoinCount, addCoins and subtractCoins, so the two
     * always show the same number.
     */
    private int coinCount = 0;
    /**
     * True until the first call to toggleToolbar that shows the toolbar. That call hides the top
     * buttons again and schedules message 100 after 5 seconds.
     */
    private boolean firstToolbarToggle = true;
    /**
     * Replaced by handleSkinMessage for each skin message and read by showRoomSkin for the part
     * images and the giver line.
     */
    RoomSkin roomSkin = new RoomSkin();
    boolean loadTimerResultFinished = false;
    boolean loadTimerResultFailed = false;
    /**
     * While this is 0, a tap on the loading view starts the timer-game result request. Any other
     * value shows a hint instead.
     */
    int loginCheckState = 0;
    int timerGameCount = 0;
    /**
     * Main callback handler shared by the chat, audience, speak, danmu and result-dialog
     * components. It is built from the LiveMessageHandler class in this activity package, not the
     * one in the message package used for messageHandler.
     */
    final Handler mainHandler = new com.netease.vshow.android.activity.LiveMessageHandler(this);
    /**
     * Receives message 100, which toggleToolbar and onLiveStateChanged use as the delayed or
     * immediate toolbar step. Pending 100 messages are cleared when a toggle runs first.
     */
    private final Handler toolbarHandler = new LiveHandler(this);

    /**
     * Room info arrives in two stages: this asks for the stream pull address of anchorUserId, and
     * the callback receives roomId so it can continue for the same room.
     */
    void requestRoomInfo(long roomId) {
        ApiRequests.requestCdnPullUrl(anchorUserId, new CdnUrlCallback(this, roomId));
    }

    /**
     * Needs bindViews and initFragmentViews to have run first, because selectTab touches the tab
     * views and switchTab shows or hides bannerFragment and speakFragment.
     */
    private void initFragments() {
        fragmentList = new ArrayList<>();

        chatFragment = new LiveChatFragment();
        // The chat and audience fragments post to mainHandler, and the punch fragment reports to
        // this activity through onPunchStateChanged.
        chatFragment.setCallbackHandler(mainHandler);
        infoFragment = new ContributeRankFragment();
        rankFragment = new AudienceListFragment();
        rankFragment.setHandler(mainHandler);
        followFragment = new LivePunchFragment();
        followFragment.setPunchStateListener(this);

        // The follow fragment is created here but added to the pager only after the anchor is
        // followed.
        fragmentList.add(chatFragment);
        fragmentList.add(infoFragment);
        fragmentList.add(rankFragment);

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);

        // Both calls are needed: selectTab only highlights the tab views, while switchTab moves
        // the pager and shows the chat-side fragments.
        selectTab(TAB_INDEX_CHAT);
        switchTab(TAB_INDEX_CHAT);

        viewPager.setOnPageChangeListener(new LivePageChangeListener(this));
        // Setting the limit to the page count keeps every tab page alive, so switching tabs does
        // not rebuild a page.
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }

    /**
     * Looks up the fragments declared in the layout and adds the ones created in code, each in its
     * own transaction. commitAllowingStateLoss lets these commits go through even after the state
     * has been saved.
     */
    private void initFragmentViews() {
        fragmentManager = getSupportFragmentManager();
        playerFragment = (LivePlayerVideoFragment) fragmentManager.findFragmentById(2131558651);
        speakFragment = (LiveSpeakFragment) fragmentManager.findFragmentById(2131558586);
        speakFragment.setHandler(mainHandler);
        giftAnimationFragment = (LiveGiftAnimationFragment) fragmentManager.findFragmentById(2131558503);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The song input fragment stays in the layout but starts hidden.
        songInputFragment = (LiveSongInputFragment) fragmentManager.findFragmentById(2131559097);
        ft.hide(songInputFragment);
        ft.commitAllowingStateLoss();

        // Each added fragment is added and hidden in the same transaction, so it exists from the
        // start without showing until a show transaction runs.
        adWebViewFragment = new Html5Fragment();
        fragmentManager
                .beginTransaction()
                .setCustomAnimations(2130968616, 2130968622)
                .add(2131559098, adWebViewFragment, "liveAdWebViewFragment")
                .hide(adWebViewFragment).commitAllowingStateLoss();

        giftFragment = new LiveGiftFragment();
        fragmentManager
                .beginTransaction()
                .setCustomAnimations(2130968616, 2130968622)
                .add(2131559096, giftFragment, "liveGiftFragment")
                .hide(giftFragment).commitAllowingStateLoss();

        bannerFragment = new LiveBoardFragment();
        fragmentManager.beginTransaction()
                .add(2131560189, bannerFragment, LiveBoardFragment.class.getName())
                .show(bannerFragment).commitAllowingStateLoss();
        // The banner fragment starts visible and accepting messages, which matches the chat tab
        // that initFragments selects.
        bannerFragment.setAcceptMessages(true);

        giftPanelFragment = new RecommendAnchorFragment();
        fragmentManager
                .beginTransaction()
                .add(2131560176, giftPanelFragment, RecommendAnchorFragment.class.getName())
                .hide(giftPanelFragment).commitAllowingStateLoss();
        // Hides the recommend panel. The panel appears only when onLiveStateChanged reports that
        // the room is not live.
        setGiftSkinVisible(false);

        // The combo animation starts hidden, and showComboFragment shows it only while the pager
        // is on the chat page.
        comboFragment = (LiveComboAnimationFragment) fragmentManager.findFragmentById(2131559094);
        fragmentManager.beginTransaction().hide(comboFragment).commitAllowingStateLoss();
    }

    /**
     * Finds the views and sizes the video-relative parts from the screen width. It must run before
     * any method that uses these views, including initFragments and danmuView.
     */
    private void bindViews() {
        DisplayMetrics dm = new DisplayMetrics();
        SystemUtil.getDefaultDisplay2(this).getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // 视频区域按 4:3 显示
        videoHeight = screenWidth * 3 / 4;
        screenArea = (RelativeLayout) findViewById(2131558654);
        // anchorLayout is set to screenArea, so that field points at the same layout as
        // screenArea.
        anchorLayout = screenArea;
        videoArea = (RelativeLayout) findViewById(2131559095);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(screenWidth, videoHeight);

        screenArea.setLayoutParams(param);
        videoArea.setLayoutParams(param);

        screenArea.setOnClickListener(this);
        // The screen area takes both click and touch events: clicks toggle the toolbar in onClick,
        // and touches hide the emoji panel and go to the gesture detector.
        screenArea.setOnTouchListener(this);

        leftPanel = (LinearLayout) findViewById(2131559069);
        rightPanel = (LinearLayout) findViewById(2131559071);

        roomIdText = (TextView) findViewById(2131559070);
        coinTextSecondary = (TextView) findViewById(2131559073);
        // The room id is shown both at the top and in the bottom bar, and both are set once here.
        roomIdText.setText("" + roomId);
        backButton = (ImageView) findViewById(2131558647);
        shareButton = (ImageView) findViewById(2131559074);
        reportButton = (ImageView) findViewById(2131559075);
        closeButton = (ImageView) findViewById(2131560169);

        roomIdTextBottom = (TextView) findViewById(2131559079);
        roomIdTextBottom.setText("" + roomId);

        loadingIcon = (ImageView) findViewById(2131559065);
        loadingText = (TextView) findViewById(2131559066);

        loadingView = findViewById(2131559064);

        bottomBar = (RelativeLayout) findViewById(2131559076);

        coinText = (TextView) findViewById(2131558644);
        goldText = (TextView) findViewById(2131558648);

        anchorNameText = (TextView) findViewById(2131559077);
        locationText = (TextView) findViewById(2131559081);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        loadingView.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(2131558459);

        tabLayout = (LinearLayout) findViewById(2131558523);

        topRightPanel = (RelativeLayout) findViewById(2131559082);
        clickablePanel = (RelativeLayout) findViewById(2131559083);
        clickablePanel.setOnClickListener(new ActionClickListener(this));

        // The tab row starts exactly at the bottom edge of the video, so its top margin equals
        // videoHeight.
        RelativeLayout.LayoutParams fullParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(2131165667));
        fullParam.setMargins(0, videoHeight, 0, 0);
        tabLayout.setLayoutParams(fullParam);
        tabLayout.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams panelParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The container sits 8 dp above the bottom edge of the video, so it overlaps the video
        // slightly. Example: videoHeight 810 with 8 dp at density 3 gives a top margin of 786.
        panelParam.setMargins(0, videoHeight - DensityUtils.dip2px(this, 8.0F), 0, 0);

        giftPanelContainer = (FrameLayout) findViewById(2131559098);
        giftPanelContainer.setLayoutParams(panelParam);

        adFrame = (FrameLayout) findViewById(2131560189);
        headlinesIcon = (ImageView) findViewById(2131560190);

        headlinesContainer = (HeadlinesViewContainer) findViewById(2131560183);

        headlinesDivider = findViewById(2131560184);
        // The divider is handed to the headlines container, and switchTab shows and hides the two
        // together.
        headlinesContainer.bindView(headlinesDivider);

        chatTab = (RelativeLayout) findViewById(2131559084);
        contributeTab = (RelativeLayout) findViewById(2131559086);
        audienceTab = (RelativeLayout) findViewById(2131559089);

        giftIcon = (ImageView) findViewById(2131558536);
        contributeIcon = (ImageView) findViewById(2131559088);

        chatTabText = (TextView) findViewById(2131559085);
        contributeTabText = (TextView) findViewById(2131559087);
        audienceTabText = (TextView) findViewById(2131559090);

        chatTab.setOnClickListener(this);
        contributeTab.setOnClickListener(this);
        audienceTab.setOnClickListener(this);

        guideLayout = (RelativeLayout) findViewById(2131558517);
        guideClose = (ImageView) findViewById(2131560191);
        RelativeLayout.LayoutParams guideCloseParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The guide close button is placed 22 dp above the bottom of the video, aligned right.
        guideCloseParam.setMargins(0, videoHeight - DensityUtils.dip2px(this, 22.0F), 0, 0);
        guideCloseParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        guideClose.setLayoutParams(guideCloseParam);
        guideIcon1 = (ImageView) findViewById(2131560192);
        guideIcon2 = (ImageView) findViewById(2131560193);
        guideIcon3 = (ImageView) findViewById(2131560194);
        guideIcon4 = (ImageView) findViewById(2131560195);
        guideIcon5 = (ImageView) findViewById(2131560196);

        refreshIcon = (ImageView) findViewById(2131558649);
        followContainer = (LinearLayout) findViewById(2131559091);
        followedHint = (LinearLayout) findViewById(2131560178);
        followIcon = (ImageView) findViewById(2131559092);
        followText = (TextView) findViewById(2131559093);
        followCountText = (TextView) findViewById(2131560179);

        followedContainer = (RelativeLayout) findViewById(2131560180);
        tabInfoText = (TextView) findViewById(2131560181);
        bannerIcon = (ImageView) findViewById(2131560182);

        unfollowIcon = (ImageView) findViewById(2131560177);

        // The follow container either follows the anchor or opens the follow tab. onClick chooses
        // between them from the current follow state.
        followContainer.setClickable(true);
        followContainer.setOnClickListener(this);

        sideBar = (RelativeLayout) findViewById(2131560170);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(2131165666));
        // The side bar, and the two skin panels below it, overlap the bottom of the video by their
        // own dp offsets (26, 28 and 23 dp).
        layoutParams.setMargins(0, videoHeight - DensityUtils.dip2px(this, 26.0F), 0, 0);
        sideBar.setLayoutParams(layoutParams);

        sideIcon7 = (ImageView) findViewById(2131560171);
        sideIcon8 = (ImageView) findViewById(2131560172);
        sideIcon3 = (ImageView) findViewById(2131560173);

        skinLeftPanel = (RelativeLayout) findViewById(2131560164);
        RelativeLayout.LayoutParams skinLeftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(2131165668));
        skinLeftParams.setMargins(0, videoHeight - DensityUtils.dip2px(this, 28.0F), 0, 0);
        skinLeftPanel.setLayoutParams(skinLeftParams);

        skinRightPanel = (RelativeLayout) findViewById(2131560174);
        RelativeLayout.LayoutParams skinParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(2131165669));
        skinParams.setMargins(0, videoHeight - DensityUtils.dip2px(this, 23.0F), 0, 0);
        skinRightPanel.setLayoutParams(skinParams);

        skinMiddleImage = (ImageView) findViewById(2131560167);
        RelativeLayout.LayoutParams giftSkinParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this, 183.5F),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The middle skin image is fixed at 183.5 dp wide, and its right margin is a fifth of the
        // screen minus 22 dp. Example: width 1080 at density 3 gives 216 − 66 = 150 pixels.
        giftSkinParams.setMargins(0, 0, screenWidth / 5 - DensityUtils.dip2px(this, 22.0F), 0);
        giftSkinParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skinMiddleImage.setLayoutParams(giftSkinParams);
        giverText = (TextView) findViewById(2131560168);
        RelativeLayout.LayoutParams giverParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this, 126.0F),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The giver line sits left of the same fifth-of-screen column, 9 dp further in. Example:
        // 1080 at density 3 gives 216 + 27 = 243 pixels.
        int giverRightMargin = screenWidth / 5 + DensityUtils.dip2px(this, 9.0F);
        giverParams.setMargins(0, DensityUtils.dip2px(this, 7.0F), giverRightMargin, 0);
        giverParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        giverParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        giverText.setLayoutParams(giverParams);

        skinLeftImage = (ImageView) findViewById(2131560165);
        skinRightImage = (ImageView) findViewById(2131560166);

        skinFocusImage = (ImageView) findViewById(2131560175);

        // The danmu window is obtained with this activity and mainHandler. onDestroy releases it
        // through ChatInputWindow.clearInstance.
        danmuView = ChatInputWindow.obtain(selfActivity, mainHandler);

        recommendFrame = (FrameLayout) findViewById(2131560176);
        RelativeLayout.LayoutParams recommendParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight);
        recommendFrame.setLayoutParams(recommendParams);

        topImage = (ImageView) findViewById(2131559061);
        redPacketView = (LiveRedPacketView) findViewById(2131559068);
    }

    /**
     * Binds the activity banner panel and asks for the activity config with position 1 for this
     * room. BannerInfoCallback handles the reply, and onClick later reads the stored adJson when
     * the panel is tapped.
     */
    private void loadActivityConfig() {
        activityPanel = (RelativeLayout) findViewById(2131559062);
        adText = (TextView) findViewById(2131559063);
        activityPanel.setOnClickListener(this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("position", 1);
        requestParams.put("roomId", roomId);

        BoboApiClient.request("http://www.live.example/spe-data/api/activityAppLiveConf/getActivityAppLive.htm",
                requestParams, new BannerInfoCallback(this));
    }

    /**
     * Guests get the login dialog. Logged-in users cannot follow themselves, and everyone else
     * sends a follow or unfollow action over the room connection, depending on the current follow
     * state.
     */
    final void onFollowClicked() {
        if (anchor != null) {
            if (!LoginInfo.isLogin()) {
                new LoginRegisterDialog().show(fragmentManager, "loginWindowDialogFragment");
            } else if (anchor != null) {
                // Compares anchor and user ids as strings, so a user in their own room gets the
                // toast and nothing is sent.
                if (anchor.getUserId().equals(currentUser.getUserId())) {
                    Toast.makeText(this, getResources().getString(2131100796), Toast.LENGTH_LONG).show();
                } else if (!anchor.isFollowed()) {
                    FollowAction action = new FollowAction();
                    // The anchor id is stored as a string and parsed to long for the action. A
                    // non-numeric id throws NumberFormatException.
                    action.setFollowId(Long.parseLong(anchor.getUserId()));
                    this.sendRequest(action.toString());
                } else {
                    UnFollowAction action = new UnFollowAction();
                    action.setFollowId(Long.parseLong(anchor.getUserId()));
                    this.sendRequest(action.toString());
                }
            }
        }
    }

    /**
     * Keeps two things in step with anchor.isFollowed(): whether the follow page is in the pager,
     * and how the follow button area looks. The contains checks make repeated calls add or remove
     * the page at most once.
     */
    private void refreshFollowState() {
        boolean bFollowed = anchor.isFollowed();
        if (bFollowed) {
            if (!fragmentList.contains(followFragment)) {
                fragmentList.add(followFragment);
                pagerAdapter.notifyDataSetChanged();
                viewPager.setOffscreenPageLimit(fragmentList.size());
                // The avatar is refreshed only when the page is first added, not on every
                // follow-state refresh.
                followFragment.updateUserAvatar();
            }
        } else if (fragmentList.contains(followFragment)) {
            fragmentList.remove(followFragment);
            pagerAdapter.notifyDataSetChanged();
            viewPager.setOffscreenPageLimit(fragmentList.size());
        }

        if (bFollowed) {
            // followContainer is used as a guard for the whole group of follow views, which
            // bindViews looks up together.
            if (followContainer != null) {
                followContainer.setBackgroundColor(Color.TRANSPARENT);
                followedHint.setVisibility(View.GONE);
                followCountText.setVisibility(View.GONE);
                followedContainer.setVisibility(View.VISIBLE);
                unfollowIcon.setVisibility(View.VISIBLE);
            }
            if (followIcon != null) {
                followIcon.setVisibility(View.GONE);
            }
            if (followText != null) {
                followText.setText(2131100080);
            }
            if (followCountText != null) {
                followCountText.setText("" + anchor.getFollowedCount());
            }
        } else {
            if (followContainer != null) {
                followContainer.setBackgroundResource(2131493137);
                followedHint.setVisibility(View.VISIBLE);
                followCountText.setVisibility(View.VISIBLE);
                followedContainer.setVisibility(View.GONE);
                unfollowIcon.setVisibility(View.GONE);
            }
            if (followIcon != null) {
                followIcon.setVisibility(View.VISIBLE);
            }
            if (followText != null) {
                followText.setText(2131100079);
            }
            if (followCountText != null) {
                followCountText.setText("" + anchor.getFollowedCount());
            }
        }
    }

    private void refreshFollowUi() {
        refreshFollowState();
    }

    /**
     * Reads the visibility of a panel inside the speak fragment's view. The result is false when
     * the fragment field is null.
     */
    private boolean isSpeakPanelVisible() {
        return speakFragment != null
                ? ((RelativeLayout) speakFragment.getView().findViewById(2131558488)).getVisibility() == View.VISIBLE
                : false;
    }

    /**
     * Asks the server for the user's soon-to-expire knight items in this room, signed with the
     * login token, timestamp and random value. RenewalRemindCallback handles the reply.
     */
    final void loadExpiringItems() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", LoginInfo.getNewToken());
        requestParams.put("timeStamp", LoginInfo.getTimestamp());
        requestParams.put("random", LoginInfo.getRandom());
        requestParams.put("userId", LoginInfo.getUserId());
        requestParams.put("category", "knight");
        requestParams.put("roomId", roomId);
        BoboApiClient.request("https://www.live.example/spe-data/api/item/getUserTobeExpItems.htm", requestParams,
                new RenewalRemindCallback(this));
    }

    /**
     * Saves the current anchor and room to watch history. It needs anchor to be parsed first, and
     * handleRoomInfo calls it only after that.
     */
    private void recordWatchHistory(int type) {
        WatchHistory history = new WatchHistory();
        history.setRoomId(roomId);
        history.setUserId(Long.parseLong(anchor.getUserId()));
        history.setAnchorLevel(anchor.getAnchorLevel());
        history.setAvatar(anchor.getAvatar());
        history.setUserNum(anchor.getUserNum());
        history.setNick(anchor.getNick());
        history.setRoomType(type);
        history.setPlat(plat);
        watchHistoryManager.saveHistory(history);
    }

    // 新手引导：按步骤显示对应的引导图
    private void updateTabIcons(int step) {
        // Steps 1 to 3 each show their own guide images. Any other step shows the same images as
        // step 1, which is what onClick passes on the fourth tap just before it hides the overlay.
        if (step == 1) {
            guideClose.setVisibility(View.VISIBLE);
            guideIcon1.setVisibility(View.VISIBLE);
            guideIcon2.setVisibility(View.INVISIBLE);
            guideIcon3.setVisibility(View.INVISIBLE);
            guideIcon4.setVisibility(View.INVISIBLE);
            guideIcon5.setVisibility(View.INVISIBLE);
        } else if (step == 2) {
            guideClose.setVisibility(View.INVISIBLE);
            guideIcon1.setVisibility(View.INVISIBLE);
            guideIcon2.setVisibility(View.VISIBLE);
            guideIcon3.setVisibility(View.VISIBLE);
            guideIcon4.setVisibility(View.INVISIBLE);
            guideIcon5.setVisibility(View.INVISIBLE);
        } else if (step == 3) {
            guideClose.setVisibility(View.INVISIBLE);
            guideIcon1.setVisibility(View.INVISIBLE);
            guideIcon2.setVisibility(View.INVISIBLE);
            guideIcon3.setVisibility(View.INVISIBLE);
            guideIcon4.setVisibility(View.VISIBLE);
            guideIcon5.setVisibility(View.VISIBLE);
        } else {
            guideClose.setVisibility(View.VISIBLE);
            guideIcon1.setVisibility(View.VISIBLE);
            guideIcon2.setVisibility(View.INVISIBLE);
            guideIcon3.setVisibility(View.INVISIBLE);
            guideIcon4.setVisibility(View.INVISIBLE);
            guideIcon5.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Asks for the room's nice id. RoomIdCallback handles the reply.
     */
    private void loadRankList(int roomId) {
        ApiRequests.requestNiceRoomId(roomId, new RoomIdCallback(this));
    }

    @Override
    public void hideGiftFragment() {
        // Hides only when the fragment is visible, so repeated calls do not queue extra hide
        // transactions.
        if (giftFragment != null && giftFragment.isVisible()) {
            fragmentManager.beginTransaction().setCustomAnimations(2130968616, 2130968622).hide(giftFragment)
                    .commitAllowingStateLoss();
        }
    }

    public void hideComboFragment() {
        if (comboFragment != null) {
            fragmentManager.beginTransaction().setCustomAnimations(2130968619, 2130968623).hide(comboFragment)
                    .commitAllowingStateLoss();
        }
    }

    public void showComboFragment() {
        // Page 0 is the chat page, so combo animations appear only while chat is showing.
        if (comboFragment != null && viewPager.getCurrentItem() == 0) {
            fragmentManager.beginTransaction().setCustomAnimations(2130968619, 2130968624).show(comboFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean isLiveAvailable() {
        return liveAvailable;
    }

    public boolean isToolbarVisible() {
        return toolbarVisible;
    }

    /**
     * Requests the same activity config as loadActivityConfig but with SideBannerInfoCallback, and
     * reloads the ad web view only while it is showing.
     */
    public void refreshActivityBanner() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("position", 1);
        requestParams.put("roomId", roomId);
        BoboApiClient.request("http://www.live.example/spe-data/api/activityAppLiveConf/getActivityAppLive.htm",
                requestParams, new SideBannerInfoCallback(this));

        if (adWebViewFragment.isVisible()) {
            adWebViewFragment.loadUrl(null);
        }
    }

    public List<SofaEntity> getSofaList() {
        return sofaList;
    }

    public GuardInfoEntity getGuardInfo() {
        return guardInfo;
    }

    /**
     * 读取定时游戏信息
     */
    public void loadTimerGame() {
        // Guests are sent as user id 0, so the timer game config is requested for every viewer.
        RequestParams params = new RequestParams();
        if (LoginInfo.isLogin()) {
            params.put("userId", LoginInfo.getUserId());
        } else {
            params.put("userId", 0);
        }
        BoboApiClient.request("http://www.live.example/spe-data/api/timer_game/get_timer.htm", params,
                new LiveTemplateHandler(this));
    }

    /**
     * 读取定时游戏结果
     */
    public void loadTimerResult() {
        // Unlike loadTimerGame, this sends the login token fields. onClick calls it only after
        // LoginInfo.isLogin() is true.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("random", LoginInfo.getRandom());
        params.put("timestamp", LoginInfo.getTimestamp());
        BoboApiClient.request("https://www.live.example/spe-data/api/timer_game/get_result.htm", params,
                new LiveResultHandler(this));
    }

    /**
     * Starts both image loads at once. Each listener stores its bitmap when its own load finishes,
     * so they can finish in either order.
     */
    @SuppressLint("NewApi")
    public void loadBoxImages() {
        ImageLoader.getInstance().loadImage(adImageUrl, new AvatarLoadingListener(this));
        ImageLoader.getInstance().loadImage(boxImageUrl, new BoxImageLoadListener(this));
    }

    /**
     * Shows the failure form of the result dialog: result −1, zero items left and the failed box
     * image. The loading view is hidden first, even when the activity is finishing and no dialog
     * follows.
     */
    public void showLiveResultDialog() {
        loadingView.setVisibility(View.GONE);

        if (selfActivity == null || selfActivity.isFinishing()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", selfActivity.getResources().getString(2131100056));
        bundle.putString("description", "");
        bundle.putString("giftName", selfActivity.getResources().getString(2131100055));
        bundle.putString("giftImage", "live_box_fail");
        bundle.putString("buttonText", selfActivity.getResources().getString(2131100057));
        bundle.putInt("result", -1);
        bundle.putInt("leftCount", 0);

        GiftResultDialogFragment resultDialog = new GiftResultDialogFragment();
        resultDialog.setHandler(mainHandler);
        resultDialog.setArguments(bundle);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(resultDialog, "LiveResultDialogFragment");
        ft.commitAllowingStateLoss();
    }

    public boolean isChatTabSelected() {
        return isChatTabActive;
    }

    /**
     * Active means this screen is the top activity of the task and the chat tab is selected.
     */
    public boolean isRoomActive() {
        return isTopActivity() && isChatTabSelected();
    }

    /**
     * Guests get the login dialog. A logged-in user who does not follow the anchor gets a confirm
     * dialog handled by LiveLifecycleHandler, and a follower goes straight to the follow tab.
     */
    public void onFollowPrompt() {
        if (!LoginInfo.isLogin()) {
            new LoginRegisterDialog().show(fragmentManager, "loginWindowDialogFragment");
        } else if (this.getAnchor() != null) {
            if (!this.getAnchor().isFollowed()) {
                // 弹窗提示
                DialogUtils.showConfirmDialog(this,
                        getResources().getString(2131100167),
                        getResources().getString(2131100169),
                        getResources().getString(2131100168),
                        new LiveLifecycleHandler(this));
            } else {
                selectTab(TAB_INDEX_FOLLOW);
                switchTab(TAB_INDEX_FOLLOW);
            }
        }
    }

    /**
     * The punch fragment reports every refresh of the punch state; the room shows nothing for it.
     */
    public void onPunchStateChanged(boolean punched) {
    }

    /**
     * Runs only while live. Guests and non-followers get a local prompt in the chat, and followers
     * trigger a server lookup of their punch-card state.
     */
    public void checkPunchCard() {
        if (isLive) {
            if (!LoginInfo.isLogin()) {
                sendPunchCardMessage();
            } else if (LoginInfo.isLogin() && !anchor.isFollowed()) {
                sendPunchCardMessage();
            } else {
                ApiRequests.requestPunchedCardInfo(getRoomId(), new PunchCardCallback(this));
            }
        }
    }

    /**
     * Builds a system-style message with item_type 3 and respType punchCardNoticeSystemMsg and
     * feeds it to the chat fragment as if it had come from the server. Any error while building it
     * is dropped.
     */
    public void sendPunchCardMessage() {
        try {
            JSONObject message = new JSONObject();
            message.put("item_type", 3);
            message.put("respCode", 200);
            message.put("respType", "punchCardNoticeSystemMsg");
            JSONObject respHeader = new JSONObject();
            respHeader.put("type", "");
            message.put("respHeader", respHeader);
            message.put("respBody", new JSONObject("{\"msg3\":\"为主播打卡，推TA上主页！\",\"msg4\":\"点击打卡\"}"));
            getChatFragment().addMessage(message.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the anchor and room info for roomId. onRoomStateChanged calls it when state 20
     * arrives.
     */
    protected void requestEnterRoom() {
        Logger.debug("cdnPullUrl", "initPlayVideo: " + roomId);

        RequestParams params = new RequestParams();
        params.put("roomId", roomId);
        BoboApiClient.request("http://www.live.example/spe-data/api/room/getAnchorAndRoomInfo.htm", params,
                new RoomInfoCallback(this));
    }

    @Override
    public void onRoomStateChanged(int state) {
        // Only states 1, 2, 12 and 20 set a flag. Other states are ignored apart from the checks
        // below.
        switch (state) {
            case 1:
                hasUserInfo = true;
                break;
            case 2:
                hasSkinInfo = true;
                break;
            case 12:
                hasAdInfo = true;
                break;
            case 20:
                hasRoomInfo = true;
                break;
            default:
                break;
        }

        // State 20 also starts the room info request each time it arrives.
        if (state == 20) {
            requestEnterRoom();
        }
        // The user status is requested once room, skin and ad data have all arrived. hasUserInfo
        // is not part of this condition, and every later callback with all three flags set asks
        // again.
        if (hasRoomInfo && hasSkinInfo && hasAdInfo) {
            requestUserStatus();
        }
    }

    public void loadRoomSkin(int roomId, String skinCode) {
        RequestParams params = new RequestParams();
        params.put("roomId", roomId);
        params.put("skinId", skinCode);
        BoboApiClient.request("http://www.live.example/spe-data/api/getRoomSkin.htm", params,
                new SkinConfigCallback(this));
    }

    /**
     * Both branches stop video and chat. When isAnchor is false a toast is shown, and otherwise
     * the room is refreshed, with a toast first only when roomId is 0.
     */
    public void onNetworkChanged(int roomId, boolean isAnchor) {
        if (!isAnchor) {
            playerFragment.stopVideoView();
            stopChatHelper();
            Toast.makeText(this, getResources().getString(2131100793), Toast.LENGTH_LONG).show();
        } else {
            playerFragment.stopVideoView();
            stopChatHelper();
            if (roomId == 0) {
                Toast.makeText(this, getResources().getString(2131100807), Toast.LENGTH_LONG).show();
            }
            refreshRoom();
        }
    }

    @Override
    public void setGuardInfo(GuardInfoEntity guardInfo) {
        this.guardInfo = guardInfo;
    }

    public void setAnchor(LiveAnchor anchor) {
        this.anchor = anchor;
    }

    @Override
    public void setSpeakToUser(SpeaktoUser user) {
        this.speakToUser = user;
    }

    /**
     * Loads the URL before the show transaction, so the page starts loading as the fragment slides
     * in.
     */
    public void showAdWebView(String url) {
        if (adWebViewFragment != null) {
            adWebViewFragment.loadUrl(url);
            fragmentManager.beginTransaction()
                    .setCustomAnimations(2130968616, 2130968622)
                    .show(adWebViewFragment).commitAllowingStateLoss();
        }
    }

    public void setSofaList(List<SofaEntity> sofaList) {
        this.sofaList = sofaList;
    }

    public void setLiveJson(JSONObject liveJson) {
        this.liveJson = liveJson;
    }

    /**
     * Stores the live flag and updates what depends on it. Going off-air after the first toolbar
     * toggle sends message 100 at once, the recommend panel is shown only when not live, and the
     * contribute fragment is told the new state.
     */
    public void onLiveStateChanged(boolean isLive) {
        this.isLive = isLive;
        if (!isLive && !firstToolbarToggle) {
            toolbarHandler.sendEmptyMessage(100);
        }
        setGiftSkinVisible(!isLive);
        infoFragment.setLiveEnabled(isLive);
    }

    public void showRepeatDialog() {
        // Room resources are released before the repeat-login dialog is shown, so the room stops
        // while the dialog is up.
        releaseRoomResources();
        LiveRepeatDialogFragment repeatDialog = new LiveRepeatDialogFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(repeatDialog, "liveRepeatDialogFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Only changes the selected state of the tab views. Callers pair it with switchTab to move the
     * pager, and unknown ids change nothing.
     */
    public void selectTab(int tabIndex) {
        switch (tabIndex) {
            case TAB_INDEX_CHAT:
                chatTab.setSelected(true);
                contributeTab.setSelected(false);
                audienceTab.setSelected(false);
                chatTabText.setSelected(true);
                contributeTabText.setSelected(false);
                audienceTabText.setSelected(false);
                tabInfoText.setSelected(false);
                break;
            case TAB_INDEX_AUDIENCE:
                chatTab.setSelected(false);
                contributeTab.setSelected(false);
                audienceTab.setSelected(true);
                chatTabText.setSelected(false);
                contributeTabText.setSelected(false);
                audienceTabText.setSelected(true);
                tabInfoText.setSelected(false);
                break;
            case TAB_INDEX_FOLLOW:
                chatTab.setSelected(false);
                contributeTab.setSelected(false);
                audienceTab.setSelected(false);
                chatTabText.setSelected(false);
                contributeTabText.setSelected(false);
                audienceTabText.setSelected(false);
                tabInfoText.setSelected(true);
                break;
            case TAB_INDEX_CONTRIBUTE:
                chatTab.setSelected(false);
                contributeTab.setSelected(true);
                audienceTab.setSelected(false);
                chatTabText.setSelected(false);
                contributeTabText.setSelected(true);
                audienceTabText.setSelected(false);
                tabInfoText.setSelected(false);
                break;
            default:
                break;
        }
    }

    public void setSpeakToTarget(SpeaktoUser user) {
        this.speakToTarget = user;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    @Override
    public void setGiftList(List<Gift> giftList) {
        this.giftList = giftList;
    }

    /**
     * The three getters throw JSONException when respType, respHeader or respBody is missing, so
     * such a message goes back to the caller before reaching the dispatcher.
     */
    @Override
    protected void onMessageReceived(JSONObject json) throws JSONException {
        json.getString("respType");
        json.getJSONObject("respHeader");
        json.getJSONObject("respBody");
        messageHandler.handleResponse(json);
    }

    /**
     * Changes the follower count by one locally rather than reloading it, then redraws the follow
     * area and adds or removes the follow page.
     */
    public void onFollowChanged(boolean followed) {
        if (followed) {
            anchor.setFollowedCount(anchor.getFollowedCount() + 1);
            anchor.setFollowed(true);
        } else {
            anchor.setFollowedCount(anchor.getFollowedCount() - 1);
            anchor.setFollowed(false);
        }
        refreshFollowState();
    }

    @Override
    public LiveAnchor getAnchor() {
        return anchor;
    }

    /**
     * Stores the count and passes it on to the audience fragment when it exists.
     */
    public void setAudienceCount(int audienceCount) {
        this.audienceCount = audienceCount;
        if (rankFragment != null) {
            rankFragment.updateCount(audienceCount);
        }
    }

    /**
     * Asks for the gold-house skin images for this house code. PartImageCallback handles the
     * reply.
     */
    public void loadGoldHouseSkin(String houseCode) {
        RequestParams params = new RequestParams();
        params.put("houseCode", houseCode);
        BoboApiClient.request("http://www.live.example/spe-data/api/gold_house/skins.htm", params,
                new PartImageCallback(this));
    }

    /**
     * Main room setup after the room info reply: it parses room, user, anchor and sofas, fills the
     * header views, records history, starts the dependent fragment requests and adds the welcome
     * message. The whole body is in one try, so a missing required key such as room or user stops
     * every later step without a message.
     */
    public void handleRoomInfo(JSONObject json) {
        try {
            JSONObject jsonBody = json.getJSONObject("respBody");

            JSONObject roomObject = jsonBody.getJSONObject("room");
            JSONObject userObject = jsonBody.getJSONObject("user");
            if (!jsonBody.isNull("live")) {
                this.liveJson = jsonBody.getJSONObject("live");
            }

            this.guardPrince = jsonBody.optString("guardPrince");

            this.room = VShowJsonParser.parseRoom(roomObject);

            // The theme is applied before the anchor is parsed, so the skin request goes out as
            // early as possible.
            applyTheme(roomObject);

            setSofaList(VShowJsonParser.parseSofaList(jsonBody));

            toggleToolbar();
            JSONObject anchorObj;
            // A liveId of −1 marks a room that is not on air. Then the anchor comes from owner
            // instead of anchor, and the player shows its no-source view.
            if (this.room.getLiveId() != -1L) {
                anchorObj = jsonBody.getJSONObject("anchor");
                anchor = VShowJsonParser.parseLiveAnchor(anchorObj);
                onLiveStateChanged(true);
            } else {
                anchorObj = jsonBody.getJSONObject("owner");
                anchor = VShowJsonParser.parseLiveAnchor(anchorObj);
                onLiveStateChanged(false);
                playerFragment.getLoadView().showNoSource();
            }
            // userInfo and anchor point to the same object after this line.
            userInfo = anchor;

            recordWatchHistory(this.room.getRoomType());

            // The coin count shown in the header is taken from the body's roomNum field.
            setCoinCount(jsonBody.getInt("roomNum"));

            setGoldCount(anchor.getFreeGiftTotal());
            anchorNameText.setText(StringUtils.unescapeHtml(getRoom().getName()));
            int provinceId = anchor.getProvinceId();
            int cityId = anchor.getCityId();
            String strProvince = LocationDatabase.getProvinceNameById(this, provinceId);
            String strCity = LocationDatabase.getCityNameById(this, cityId);
            locationText.setText(strProvince + " " + strCity);
            Logger.logInfoWithTag("money", "userJSONObject--->" + userObject);
            // The user is parsed together with the anchor object, so whichever of anchor or owner
            // was chosen above is passed in.
            this.currentUser = VShowJsonParser.parseUser(userObject, anchorObj);
            this.userLoaded = true;

            // These requests need the anchor, user and sofa data set above, so they run only after
            // that parsing.
            rankFragment.reloadLists();
            infoFragment.loadAllRanks();
            bannerFragment.requestGuardList();
            bannerFragment.requestGuardInfo();
            bannerFragment.refreshSofas(getSofaList());
            giftFragment.updateCurrency(currentUser.getcCurrency());
            giftFragment.updateBoquan(currentUser.getBoquan());
            giftFragment.requestGiftList();
            sendRequest(new CeremonyAction().toString());

            this.anchorLevelJson = jsonBody.optJSONObject("anchorLevelConfig");

            // Only when the user type is not −1 and the wealth level is at least 1 is the reply
            // itself tagged item_type 0 and added to the chat as an entry message.
            if (currentUser.getType() != -1 && currentUser.getWealthLevel() >= 1) {
                json.put("item_type", 0);
                if (jsonBody.has("car")) {
                }
                chatFragment.addMessage(json.toString());
            }

            refreshFollowUi();

            checkPunchCard();

            // Badges are read here, but their icons are prefetched only after the activity config
            // request has been sent.
            JSONArray badges = currentUser.getEventBadgeList();

            //活动运营位
            loadActivityConfig();

            // Loads each badge icon that is not already in the disk cache, so the icons are ready
            // before chat messages need them.
            if (badges != null && badges.length() != 0) {
                for (int i = 0; i < badges.length(); i++) {
                    String imageUrl = badges.getJSONObject(i).getString("iconUrl");

                    if (!StringUtils.isEmpty(imageUrl)) {
                        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);

                        if (imageFile == null || !imageFile.exists()) {
                            ImageLoader.getInstance().loadImage(imageUrl, displayOptions, null);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    public void setSideBarVisible(boolean visible) {
        if (visible) {
            sideBar.setVisibility(View.VISIBLE);
        } else {
            sideBar.setVisibility(View.GONE);
        }
    }

    @Override
    public Room getRoom() {
        return room;
    }

    /**
     * The first block shows or hides the chat-only parts. The switch then moves the pager and
     * updates isChatTabActive. Ids not listed only get the first block's non-chat branch.
     */
    public void switchTab(int tabIndex) {
        if (tabIndex == TAB_INDEX_CHAT) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.show(bannerFragment);
            ft.show(speakFragment);
            ft.commitAllowingStateLoss();
            bannerFragment.setAcceptMessages(true);
            // Headlines are shown again only when there is at least one headline view. An empty
            // container stays hidden.
            if (headlinesContainer.getChildCount() > 0) {
                headlinesContainer.setVisibility(View.VISIBLE);
                headlinesDivider.setVisibility(View.VISIBLE);
            }
        } else {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(bannerFragment);
            ft.hide(speakFragment);
            ft.commitAllowingStateLoss();
            bannerFragment.setAcceptMessages(false);
            headlinesContainer.setVisibility(View.GONE);
            headlinesDivider.setVisibility(View.GONE);
        }

        switch (tabIndex) {
            case TAB_INDEX_CHAT:
                isChatTabActive = true;
                viewPager.setCurrentItem(0, true);
                // Returning to chat refreshes the input hint, focuses the input and removes any
                // overlay on the chat list.
                speakFragment.refreshHint();
                speakFragment.focusInput();
                chatFragment.hideOverlay();
                break;
            case TAB_INDEX_AUDIENCE:
                viewPager.setCurrentItem(2, true);
                isChatTabActive = false;
                break;
            case TAB_INDEX_FOLLOW:
                viewPager.setCurrentItem(3, true);
                isChatTabActive = false;
                break;
            case TAB_INDEX_CONTRIBUTE:
                viewPager.setCurrentItem(1, true);
                isChatTabActive = false;
                break;
            default:
                break;
        }
    }

    /**
     * Opens the room id given in the close message and then finishes this one. If the message has
     * no room id, the exception is dropped and the current room stays open.
     */
    public void handleRoomClose(JSONObject json) {
        try {
            ActivityNavigator.openLiveRoom(this, json.getJSONObject("respBody").getJSONObject("room").getInt("roomId"), 1, 0);
            finish();
        } catch (Exception ex) {
        }
    }

    /**
     * Showing loads the four part images from roomSkin and fills the giver line. Hiding clears
     * every image and the text, so an old skin never stays on screen behind the hidden panels.
     */
    public void showRoomSkin(boolean show) {
        if (show) {
            ImageLoader.getInstance().displayImage(roomSkin.getLeftPartUrl(), skinLeftImage);
            ImageLoader.getInstance().displayImage(roomSkin.getRightPartUrl(), skinRightImage);
            ImageLoader.getInstance().displayImage(roomSkin.getMiddlePartUrl(), skinMiddleImage);
            ImageLoader.getInstance().displayImage(roomSkin.getFocusPartUrl(), skinFocusImage);
            if (roomSkin.isDisplayGiver()) {
                String giverSuffix = getResources().getString(2131099994);
                giverText.setText(StringUtils.unescapeHtml(roomSkin.getGiver()) + " " + giverSuffix);
                // A colour string that Color.parseColor rejects leaves the current text colour in
                // place.
                if (!TextUtils.isEmpty(roomSkin.getGiverColor())) {
                    try {
                        giverText.setTextColor(Color.parseColor(roomSkin.getGiverColor()));
                    } catch (Exception e) {
                    }
                }
            } else {
                giverText.setText("");
            }
            skinLeftPanel.setVisibility(View.VISIBLE);
            skinRightPanel.setVisibility(View.VISIBLE);
        } else {
            skinLeftImage.setImageDrawable(null);
            skinRightImage.setImageDrawable(null);
            skinMiddleImage.setImageDrawable(null);
            skinFocusImage.setImageDrawable(null);
            giverText.setText("");
            skinLeftPanel.setVisibility(View.GONE);
            skinRightPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public SpeaktoUser getSpeakToUser() {
        return speakToUser;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
        coinText.setText("" + this.coinCount);
        coinTextSecondary.setText("" + this.coinCount);
    }

    /**
     * Finds the gift by id in giftList, builds a light User holding only the nick and the SVIP
     * flag, and loads the gift image before the animation runs. A message without fromUser is
     * ignored.
     */
    public void handleGiftMessage(JSONObject json) {
        try {
            JSONObject body = json.getJSONObject("respBody");
            if (!body.isNull("fromUser")) {
                JSONObject fromUser = body.getJSONObject("fromUser");
                int giftId = body.getInt("giftId");
                int quantity = body.getInt("quantity");
                int combo = body.getInt("combo");
                Gift gift = null;
                // The loop has no break, so when several entries share the id, the last one is
                // used.
                for (int i = 0; i < giftList.size(); i++) {
                    Gift item = giftList.get(i);
                    if (item.getGiftId() == giftId) {
                        gift = item;
                    }
                }
                User user = new User();
                if (!fromUser.isNull("nick")) {
                    user.setNick(StringUtils.unescapeHtml(fromUser.getString("nick")).toString());
                }
                if (!fromUser.isNull("mobileSVipType")) {
                    // Only a mobileSVipType of exactly 1 marks the sender as SVIP.
                    user.setSVipUser(fromUser.getInt("mobileSVipType") == 1);
                }
                ImageLoader.getInstance().loadImage(gift.getImageUrl(),
                        new LiveGiftImageListener(this, user, gift, combo, quantity));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows or hides the recommend frame together with its fragment. Showing also refreshes the
     * fragment first, and nothing happens before giftPanelFragment exists.
     */
    public void setGiftSkinVisible(boolean visible) {
        if (giftPanelFragment != null) {
            if (visible) {
                recommendFrame.setVisibility(View.VISIBLE);
                giftPanelFragment.refresh();
                fragmentManager.beginTransaction().show(giftPanelFragment).commitAllowingStateLoss();
            } else {
                recommendFrame.setVisibility(View.GONE);
                fragmentManager.beginTransaction().hide(giftPanelFragment).commitAllowingStateLoss();
            }
        }
    }

    public SpeaktoUser getTargetUser() {
        return speakToTarget;
    }

    public void addCoins(int coins) {
        coinCount += coins;
        coinText.setText("" + coinCount);
        coinTextSecondary.setText("" + coinCount);
    }

    /**
     * Picks a house animation from soilRoomSize and plays it as an advanced gift with id 0. A size
     * of 0 or less plays nothing.
     */
    public void handleGoldHouseMessage(JSONObject json) {
        try {
            JSONObject body = json.getJSONObject("respBody");
            if (!body.isNull("room")) {
                int roomCount = body.getJSONObject("room").getInt("soilRoomSize");
                Logger.logInfoWithTag("devlog", "roomCount----->" + roomCount);
                String houseType = null;
                if (roomCount > 0) {
                    // Example: 250 % 125 = 0 gives huangjinwu, 50 is divisible by 25 and gives
                    // yinlingge, 15 is divisible by 5 and gives tongquelou, and 7 gives tufang.
                    int level = roomCount % 125;
                    if (level % 125 == 0) {
                        houseType = "huangjinwu";
                    } else if (level % 25 == 0) {
                        houseType = "yinlingge";
                    } else if (level % 5 == 0) {
                        houseType = "tongquelou";
                    } else {
                        houseType = "tufang";
                    }
                }
                if (houseType != null) {
                    Gift gift = new Gift();
                    gift.setGiftId(0);
                    getGiftAnimationFragment().sendAdvancedGift(gift, 0, houseType);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The banner icon is shown exactly when the ad is not.
     */
    public void setAdVisible(boolean visibility) {
        if (visibility) {
            bannerIcon.setVisibility(View.GONE);
        } else {
            bannerIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides closing, this resets the stored room id to −1, sets the exit animation, clears all
     * pending messages on both handlers so no delayed task runs after close, releases the video
     * view and uploads the tracked events.
     */
    @Override
    public void finish() {
        super.finish();
        TempKeyStore.saveRoomId(getApplicationContext(), -1);
        overridePendingTransition(2130968598, 2130968597);
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (playerFragment != null) {
            playerFragment.releaseVideoView();
        }
        DATracker.getInstance().upload();
    }

    @Override
    public User getCurrentUser() {
        return currentUser;
    }

    public void subtractCoins(int coins) {
        coinCount -= coins;
        coinText.setText("" + coinCount);
        coinTextSecondary.setText("" + coinCount);
    }

    /**
     * Uses only the first theme entry with element_type 1: a value containing gold_room_background
     * loads a gold-house skin, and any other value loads the room skin. Later entries are ignored
     * once that entry is found.
     */
    public void applyTheme(JSONObject roomJson) {
        try {
            if (!roomJson.isNull("theme")) {
                JSONArray themes = roomJson.getJSONArray("theme");
                if (themes != null && themes.length() > 0) {
                    int count = themes.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject item = themes.getJSONObject(i);
                        if (!item.isNull("element_type") && item.getInt("element_type") == 1) {
                            String value = item.getString("element_value");
                            if (value != null) {
                                if (value.contains("gold_room_background")) {
                                    loadGoldHouseSkin(value);
                                    return;
                                }
                                loadRoomSkin(roomId, value);
                            }
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void setGoldCount(int gold) {
        goldText.setText("" + gold);
    }

    /**
     * Handles pushed theme changes. Unlike applyTheme, every value here loads a gold-house skin.
     */
    public void handleThemeMessage(JSONObject json) {
        try {
            JSONObject body = json.getJSONObject("respBody");
            if (!body.isNull("room")) {
                JSONObject roomJson = body.getJSONObject("room");
                if (!roomJson.isNull("theme")) {
                    try {
                        // getJSONArray throws when theme is a single object, so the catch below
                        // reads the same key as one object.
                        JSONArray themes = roomJson.getJSONArray("theme");
                        if (themes != null && themes.length() > 0) {
                            int count = themes.length();
                            for (int i = 0; i < count; i++) {
                                JSONObject item = themes.getJSONObject(i);
                                if (!item.isNull("element_type") && item.getInt("element_type") == 1) {
                                    String value = item.getString("element_value");
                                    if (value != null) {
                                        loadGoldHouseSkin(value);
                                    }
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // theme 不是数组时按单个对象处理
                        JSONObject item = roomJson.getJSONObject("theme");
                        if (!item.isNull("element_type") && item.getInt("element_type") == 1) {
                            String value = item.getString("element_value");
                            if (value != null) {
                                loadGoldHouseSkin(value);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isLive() {
        return isLive;
    }

    /**
     * Adds to the number currently shown rather than to a stored field. It works because
     * setGoldCount always writes a plain integer, and text that is not an integer throws
     * NumberFormatException.
     */
    public void addGold(int gold) {
        int total = Integer.valueOf((String) goldText.getText()).intValue() + gold;
        goldText.setText("" + total);
    }

    /**
     * Builds a fresh RoomSkin from the message and loads it. The skin element value, expiry and
     * price come from skin when present and are cleared to empty, 0 and 0 when it is absent.
     */
    public void handleSkinMessage(JSONObject json) {
        roomSkin = new RoomSkin();
        try {
            JSONObject body = json.getJSONObject("respBody");
            switch (body.getInt("sourceType")) {
                // Source type 1 also records the sending user. Types 2 and 3 carry only the skin
                // fields.
                case 1:
                    if (!body.isNull("fromUser")) {
                        User user = VShowJsonParser.parseUserLenient(body.getJSONObject("fromUser"));
                        roomSkin.setFromUser(user);
                    }
                    if (!body.isNull("skin")) {
                        JSONObject skin = body.getJSONObject("skin");
                        roomSkin.setElementValue(skin.getString("elementValue"));
                        roomSkin.setExpireTime(skin.getLong("expireTime"));
                        roomSkin.setPrice(skin.getInt("price"));
                        break;
                    }
                    roomSkin.setElementValue("");
                    roomSkin.setExpireTime(0L);
                    roomSkin.setPrice(0);
                    break;
                case 2:
                    if (!body.isNull("skin")) {
                        JSONObject skin = body.getJSONObject("skin");
                        roomSkin.setElementValue(skin.getString("elementValue"));
                        roomSkin.setExpireTime(skin.getLong("expireTime"));
                        roomSkin.setPrice(skin.getInt("price"));
                        break;
                    }
                    roomSkin.setElementValue("");
                    roomSkin.setExpireTime(0L);
                    roomSkin.setPrice(0);
                    break;
                case 3:
                    if (!body.isNull("skin")) {
                        JSONObject skin = body.getJSONObject("skin");
                        roomSkin.setElementValue(skin.getString("elementValue"));
                        roomSkin.setExpireTime(skin.getLong("expireTime"));
                        roomSkin.setPrice(skin.getInt("price"));
                        break;
                    }
                    roomSkin.setElementValue("");
                    roomSkin.setExpireTime(0L);
                    roomSkin.setPrice(0);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        // A non-empty element value asks the server for that skin. Otherwise, including when
        // parsing failed, the skin panels are hidden and cleared.
        if (roomSkin != null && !TextUtils.isEmpty(roomSkin.getElementValue())) {
            loadRoomSkin(roomId, roomSkin.getElementValue());
        } else {
            showRoomSkin(false);
        }
    }

    @Override
    public boolean isUserLoaded() {
        return userLoaded;
    }

    @Override
    public String getGuardPrince() {
        return guardPrince;
    }

    @Override
    public LivePlayerVideoFragment getPlayerFragment() {
        return playerFragment;
    }

    public LiveChatFragment getChatFragment() {
        return chatFragment;
    }

    public ChatInputWindow getDanmuView() {
        return danmuView;
    }

    public LiveSpeakFragment getSpeakFragment() {
        return speakFragment;
    }

    @Override
    public LiveGiftFragment getGiftFragment() {
        return giftFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logInfoWithTag(TAG, "onActivityResult--Code-->" + requestCode + "sdfd" + resultCode);
        if (resultCode == 10001) {
            Logger.logInfoWithTag(TAG, "onActivityResult---->2");
            int itemId = data.getIntExtra("itemId", 0);
            data.getIntExtra("guardPriceMonth", 0);
            data.getIntExtra("guardPriceYear", 0);
            int quantity = data.getIntExtra("quantity", 0);
            String unit = data.getStringExtra("unit");
            String userId = data.getStringExtra("userId");
            String newToken = data.getStringExtra("newToken");

            // Monthly purchases accept 1 to 11 and yearly ones 1 to 2. Example: unit m with
            // quantity 12 shows the error toast and returns.
            if (unit.equals("m") && (quantity > 11 || quantity <= 0)) {
                Toast.makeText(this, getResources().getString(2131100151), Toast.LENGTH_SHORT).show();
                return;
            }
            if (unit.equals("y") && (quantity > 2 || quantity <= 0)) {
                Toast.makeText(this, getResources().getString(2131100151), Toast.LENGTH_SHORT).show();
                return;
            }

            // The returned user id and token must match the current login, and the item id must be
            // non-zero and equal to the current guard item. Otherwise the error toast is shown.
            if (userId != null && userId.equals(LoginInfo.getUserId()) && newToken != null
                    && newToken.equals(LoginInfo.getNewToken()) && itemId != 0 && itemId == getGuardInfo().getItemId()) {

                BuyGuardAction action = new BuyGuardAction();
                action.setItemId(itemId);
                action.setQuantity(quantity);
                action.setUnit(unit);
                this.sendRequest(action.toString());

                // The banner fragment is told the bought quantity and unit for its renewal
                // display.
                if (bannerFragment != null) {
                    bannerFragment.setQuantity(quantity);
                    bannerFragment.setRenewalPeriod(unit);
                }
            } else {
                Toast.makeText(this, getResources().getString(2131100151), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the top layer first, in this order: the gift panel (or its inner count
        // view), the ad web view, then the speak keyboard and emoji panel. Only when none is open
        // does the exit hint or exit run.
        if (giftFragment.isVisible()) {
            // When the number count is 1, back returns to the gift panel instead of closing the
            // gift fragment.
            if (giftFragment.getNumberCount() == 1) {
                giftFragment.showGiftPanel();
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                hideGiftFragment();
            }
        } else if (adWebViewFragment.isVisible()) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(2130968616, 2130968622)
                    .hide(adWebViewFragment).commitAllowingStateLoss();
        } else if (speakFragment.isVisible() && isSpeakPanelVisible()) {
            speakFragment.hideSoftKeyboard();
            speakFragment.hideEmojiPanel();
        } else if (System.currentTimeMillis() - this.lastBackPressTime > 2000L) {
            String tip = getResources().getString(2131100789);
            Toast.makeText(getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
            this.lastBackPressTime = System.currentTimeMillis();
        } else {
            // Leaving by back while live sets the play-requested flag to true. The close button
            // sets it to false instead.
            if (isLive) {
                MediaPlayerService.setPlayRequested(true);
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // All view clicks are routed through one switch on the view id. Any exception from a
            // branch is printed and sent to the tracker instead of crashing the room.
            switch (v.getId()) {
                case 2131558517:
                    guideClickCount++;
                    updateTabIcons(guideClickCount);
                    // The fourth tap closes the guide and saves the guide flag and the current
                    // version code, so the guide is not shown again for this version.
                    if (guideClickCount > 3) {
                        guideShowing = false;
                        guideLayout.setVisibility(View.GONE);
                        SharedPrefs pref = SharedPrefs.getInstance(this);
                        pref.putBoolean("live_guide_2", true);
                        pref.putString("live_version_2", String.valueOf(SystemUtil.getVersionCode(this)));
                    }
                    break;
                case 2131558647:
                    DATracker.getInstance().trackEvent("live_back1", "直播间", "返回");
                    if (isLive) {
                        MediaPlayerService.setPlayRequested(true);
                    }
                    finish();
                    break;
                case 2131558654:
                    DATracker.getInstance().trackEvent("live_screen1", "直播间", "点击屏幕区");
                    speakFragment.hideEmojiPanel();
                    toggleToolbar();
                    break;
                case 2131559062:
                    if (adJson != null) {
                        DATracker.getInstance().trackEvent("live_huodong1", "直播间", "广告位");
                        // The stored ad config is used only when its respCode is 200. Any other
                        // reply makes the tap do nothing.
                        if (adJson.getInt("respCode") == 200) {
                            JSONObject result = adJson.getJSONObject("result");
                            int targetType = result.getInt("picLinkTargetType");
                            String targetLink = result.getString("picLink");
                            // User, anchor and room ids are appended with & when the link already
                            // has a query, otherwise with ?. Example: picLink p with user 5,
                            // anchor 9 and room 3 becomes p?userId=5&anchorUserId=9&roomId=3.
                            if (targetLink.contains("?")) {
                                targetLink = targetLink + "&userId=" + LoginInfo.getUserId();
                                targetLink = targetLink + "&anchorUserId=" + anchor.getUserId();
                                targetLink = targetLink + "&roomId=" + roomId;
                            } else {
                                targetLink = targetLink + "?userId=" + LoginInfo.getUserId();
                                targetLink = targetLink + "&anchorUserId=" + anchor.getUserId();
                                targetLink = targetLink + "&roomId=" + roomId;
                            }

                            // Target type 0 opens the link in the in-room web view, and type 1
                            // opens it in SpecialActivity with the activity title.
                            if (targetType == 0) {
                                adWebViewFragment.loadUrl(targetLink);
                                fragmentManager.beginTransaction().setCustomAnimations(2130968616, 2130968622)
                                        .show(adWebViewFragment).commitAllowingStateLoss();
                            }

                            if (targetType == 1) {
                                Intent intent = new Intent(this, SpecialActivity.class);
                                intent.putExtra("url", targetLink);
                                intent.putExtra("title", result.getString("activityTitle"));
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                case 2131559064:
                    if (loginCheckState == 0) {
                        if (LoginInfo.isLogin()) {
                            // The loading view is made non-clickable and hidden, and both result
                            // bitmaps are cleared before the result request, so one tap sends a
                            // single request.
                            loadingView.setClickable(false);
                            loadingView.setVisibility(View.GONE);
                            resultBitmapA = null;
                            resultBitmapB = null;
                            loadTimerResult();
                        } else {
                            new LoginRegisterDialog().show(fragmentManager, "loginWindowDialogFragment");
                        }
                    } else {
                        int messageResId = LoginInfo.isLogin() ? 2131100306 : 2131100307;
                        Toast.makeText(selfActivity, messageResId, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2131559074:
                    new ShareDialog(selfActivity, 1).toggleAtBottom(screenArea);
                    break;
                case 2131559075:
                    new ReportDialog(selfActivity).toggleAtBottom(screenArea);
                    break;
                case 2131559084:
                    switchTab(TAB_INDEX_CHAT);
                    speakFragment.hideEmojiPanel();
                    speakFragment.updateSendButton();
                    DATracker.getInstance().trackEvent("live_publicchat1", "直播间", "聊天");
                    break;
                case 2131559086:
                    switchTab(TAB_INDEX_CONTRIBUTE);
                    speakFragment.hideEmojiPanel();
                    DATracker.getInstance().trackEvent("live_contribute1", "直播间", "贡献");
                    break;
                case 2131559089:
                    switchTab(TAB_INDEX_AUDIENCE);
                    speakFragment.hideEmojiPanel();
                    DATracker.getInstance().trackEvent("live_audience1", "直播间", "观众");
                    break;
                case 2131559091:
                    // The same container follows the anchor when not followed and opens the follow
                    // tab when already followed.
                    if (!anchor.isFollowed()) {
                        DATracker.getInstance().trackEvent("live_focus1", "直播间", "关注");
                        this.onFollowClicked();
                    } else {
                        switchTab(TAB_INDEX_FOLLOW);
                        speakFragment.hideEmojiPanel();
                    }
                    break;
                case 2131560169:
                    MediaPlayerService.setPlayRequested(false);
                    finish();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(ex);
        }
    }

    /**
     * The order matters: the window feature is requested before super.onCreate and setContentView,
     * views are bound before the fragments that use them, and messageHandler exists before any
     * fragment can post messages.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowUtil.init(getApplicationContext(), getWindow());

        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(android.R.color.black), mTintManager);
        selfActivity = this;
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "LiveRoom");
        // A saved state restores the room id, type and plat, but a valid roomId extra in the
        // intent still overrides them below.
        if (savedInstanceState != null) {
            roomId = savedInstanceState.getInt("roomId");
            roomType = savedInstanceState.getInt("roomType");
            plat = savedInstanceState.getInt("plat");
        }

        Logger.logInfoWithTag("devlog", "getIntent()----->" + getIntent());
        try {
            Logger.logInfoWithTag("devlog", "getIntent()---22-->" + getIntent().getIntExtra("roomId", -1));

            if (getIntent().getIntExtra("roomId", -1) != -1) {
                roomId = getIntent().getIntExtra("roomId", -1);
                roomType = getIntent().getIntExtra("roomType", 0);
                plat = getIntent().getIntExtra("plat", 0);
                isFromLiveRemind = getIntent().getBooleanExtra("isFromLiveRemind", false);
                // Opening from a live reminder first finishes any open chat room or family screen.
                if (isFromLiveRemind) {
                    VshowApplication application = (VshowApplication) getApplication();
                    for (Activity activity : application.getActivities()) {
                        if (activity != null && !activity.isFinishing()
                                && (activity instanceof ChatRoomActivity || activity instanceof FamilyActivity)) {
                            activity.finish();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(ex);
        }

        // The room id is stored both in shared prefs and in TempKeyStore. onDestroy resets the
        // prefs value to 0, and finish resets the TempKeyStore value to −1.
        SharedPrefs.getInstance(this).putInt("roomId", roomId);
        TempKeyStore.saveRoomId(getApplicationContext(), roomId);
        this.setContentView(2130903401);

        fragmentManager = this.getSupportFragmentManager();

        this.bindViews();

        messageHandler = new LiveMessageHandler(this, mainHandler);

        this.initFragmentViews();
        this.initFragments();

        // Adds this activity to the static network listener list. onDestroy removes it.
        ConnectionChangeReceiver.listeners.add(this);
        showNetworkHint();
        gestureDetector = new GestureDetector(this, this);

        BitmapFactory.Options ops = new BitmapFactory.Options();
        // Badge icons are decoded at a quarter of their size in RGB_565 and kept in memory and on
        // disk.
        ops.inSampleSize = 4;

        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).decodingOptions(ops)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

        watchHistoryManager = new WatchHistoryDao(this);

        startRoomTimer();
        loadTimerGame();
        speakTipDialog = new LoginPopupWindow(selfActivity, speakFragment);

        // Guests get a random recommend message now, and LoginCheckTask runs on mainHandler after
        // 300000 ms (5 minutes).
        if (!LoginInfo.isLogin()) {
            BoboApiClient.request("http://www.live.example/spe-data/api/appRecommendUtil/getRandomRecommendMessage.htm",
                    (RequestParams) null, (ApiCallback) new LiveRecommendMessageCallback(this));
            // 未登录时 5 分钟后检查登录状态
            mainHandler.postDelayed(new LoginCheckTask(this), 300000L);
        }

        loadRankList(this.roomId);
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate registered: it resets the stored room id, stops the chat helper,
        // removes the network listener, cancels the timer and clears the danmu window instance.
        super.onDestroy();
        SharedPrefs.getInstance(this).putInt("roomId", 0);
        this.stopChatHelper();

        ConnectionChangeReceiver.listeners.remove(this);

        if (timer != null) {
            timer.cancel();
        }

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
    public void onLongPress(MotionEvent e) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        // A success extra means the login finished: the user is cleared, chat is restarted through
        // a new status request, and the follow page reloads. No room switch happens in that case.
        try {
            boolean success = intent.getBooleanExtra("success", false);

            if (success) {
                this.currentUser = null;
                this.stopChatHelper();
                this.requestUserStatus();
                this.followFragment.refreshData();
                return;
            }

            int roomId = intent.getIntExtra("roomId", 0);
            // getIntent() already returns the new intent after setIntent above, so the type comes
            // from the same intent as roomId.
            int type = getIntent().getIntExtra("roomType", 0);

            if (roomId != 0) {
                // The same room id does nothing. A different id finishes this screen and opens the
                // new room as if from a reminder.
                if (roomId == this.roomId) {
                    return;
                }
                this.roomId = roomId;
                this.isFromLiveRemind = false;
                this.finish();
                ActivityNavigator.openLiveRoomFromRemind(this, roomId, type, 0, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until onResume, isLiveAvailable returns false.
        liveAvailable = false;
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        liveAvailable = true;

        if (wakeLock != null) {
            wakeLock.acquire();
        }
        Logger.logInfoWithTag("devlog", "liveactivity--->onresume");

        // Guests get the input panel in its other mode. For logged-in users the speak tip popup is
        // also dismissed if it is still showing.
        if (speakFragment != null) {
            if (LoginInfo.isLogin()) {
                speakFragment.toggleInputPanel(false);

                if (speakTipDialog != null && speakTipDialog.isShowing()) {
                    speakTipDialog.dismiss();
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

    /**
     * Every touch on the screen area hides the emoji panel before going to the gesture detector.
     * All gesture callbacks return false, so the detector never consumes the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.logInfoWithTag("LiveActivity", "onTouch--->");
        this.speakFragment.hideEmojiPanel();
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

    public String getRoomCode() {
        return roomCode;
    }

    /**
     * The stream address from getAnchorCDNPullUrl; null until it has arrived.
     */
    public String getLiveUrl() {
        return cdnPullUrl;
    }

    public void setCdnPullUrl(String cdnPullUrl) {
        this.cdnPullUrl = cdnPullUrl;
    }

    /**
     * Shows or hides the side bar with the gold-house part images.
     */
    public void setBannerVisible(boolean visible) {
        // Works on the same sideBar as setSideBarVisible and has the same effect.
        sideBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public String getLiveCode() {
        return liveCode;
    }

    public String getSkinCode() {
        return skinCode;
    }

    public String getRoomTag() {
        return roomTag;
    }

    /**
     * Has three cases. A pending message 100 means the first-time delay is running, so the top
     * buttons are shown and the message cancelled. Otherwise the toolbar flips between shown and
     * hidden, with the side panels always in the opposite state.
     */
    public void toggleToolbar() {
        if (toolbarHandler.hasMessages(100)) {
            backButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            toolbarHandler.removeMessages(100);
        } else if (toolbarVisible) {
            backButton.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
            reportButton.setVisibility(View.INVISIBLE);
            closeButton.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.INVISIBLE);
            this.leftPanel.setVisibility(View.VISIBLE);
            this.rightPanel.setVisibility(View.VISIBLE);
            toolbarVisible = false;
        } else {
            backButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            this.leftPanel.setVisibility(View.INVISIBLE);
            this.rightPanel.setVisibility(View.INVISIBLE);
            toolbarVisible = true;
            // On the very first show the bottom bar appears but the top buttons are hidden again,
            // and message 100 is posted to toolbarHandler after 5000 ms.
            if (firstToolbarToggle) {
                // 首次显示时先隐藏按钮，5 秒后再显示
                firstToolbarToggle = false;
                backButton.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
                reportButton.setVisibility(View.INVISIBLE);
                closeButton.setVisibility(View.INVISIBLE);
                toolbarHandler.sendEmptyMessageDelayed(100, 5000L);
            }
        }
    }

    public String getRoomNotice() {
        return roomNotice;
    }

    public ImageView getHeadlinesIcon() {
        return headlinesIcon;
    }

    public boolean isMinimized() {
        return false;
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Compares the class and package of the top activity in the current task with this one. When
     * no task info is returned, the result is false.
     */
    public boolean isTopActivity() {
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
                .getRunningTasks(1);
        if (runningTaskInfos.size() > 0) {
            ComponentName cn = runningTaskInfos.get(0).topActivity;
            if (getComponentName().getClassName().equals(cn.getClassName())
                    && getComponentName().getPackageName().equals(cn.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showGiftFragment() {
        // Shows the gift fragment, opens its gift panel and toggles the toolbar in the same call.
        if (giftFragment != null) {
            fragmentManager.beginTransaction().setCustomAnimations(2130968616, 2130968622).show(giftFragment)
                    .commitAllowingStateLoss();
            giftFragment.showGiftPanel();
            this.toggleToolbar();
        }
    }
}
