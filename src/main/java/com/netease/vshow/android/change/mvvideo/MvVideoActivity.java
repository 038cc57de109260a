/*
 * Plays one video passed in the launching intent as a serialized ShowInfo, with a like and reward
 * bar under the player unless the "h5" extra is set. onCreate reads the entity and closes at once
 * if it has no play address. Otherwise it finds the player and operation components, gives both
 * the same event handler, starts playback and then asks the server for the like state. Taps on
 * back, menu, like and reward views all arrive in onClick, which routes them to login, the popup,
 * a thumb-up request or the reward dialog. A fullscreen toggle in the operation component sets
 * orientationChangePending, and onConfigurationChanged relays out the views only while that flag
 * is set.
 */
package com.netease.vshow.android.change.mvvideo;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.change.activity.DynamicActivity;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.change.fragment.DynamicRewardDialogFragment;
import com.netease.vshow.android.change.listener.SwipeStateListener;
import com.netease.vshow.android.change.view.DynamicMorePopup;
import com.netease.vshow.android.change.view.DynamicVideoUpAndRewardView;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.helper.NetworkStateManager;
import com.netease.vshow.android.laixiu.listener.SwitchListener;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AnalyticsEvents;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.MediaPlayerController;
import com.netease.vshow.android.utils.StatusBarUtil;
import com.netease.vshow.android.utils.ToastUtil;

public class MvVideoActivity extends BaseFragmentActivity implements View.OnClickListener, SwitchListener {

    /**
     * Keeps the screen on during playback; acquired in onResume and released in onPause.
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Created in onCreate and handed to both components by attachComponents, so player, video view
     * and controls report to one handler.
     */
    public PlayerEventHandler eventHandler;
    /**
     * Set by markOrientationChange just before a fullscreen toggle requests a new orientation;
     * onConfigurationChanged acts only while it is true and then clears it.
     */
    private boolean orientationChangePending = false;
    private RelativeLayout container;

    // 播放器相关控件
    private VideoPlayerComponent playerComponent;
    private VideoOperationComponent operationComponent;
    private DynamicVideoUpAndRewardView rewardView;

    /**
     * Play address taken from the entity's extra3 value; an empty value closes the activity in
     * onCreate.
     */
    private String videoId;
    private ImageView backButton;
    private TextView titleView;
    ImageView rewardButton;

    /**
     * True when the "h5" intent extra is set; it hides the like/reward bar, opens the menu without
     * a follow check and becomes the operation component's fullscreen flag.
     */
    private boolean isH5;
    /**
     * Menu variant passed to DynamicMorePopup; showPopupMenu overwrites it only in some cases, so
     * it can keep the value from an earlier call (0 at first).
     */
    private int rewardType;

    /**
     * When this is false and fromDynamicPage is true, leaving through back opens DynamicActivity.
     */
    boolean returnedToDynamic;

    boolean fromDynamicPage;
    DynamicMorePopup popupMenu;

    /**
     * Current video; setVideoEntity replaces it and also copies the fields the reward dialog and
     * like request read.
     */
    ShowInfo videoEntity;

    /**
     * type, topicId, refId, avatarUrl and nickName are copied from the entity in setVideoEntity
     * and read by showRewardDialog and requestLike.
     */
    private int type;
    /**
     * List position from the intent, forwarded to the reward dialog and to DynamicActivity.
     */
    private int position;
    private long topicId;
    private long refId;
    private String avatarUrl;
    Context context;
    private String nickName;
    private ImageView likeIcon;
    private TextView likeCountView;
    private TextView rewardCountView;
    private ImageView rewardIcon;
    private SwipeStateListener rewardListener;

    /**
     * Builds the dialog arguments from the fields copied in setVideoEntity plus the list position,
     * so setVideoEntity must have run first.
     */
    private void showRewardDialog(FragmentActivity fragmentActivity) {
        DynamicRewardDialogFragment rewardDialog = new DynamicRewardDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("avatar", avatarUrl);
        bundle.putLong("tid", topicId);
        bundle.putInt("type", type);
        bundle.putLong("refId", refId);
        bundle.putString("nick", nickName);
        bundle.putInt("position", position);
        rewardDialog.setArguments(bundle);
        rewardDialog.setListener(rewardListener);
        rewardDialog.show(fragmentActivity.getSupportFragmentManager(), "dynamicRewardDialogFragment");
    }

    /**
     * Logged-out users go to login; H5 sessions open the menu straight away, while others first
     * ask the server about following the entity's title value, and FollowStatusCallback receives
     * the answer with the tapped view.
     */
    private void handleRewardClick(View v) {
        if (!LoginInfo.isLogin()) {
            ActivityNavigator.openLoginMain(context);
        } else {
            if (isH5) {
                showPopupMenu(v);
            } else {
                ApiRequests.requestHasFollowed(LoginInfo.getUserId(), videoEntity.getTitle(),
                        new FollowStatusCallback(this, v));
            }

        }
    }

