/*
 * The pre-live screen where an anchor sets a room title and cover, shares the room or starts a
 * broadcast. On start and on every network change it calls requestStartLive, which asks
 * LiveRoomHelper for the room cover and hands the answer to LiveReadyCallback. Clicks are routed
 * through onClick: the start button may re-request the room, check the cover, or fetch live info,
 * and the three type images share the room through LiveRoomHelper.shareRoom. Four busy flags are
 * set before each asynchronous request; while any of them is set, isActionEnabled turns clicks
 * away. The flags are package-visible so the callback objects given this activity can reach them
 * and the methods they call back, such as onCheckResult, onRequestFailed and enterLiveRoom.
 */
package com.netease.vshow.android.laixiu.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.entity.LoginAnchor;
import com.netease.vshow.android.laixiu.helper.AnchorCoverTips;
import com.netease.vshow.android.laixiu.helper.AvatarHelper;
import com.netease.vshow.android.laixiu.helper.CameraManager;
import com.netease.vshow.android.laixiu.helper.ExitLiveGuard;
import com.netease.vshow.android.laixiu.helper.LiveRoomHelper;
import com.netease.vshow.android.laixiu.helper.NetworkStateManager;
import com.netease.vshow.android.laixiu.listener.SwitchListener;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.home.AnchorSession;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.NetworkUtils;
import com.netease.vshow.android.utils.StatusBarUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *
 * 开播准备界面：上传封面、改标题，开通直播，进入直播
 *
 */
@TargetApi(14)
public class LiveReadyActivity extends ShareActivity implements View.OnClickListener, SwitchListener {

    /**
     * Holds the room title; its text is checked by isNameLengthValid and sent both to shareRoom
     * and to uploadRoomCover.
     */
    EditText titleInput;
    View tipView;
    private View startButton;
    private View loadingView;
    private ImageView coverImage;
    /**
     * Its view tag holds the delayed Runnable posted by updateCoverPreview, so onDestroy can
     * cancel it.
     */
    View coverHint;
    private ImageView typeImageFirst;
    private ImageView typeImageThird;
    private ImageView typeImageSecond;

    /**
     * Camera singleton; its supported definitions decide device support and the retry count in
     * checkNetworkAndPermission.
     */
    private CameraManager liveManager;

    /**
     * True only until the first successful network check in onStart, which also updates the
     * location once.
     */
    private boolean firstLaunch;