    /**
     * 展示更多menu
     */
    void showPopupMenu(View v) {
        // The viewer counts as the owner when the entity's title equals the logged-in user id;
        // then only size 1 changes rewardType, to 5.
        if (videoEntity.getTitle() != null && LoginInfo.getUserId().equals(videoEntity.getTitle())) {
            if (videoEntity.getSize() == 1) {
                rewardType = 5;
            }
        } else {
            // For other viewers rank 1 gives 1 and rank 0 gives 0, but size 2 or 3 overrides
            // either: rank 1 with size 3 ends as 2, while rank 4 with size 1 leaves the earlier
            // value.
            if (videoEntity.getRank() == 1) {
                rewardType = 1;
            }
            if (videoEntity.getRank() == 0) {
                rewardType = 0;
            }
            if (videoEntity.getSize() == 2 || videoEntity.getSize() == 3) {
                rewardType = 2;
            }
        }

        // A new popup is built on each call, with a menu listener that holds this activity.
        popupMenu = new DynamicMorePopup(isH5, 0,
                rewardType, videoEntity, context, new MvVideoMenuListener(this));
        popupMenu.show(v);
    }

    /**
     * Any positive count shows the liked icon; zero or a negative count shows the plain one.
     */
    void updateLikeIcon(ShowInfo videoEntity) {
        if (videoEntity.getCount() > 0) {
            likeIcon.setImageResource(R.drawable.dynamic_up_img_a);
        } else {
            likeIcon.setImageResource(R.drawable.dynamic_up_img);
        }
    }

    /**
     * Must run after findViewsAndLayout has found rewardView and before setVideoEntity, whose
     * updateLikeIcon call needs likeIcon; each icon and count sends taps to onClick.
     */
    private void bindViews() {
        likeIcon = (ImageView) rewardView.findViewById(R.id.dynamic_like_icon);
        likeIcon.setOnClickListener(this);
        likeCountView = (TextView) rewardView.findViewById(R.id.dynamic_like_number);
        likeCountView.setOnClickListener(this);

        rewardIcon = (ImageView) rewardView.findViewById(R.id.dynamic_reward_img);
        rewardIcon.setOnClickListener(this);
        rewardCountView = (TextView) rewardView.findViewById(R.id.reward_count);
        rewardCountView.setOnClickListener(this);
    }

    /**
     * 构建播放器组件
     */
    private void initComponents() {
        // Views must be found before attachComponents uses the player and operation components.
        findViewsAndLayout();
        attachComponents();
    }

    /**
     * 为播放器各个组建提供绑定监听器等操作
     */
    private void attachComponents() {
        // 设置EventHandler
        playerComponent.setEventHandler(eventHandler);
        // Both handlers must be set before playback starts, because playUrl dispatches a loading
        // state at once and VideoView.start sends an event straight to the handler.
        operationComponent.setEventHandler(eventHandler);
        // 将播放控件与播放器视图绑定
        playerComponent.playWithController(videoId, operationComponent.getMediaController());
        operationComponent.bindControllerListeners();
    }

    /**
     * 查找并适配播放器组件
     */
    private void findViewsAndLayout() {
        backButton = (ImageView) findViewById(R.id.guard_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.video_title);
        titleView.setText(videoEntity.getTag());

        rewardButton = (ImageView) findViewById(R.id.reward_menu);
        rewardButton.setOnClickListener(this);

        container = (RelativeLayout) findViewById(R.id.container);

        playerComponent = (VideoPlayerComponent) findViewById(R.id.player);
        operationComponent = (VideoOperationComponent) findViewById(R.id.controll);
        // The H5 flag doubles as the operation component's fullscreen flag, which decides the
        // controller's right margin in landscape.
        operationComponent.setFullscreen(isH5);

        rewardView = (DynamicVideoUpAndRewardView) findViewById(R.id.dunamic_sy_banner);
        // Places the controls directly under the player for the portrait layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) operationComponent
                .getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.player);

        // H5 来源时隐藏rewardView，否则显示
        if (isH5) {

            rewardView.setVisibility(View.GONE);
        } else {
            rewardView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rewardView
                    .getLayoutParams();
            // Puts the like/reward bar under the controls; onConfigurationChanged swaps this rule
            // for bottom-right alignment in landscape.
            layoutParams2.addRule(RelativeLayout.BELOW, R.id.controll);
        }
    }

    /**
     * Reopens DynamicActivity with the "up" flag, the list position and this class's simple name
     * as the source.
     */
    private void openDynamicActivity() {
        Intent intent = new Intent(this, DynamicActivity.class);
        intent.putExtra("up", true);
        intent.putExtra("position", position);
        intent.putExtra("from_class", getClass().getSimpleName());
        startActivity(intent);
    }

    private void loadVideoDetail() {

        // Asks the server for this video's like state; ThumbUpStatusCallback receives the result
        // along with this activity.
        BoboApiClient.checkThumbUp(videoEntity.getId(), new ThumbUpStatusCallback(this));
    }

    private void requestLike() {
        // Sends a thumb-up for topicId, which setVideoEntity copied from the entity id.
        BoboApiClient.thumbUpThread(topicId, new DynamicThumbUpCallback(this));

    }

    public void onPlayReady() {

    }

    @Override
    public void onStateChanged(int netType, boolean state) {

        // A lost connection only shows a toast; playback is not stopped here.
        if (!state) {
            Toast.makeText(this, "网络断开，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // 网络恢复
            if (netType != 0) {
                // Any network type other than 0 gets a mobile-data warning before onPlayReady is
                // called.
                Toast.makeText(this, "你正在使用2G/3G/4G网络播放视频", Toast.LENGTH_SHORT).show();
            }
            onPlayReady();
        }

    }

    public void setVideoEntity(ShowInfo entity) {
        // A null entity is ignored and the earlier values stay in place.
        if (entity != null) {
            this.videoEntity = entity;
            updateLikeIcon(videoEntity);
            this.avatarUrl = entity.getAuthor();
            this.topicId = entity.getId();
            // refId comes from the entity's total, type from its size and nickName from its
            // description; showRewardDialog sends these under its own keys.
            this.refId = entity.getTotal();
            this.type = entity.getSize();
            this.nickName = entity.getDescription();
        }
    }

    public void startPlayback() {
        // Plays the current address again from position 0; playUrl stops a video that is already
        // playing.
        playerComponent.playUrl(videoId);
    }

    public void onPlaybackEnded() {
    }

    public void onPlaybackResumed() {
    }

    /**
     * Fades the controls in and shows the like/reward bar unless the session is H5.
     */
    public void refreshRewardVisibility() {
        operationComponent.fadeInControls(this);
        if (isH5) {

            rewardView.setVisibility(View.GONE);
        } else {
            rewardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the bar and fades the controls out; the fade's end listener depends on orientation.
     */
    public void hideRewardView() {
        rewardView.setVisibility(View.GONE);
        operationComponent.fadeOutControls(this);
    }

    // 处理屏幕旋转
    public void markOrientationChange() {
        this.orientationChangePending = true;
    }

    public VideoPlayerComponent getPlayerComponent() {
        return this.playerComponent;
    }

    @Override
    public void onBackPressed() {
        // When the operation component turns the press into a fullscreen toggle, the activity
        // stays. Otherwise it closes and, if it came from the dynamic page and has not gone back
        // yet, opens DynamicActivity.
        if (!operationComponent.consumeBackPress()) {
            super.onBackPressed();
            // 从动态页过来 跳转动态页
            if (!returnedToDynamic && fromDynamicPage) {
                openDynamicActivity();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guard_back:
                // The back button gives the same return to DynamicActivity as onBackPressed before
                // finishing.
                if (!returnedToDynamic && fromDynamicPage) {
                    openDynamicActivity();
                }
                this.finish();
                break;
            case R.id.reward_menu:
                handleRewardClick(v);
                break;
            case R.id.dynamic_like_icon:
            case R.id.dynamic_like_number:
                // Likes require login; a count of exactly 1 makes a tap do nothing, while 0
                // reports the click and sends the request.
                if (!LoginInfo.isLogin()) {
                    ActivityNavigator.openLoginMain(context);
                } else if (videoEntity.getCount() != 1) { // 未点赞
                    AnalyticsEvents.reportMvLikeClick(context);
                    requestLike();
                }
                break;
            case R.id.dynamic_reward_img:
            case R.id.reward_count:
                AnalyticsEvents.reportMvTipClick(context);
                // This path opens the reward dialog without a login check in this method.
                showRewardDialog((FragmentActivity) context);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Handles only orientation changes started by toggleFullscreen; other configuration
        // changes go straight to super. It reads the current resource configuration, not
        // newConfig.
        if (orientationChangePending) {
            // 横屏 视频播放界面全屏
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                StatusBarUtil.setStatusBarColor(this, 0, mTintManager);
                container.setBackgroundColor(getResources().getColor(R.color.video_back_img_color_black));

                // 调整视频播放区域
                RelativeLayout.LayoutParams playerLayoutParams = (RelativeLayout.LayoutParams) playerComponent
                        .getLayoutParams();
                // In landscape the player and the controls both fill the container, so the
                // controls lie over the video.
                playerLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                playerLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                playerComponent.setLayoutMode(Configuration.ORIENTATION_LANDSCAPE);
                // 调整操作区域
                RelativeLayout.LayoutParams maskLayoutParams = (RelativeLayout.LayoutParams) operationComponent
                        .getLayoutParams();
                maskLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                maskLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                operationComponent.updateControllerForOrientation(Configuration.ORIENTATION_LANDSCAPE);
                refreshRewardVisibility();

                // The bar is narrowed and pinned to the bottom-right corner of the controls, and
                // BELOW with anchor 0 removes the portrait rule so the two rules do not clash.
                if (isH5) {
                    rewardView.setVisibility(View.GONE);
                } else {
                    rewardView.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rewardView
                            .getLayoutParams();
                    layoutParams.width = getResources().getDimensionPixelOffset(
                            R.dimen.dynamic_video_above_reward_button_dimen);
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.controll);
                    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.controll);
                    layoutParams.addRule(RelativeLayout.BELOW, 0);
                }

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏 重新调整视频播放区域
                StatusBarUtil.setStatusBarColor(this, getResources()
                        .getColor(R.color.default_bg_color), mTintManager);
                container.setBackgroundColor(getResources().getColor(R.color.default_bg_color));

                // Clears the fullscreen window flag that toggleFullscreen set when it entered
                // landscape.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                RelativeLayout.LayoutParams playerLayoutParams = (RelativeLayout.LayoutParams) playerComponent
                        .getLayoutParams();
                playerLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                // Player and controls return to the fixed simple-player height.
                playerLayoutParams.height = getResources().getDimensionPixelOffset(
                        R.dimen.bobo_simple_player_height);
                playerComponent.setLayoutMode(Configuration.ORIENTATION_PORTRAIT);

                RelativeLayout.LayoutParams maskLayoutParams = (RelativeLayout.LayoutParams) operationComponent
                        .getLayoutParams();
                maskLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                maskLayoutParams.height = getResources().getDimensionPixelOffset(
                        R.dimen.bobo_simple_player_height);
                operationComponent.updateControllerForOrientation(Configuration.ORIENTATION_PORTRAIT);
                refreshRewardVisibility();

                // 调整打赏赋金币的布局
                if (isH5) {
                    rewardView.setVisibility(View.GONE);
                } else {
                    rewardView.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rewardView
                            .getLayoutParams();
                    layoutParams.width = getResources().getDimensionPixelOffset(
                            R.dimen.dynamic_video_above_reward_button_dimen);
                    // Removes the landscape corner anchors and puts the bar back under the
                    // controls.
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.controll);
                }

            }

        }

        super.onConfigurationChanged(newConfig);
        // The status bar is adjusted after super has applied the new configuration, and the flag
        // is cleared so later changes are ignored until the next toggle.
        if (orientationChangePending) {
            StatusBarUtil.adjustForOrientation(this);
            orientationChangePending = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.mv_layout_simple_playback);

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // A full wake lock keeps screen and CPU on; it is only taken in onResume.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "video");

        // Network changes arrive in onStateChanged; onDestroy removes this listener, including
        // after the early-finish path.
        NetworkStateManager.getInstance().addListener(this);

        eventHandler = new MvVideoEventHandler(this);

        Intent intent = getIntent();
        // The caller must supply the entity under "entity"; its extra3 value is the play address.
        videoEntity = (ShowInfo) intent.getSerializableExtra("entity");

        // 获取播放地址，如果无视频源，则关闭界面
        if (TextUtils.isEmpty(videoEntity.getExtra3())) {
            ToastUtil.showLongToast(context,
                    getResources().getString(R.string.video_unavailable_tip));
            this.finish();
            return;
        }
        // isH5 must be set before initComponents, because findViewsAndLayout uses it for
        // visibility and the fullscreen flag.
        this.isH5 = intent.getBooleanExtra("h5", false);
        this.position = intent.getIntExtra("position", 0);

        this.videoId = videoEntity.getExtra3();

        initComponents();
        loadVideoDetail();

        MediaPlayerController.stopLiveAudio(this);

        bindViews();
        // Runs after bindViews so that updateLikeIcon finds likeIcon.
        setVideoEntity(videoEntity);
        Logger.logDebugWithTag("Orlo", "MvVideoActivity  isUp?-" + videoEntity.getCount()
                + " position-->  " + position);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the slide-out transition used when closing.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_right);

        // Event 1009 is sent to the handler when the activity is destroyed; an activity closed
        // for want of a video source has no player to release.
        if (playerComponent != null) {
            eventHandler.handleEvent(1009);
        }
        NetworkStateManager.getInstance().removeListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releases only while held, matching the single acquire in onResume; exceptions from
        // release are swallowed.
        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (Exception e) {

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (wakeLock != null) {
            // Acquired without a timeout on each resume and released in the matching onPause.
            wakeLock.acquire();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