    /**
     * Set by startLive before sharing and cleared in onStop, so clicks stay disabled until the
     * activity goes to the background.
     */
    boolean requestingLive;
    /**
     * Set by requestStartLive; while true, a repeated call returns without sending another
     * request.
     */
    boolean loadingCover;
    private boolean submitting;
    /**
     * Set by checkCover to keep a second user-info load from starting while one is pending.
     */
    boolean checkingCover;
    /**
     * Created with the activity on the main thread, so the posted hint runnable runs on the UI
     * thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(android.R.color.transparent), helper);
        setContentView(2130903523);

        // Resets the shared cover state and deletes the cached cover file, so each visit starts
        // without a stale cover.
        AnchorCoverTips.getInstance().setUploading(true);
        AnchorCoverTips.getInstance().recycleCover();
        LiveRoomHelper.clearCoverCache(getApplicationContext());
        liveManager = CameraManager.getInstance();
        // The camera is restarted and then closed right away; onDestroy closes it again.
        liveManager.restartCamera();
        liveManager.close();

        initViews();
        firstLaunch = true;

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraManager.getInstance().close();
        // The tag is set only when the hint was shown, so a null tag means nothing is pending.
        if (coverHint.getTag() != null) {
            handler.removeCallbacks((Runnable) coverHint.getTag());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logInfo(getClass(), "onStart", (String) null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On KitKat and later the content root stops fitting system windows, so the layout can
        // draw under the transparent status bar.
        if (isKitKatOrLater()) {
            ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(
                    false);
        }
        // When the network check fails, it shows a message and no room request is sent.
        if (ensureNetwork()) {
            onResumeCheck();
        }
        // Registered here and removed in onStop, so network changes only trigger requests while
        // the screen is visible.
        NetworkStateManager.getInstance().addListener(this);
        ExitLiveGuard.getInstance().checkLastExit();
    }

    /**
     * The first pass runs requestStartLive with appStart true; later passes from onStart run it
     * with false.
     */
    private void onResumeCheck() {
        dismissToast(true);
        if (firstLaunch) {
            requestStartLive(true, false);
            LiveRoomHelper.updateLocation(this);
            firstLaunch = false;
        } else {
            requestStartLive(false, false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        NetworkStateManager.getInstance().removeListener(this);
        // Clearing this lets clicks work again after the user comes back from the share target.
        requestingLive = false;
        AnchorCoverTips.getInstance().showCoverTips(this, true);
    }

    @Override
    public void onStateChanged(int state, boolean mobileNetworkAvailable) {
        // Re-requests the room on any state change that passes the network check, ignoring the
        // state values passed in.
        if (ensureNetwork()) {
            requestStartLive(false, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the editor opened with request code 100 refreshes the
        // preview.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    updateCoverPreview();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finishWithoutAnimation();
        overridePendingTransition(0, 2130968622);
    }

    @Override
    public void onClick(View v) {
        // Each click is first handled by id here and then always passed to onTypeSelected, which
        // ignores every id except the three type images.
        switch (v.getId()) {
            case R.id.cover_image:
                if (isActionEnabled()) {
                    if (coverHint.getVisibility() == View.VISIBLE) {
                        AnchorCoverTips.getInstance().saveTipsShown(true);
                        coverHint.setVisibility(View.INVISIBLE);
                    }
                    openCoverEditor();
                }
                break;
            case R.id.cover_close_view:
                finishWithoutAnimation();
                overridePendingTransition(0, 2130968622);
                break;
            case R.id.tip_view:
                tipView.setVisibility(View.GONE);
                break;
            case R.id.start_button:
                // The checks run in order and stop at the first failure, so only one toast is
                // shown.
                if (isActionEnabled() && checkDeviceSupport() && validateTitle()) {
                    onStartButtonClick();
                    hideKeyboard();
                }
                break;
        }
        onTypeSelected(v);
    }

    /**
     * Maps each type image to a share mode: first to 2, second to 0, third to 1.
     */
    private void onTypeSelected(View view) {
        if (isActionEnabled()) {
            switch (view.getId()) {
                case R.id.type_image_first:
                    startLive(2);
                    break;
                case R.id.type_image_second:
                    startLive(0);
                    break;
                case R.id.type_image_third:
                    startLive(1);
                    break;
            }
        }
    }

    /**
     * Shares the room without starting the broadcast; a missing login anchor leaves roomId 0 and a
     * null cover URL.
     */
    private void startLive(int shareMode) {
        if (!checkNetworkAndPermission(true) || !checkLoginState())
            return;
        int roomId = 0;

        LoginAnchor anchor = AnchorSession.getInstance().getLoginAnchor();
        boolean isReady = AnchorSession.getInstance().hasUserId();

        // Without a user id in the session, the share stops after a toast.
        if (!isReady) {
            CustomToast.makeText(this, 2131101423, Toast.LENGTH_SHORT).show();
            return;
        }

        String coverUrl = null;
        if (anchor != null) {
            roomId = anchor.getRoomId();
            coverUrl = anchor.getLiveCoverUrl();
        }
        // Set just before the share call so further clicks are refused until onStop clears it.
        requestingLive = true;

        LiveRoomHelper.shareRoom(this, shareManager, shareMode, titleInput.getText().toString(), LoginInfo.getUserId(), roomId, coverUrl, true, new ResetFlagRunnable(this));
    }

    /**
     * Refuses to start when the camera reports no supported definition.
     */
    private boolean checkDeviceSupport() {
        if (liveManager.getSupportedDefinition().isSuportNull()) {
            showResultToast(2131101184);
            return false;
        }
        return true;
    }

    /**
     * The session state picks the next step: any state other than 1 re-requests the room with
     * needCover true; in state 1 a ready anchor goes to the cover check, mode 0 fetches live info,
     * and any other mode gets an error toast.
     */
    private void onStartButtonClick() {
        if (!checkNetworkAndPermission(true) || !checkLoginState()) {
            return;
        }

        int mode = AnchorSession.getInstance().getMode();
        int state = AnchorSession.getInstance().getState();
        if (state != 1) {
            requestStartLive(false, true);
        } else if (isAnchorReady()) {
            dismissToast(false);
            checkCover(true);
        } else if (mode == 0) {
            dismissToast(false);
            fetchLiveInfo();
        } else {
            showResultToast(2131101126);
        }
    }

    private boolean checkLoginState() {
        AnchorSession.getInstance().getMode();
        return true;
    }

    /**
     * Shows a toast and returns false when the title length is rejected by LiveRoomHelper.
     */
    final boolean validateTitle() {
        if (!isTitleValid()) {
            CustomToast.makeText(getApplicationContext(), 2131101143, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean isTitleValid() {
        return LiveRoomHelper.isNameLengthValid(titleInput.getEditableText().toString());
    }

    final boolean isAnchorReady() {
        return AnchorSession.getInstance().isModeOne();
    }

    private void initViews() {
        titleInput = (EditText) findViewById(R.id.title_input_view);
        tipView = findViewById(R.id.tip_view);
        startButton = findViewById(R.id.start_button);
        loadingView = findViewById(R.id.view_loading);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        coverHint = findViewById(R.id.cover_hint);
        typeImageFirst = (ImageView) findViewById(R.id.type_image_first);
        typeImageThird = (ImageView) findViewById(R.id.type_image_third);
        typeImageSecond = (ImageView) findViewById(R.id.type_image_second);

        coverImage.setOnClickListener(this);
        startButton.setOnClickListener(this);
        tipView.setOnClickListener(this);
        typeImageSecond.setOnClickListener(this);
        typeImageThird.setOnClickListener(this);
        typeImageFirst.setOnClickListener(this);
        findViewById(R.id.cover_close_view).setOnClickListener(this);

        setupTitleInput();

        // A positive value from getThemeId is used as a height: before KitKat, the cover and
        // bottom areas are shifted up by it.
        int statusBarHeight = getThemeId();
        if (!isKitKatOrLater() && statusBarHeight > 0) {
            // 调整布局
            addTopMarginById(R.id.cover_area, -statusBarHeight);
            addTopMarginById(R.id.bottom_area, -statusBarHeight);
        }
        // In full screen, the bottom area gets a bottom margin of the value from getDefaultTheme
        // so its controls are not covered.
        if (isFullScreen()) {
            int navigationBarHeight = getDefaultTheme();
            addBottomMarginById(R.id.bottom_area, navigationBarHeight);
        }
    }

    /**
     * Loads user info through AvatarHelper; the checkTitle flag goes to LiveReadyRoomCallback.
     */
    final void checkCover(boolean checkTitle) {
        if (checkingCover) {
            return;
        } else {
            checkingCover = true;
        }
        AvatarHelper.loadUserInfo(new LiveReadyRoomCallback(this,checkTitle));
    }



    private void setupTitleInput() {
        titleInput.requestFocus();
        titleInput.addTextChangedListener(new TitleTextWatcher(this));
        titleInput.setOnEditorActionListener(new LiveReadyEditorActionListener(this));
    }

    private void fetchLiveInfo() {
        LiveRoomHelper.requestLiveInfo(this, new LiveReadyCheckCallback(this));
    }

    /**
     * Needs a non-null login anchor, because roomId and userNum are read from it directly before
     * asking for the push URL.
     */
    final void refreshRoomInfo(boolean needCover) {
        AnchorSession.getInstance().getLoginAnchor();
        int roomId = AnchorSession.getInstance().getLoginAnchor().getRoomId();
        long userNum = AnchorSession.getInstance().getLoginAnchor().getUserNum();
        LiveRoomHelper.requestPushUrl(roomId, userNum, needCover, new LiveReadyPushUrlCallback(this, roomId, userNum));
    }

    /**
     * Shows the cached cover bitmap, or the default image when there is none.
     */
    public void updateCoverPreview() {
        AnchorCoverTips tips = AnchorCoverTips.getInstance();
        if (tips.getCoverBitmap() != null) {
            coverImage.setImageBitmap(tips.getCoverBitmap());
        } else {
            coverImage.setImageResource(2130838917);
        }
        coverImage.setVisibility(View.VISIBLE);
        // Until the hint has been saved as shown, it appears and a LiveReadyStartRunnable is
        // posted for 8000 ms later.
        if (!AnchorCoverTips.getInstance().isTipsShown()) {
            coverHint.setVisibility(View.VISIBLE);
            Runnable task = new LiveReadyStartRunnable(this);
            coverHint.setTag(task);
            handler.postDelayed(task, 8000);
        }
    }

    /**
     * Looks for a cover in three places, in order: the bitmap held by AnchorCoverTips, the local
     * room cover file, then the anchor's remote cover URL.
     */
    private void prepareCover(final LoginAnchor user) {
        if (user != null) {
            AnchorCoverTips tips = AnchorCoverTips.getInstance();
            // 设置房间封面
            if (tips.getCoverBitmap() == null) {
                tips.setCoverBitmap(LiveRoomHelper.loadRoomCover(this));
            }
            if (tips.getCoverBitmap() == null) {
                if (user != null) {
                    String url = user.getLiveCoverUrl();
                    // A remote cover is fetched only when the URL is set and is not the default
                    // avatar; it is resized to 100 by 100 and passed to CoverLoadingListener.
                    // Otherwise the preview shows the default image.
                    if (!TextUtils.isEmpty(url) && !AvatarHelper.isDefaultAvatar(url)) {
                        String imageUrl = ImageUrlUtils.getResizedUrl(url, 100, 100, 0);
                        ImageLoader.getInstance().loadImage(imageUrl, new CoverLoadingListener(this,tips));
                    } else {
                        updateCoverPreview();
                    }
                }
            } else {
                updateCoverPreview();
            }
        }
    }

    /**
     * Opens the cover editor with request code 100, which onActivityResult handles, and names
     * LiveReadyCoverCropActivity as the crop step.
     */
    private void openCoverEditor() {
            Intent intent = new Intent();
            intent.setClass(this, LiveEditCoverActivity.class);
            intent.putExtra("is_directed_capture", false);
            intent.putExtra("edit_cover_crop_activity", LiveReadyCoverCropActivity.class.getName());
            startActivityForResult(intent, 100);
    }

    private synchronized void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) titleInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleInput.getWindowToken(), 0);
    }

    /**
     * 请求当前网络状态
     * 判断是否断网
     * */
    private boolean checkNetworkAndPermission(boolean showMessage) {
        // Returns false with no network or on a mobile network; showMessage only controls the
        // toast. On a usable network it may also update the shared retry count.
        int networkInfoState=NetworkStateManager.getInstance().updateNetworkType(this);
        if (!NetworkUtils.isNetworkAvailable(networkInfoState)) {
            if (showMessage) {
                showMessageRes(2131101331);
            }
            return false;
        }
        // A mobile connection is refused just like having no network, so starting requires a
        // connection that is neither.
        if (NetworkUtils.isMobileNetwork(networkInfoState)){
            if (showMessage) {
                showMessageRes(2131101202);
            }
            return false;
        }

        // The uploading flag set in onCreate is consumed once here. On wifi the retry count
        // becomes 3, 2, 1 or 0, depending on which of the definitions 4096, 256 and 16 the camera
        // supports, checked in that order; on other networks it becomes 0.
        if (AnchorCoverTips.getInstance().isUploading()) {
            AnchorCoverTips.getInstance().setUploading(false);
            if (NetworkUtils.isWifiNetwork(networkInfoState)) {
                if (liveManager.getSupportedDefinition().isSuport(4096)) {
                    AnchorCoverTips.getInstance().setRetryCount(3);
                } else if (liveManager.getSupportedDefinition().isSuport(256)) {
                    AnchorCoverTips.getInstance().setRetryCount(2);
                } else if (liveManager.getSupportedDefinition().isSuport(16)) {
                    AnchorCoverTips.getInstance().setRetryCount(1);
                } else {
                    AnchorCoverTips.getInstance().setRetryCount(0);
                }
            } else {
                AnchorCoverTips.getInstance().setRetryCount(0);
            }
        } else if (AnchorCoverTips.getInstance().isReady()) {
            AnchorCoverTips.getInstance().setReady(false);
            if (AnchorCoverTips.getInstance().getRetryCount() == 3 && !NetworkUtils.isWifiNetwork(networkInfoState)) {
                AnchorCoverTips.getInstance().setRetryCount(0);
            } else if (AnchorCoverTips.getInstance().getRetryCount() == 2 && !NetworkUtils.isWifiNetwork(networkInfoState)) {
                AnchorCoverTips.getInstance().setRetryCount(0);
            }
        }
        return true;
    }

    /**
     * Clicks are accepted only when no share is in progress and none of the three request flags is
     * set.
     */
    private boolean isActionEnabled() {
        return !requestingLive && !isBusy();
    }

    private boolean isBusy() {
        return checkingCover || loadingCover || submitting;
    }

    /**
     * The appStart and needCover values are passed unchanged to LiveReadyCallback.
     */
    private void requestStartLive(final boolean appStart, final boolean needCover) {
        if (loadingCover) {
            return;
        } else {
            loadingCover = true;
        }
        LiveRoomHelper.requestRoomCover(this, new LiveReadyCallback(this, appStart, needCover));
    }


    /**
     * Sends the title and room cover upload once; any call made while submitting is set returns
     * without sending.
     */
    final void submitTitle() {
        if (submitting) {
            return;
        } else {
            submitting = true;
        }
        String anchorName = titleInput.getText().toString();
        LoginAnchor user = AnchorSession.getInstance().getLoginAnchor();
        LiveRoomHelper.uploadRoomCover(this, anchorName, new LiveReadyErrorCallback(this));
    }




    /**
     * The cover is only prepared when the session has both a user id and the login flag; the start
     * button is shown in every case.
     */
    private void showReadyPanel() {
        if (AnchorSession.getInstance().hasUserId() && AnchorSession.getInstance().isLoginFlag()) {
            prepareCover(AnchorSession.getInstance().getLoginAnchor());
        }
        startButton.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
    }

    /** 请求失败处理；toast提示 **/
    final void onRequestFailed(boolean appStart, String errorMessage, boolean retry, Throwable throwable) {
        // When handleAuthError deals with the throwable, no toast is shown. Otherwise the server
        // message is used if it is non-empty, or else a generic resource message.
        if (handleAuthError(throwable)) {
            return;
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            showErrorMessage(errorMessage);
        } else {
            showMessageRes(2131101418);
        }
    }


    /**
     * A true result shows the start panel; a false one shows the same generic failure message as
     * onRequestFailed.
     */
    void onCheckResult(boolean serverResult) {
        if (serverResult) {
            showReadyPanel();
        } else {
            showMessageRes(2131101418);
        }
    }

    /** toast提示 **/
    void showResultToast(int messageId) {
        // Ids of zero or below are skipped without a toast.
        if (messageId > 0) {
            CustomToast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the push activity with the room id, then finishes this screen.
     */
    void enterLiveRoom(LoginAnchor anchor) {
        Intent intent = new Intent(this, PushLiveActivity.class);
        intent.putExtra("roomId", anchor.getRoomId());
        startActivityWithTransition(intent);
        // Marks the cover state ready so the next checkNetworkAndPermission can adjust the retry
        // count.
        AnchorCoverTips.getInstance().setReady(true);
        submitting = false;
        finishWithoutAnimation();
    }

    private void startActivityWithTransition(Intent intent) {
        startActivity(intent);
        overridePendingTransition(2130968598, 2130968597);
    }

    /**
     * Every error path that shows a message also clears submitting, so the start button can be
     * used again.
     */
    void showErrorMessage(String errorMessage) {
        showToast(errorMessage);
        submitting = false;
    }

    void showMessageRes(int messageId) {
        showErrorMessage(getString(messageId));
    }

    private void showToast(String errorMessage) {
        if (errorMessage != null) {
            CustomToast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When immediate is false, nothing happens.
     */
    private void dismissToast(boolean immediate) {
        if (immediate) {
            showToast(null);
        }
    }
}
