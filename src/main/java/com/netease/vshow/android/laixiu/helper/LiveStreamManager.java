/*
 * Drives a camera live broadcast for PushLiveActivity: it picks a camera preview size, builds the
 * media capture object and its streaming parameters, and turns UI commands and capture messages
 * into actions and dialogs. The expected order is setSurfaceView, which creates the capture
 * through startCapture, then startLiveStream to initialise the stream, then dispatchEvent(1001) to
 * start sending. Command 1007 tears the capture down and nulls it, after which capture commands do
 * nothing. The small listener classes in this package read the package-visible activity and
 * mediaCapture fields to act back on the manager. Capture callbacks arrive through handleMessage,
 * where errors become dialogs, rapid restarts are counted and screenshot frames are saved.
 */
package com.netease.vshow.android.laixiu.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMediaCapture$LSLiveStreamingParaCtx;
import com.netease.LSMediaCapture.lsMediaCapture$Statistics;
import com.netease.LSMediaCapture.lsMessageHandler;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.activity.PushLiveActivity;
import com.netease.vshow.android.laixiu.dialog.ConfirmDialog;
import com.netease.vshow.android.laixiu.dialog.TipDialog;
import com.netease.vshow.android.laixiu.callback.Subject;
import com.netease.vshow.android.laixiu.entity.GiftComboEntity;
import com.netease.vshow.android.laixiu.entity.LiveAnchor;
import com.netease.vshow.android.laixiu.entity.SuportDefinition;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.util.ScreenMetrics;
import com.netease.vshow.android.laixiu.util.SettingsStore;
import com.netease.vshow.android.laixiu.view.LiveSurfaceView;
import com.netease.vshow.android.utils.DensityUtils;

import java.util.List;

@TargetApi(17)
public class LiveStreamManager extends Subject implements lsMessageHandler {
    private final Handler handler;
    final PushLiveActivity activity;
    /**
     * Support flags are read once from CameraManager at construction; applyResolutionLevel tests
     * them before choosing a size.
     */
    private final SuportDefinition supportDefinition;
    /**
     * Null until startCapture runs and again after command 1007; each capture command checks it
     * before use.
     */
    lsMediaCapture mediaCapture;
    /**
     * Last level (0 to 3) applied; it changes only when the matching support check passes, except
     * level 0, which is always taken.
     */
    private int resolutionLevel;
    /**
     * Chosen camera preview size; it stays null when no listed size matches, and the capture is
     * then created at 0 by 0.
     */
    private Camera.Size previewSize;
    private LiveSurfaceView surfaceView;
    /**
     * Copy target for screenshot frames, reallocated only when an incoming frame has a different
     * length.
     */
    private byte[] frameBuffer;
    /**
     * Set by command 1001 and cleared by command 1002; command 1007 reads it before teardown.
     */
    private boolean streaming;
    lsMediaCapture$LSLiveStreamingParaCtx streamingContext;
    /**
     * Created lazily by getStatisticsInfo and refilled on each later call.
     */
    private lsMediaCapture$Statistics statistics;
    /**
     * Holds the last send frame interval read in getStatisticsInfo.
     */
    int sendFrameInterval;

    public LiveStreamManager(PushLiveActivity activity) {
        this.resolutionLevel = 0;
        this.streaming = false;
        this.streamingContext = null;
        this.statistics = null;
        this.sendFrameInterval = 0;
        this.handler = new Handler();
        this.activity = activity;
        this.supportDefinition = CameraManager.getInstance().getSupportedDefinition();
    }

    /**
     * Exact-size lookup: the same pair is passed as both the wanted and the alternate size.
     */
    private void selectResolution(int width, int height) {
        this.findPreviewSize(width, height, width, height);
    }

    /**
     * Scans the camera's preview size list in order and keeps the first entry whose width and
     * height both equal the requested ones; a null list or no match leaves previewSize as it was.
     */
    private void findPreviewSize(int width, int height, int altWidth, int altHeight) {
        List sizes = CameraManager.getInstance().getPreviewSizes();
        if (sizes != null) {
            for (int i = 0; i < sizes.size(); ++i) {
                // Null entries in the list are skipped rather than dereferenced.
                if (sizes.get(i) != null && ((Camera.Size) sizes.get(i)).width == width && ((Camera.Size) sizes.get(i)).height == height) {
                    this.previewSize = (Camera.Size) sizes.get(i);
                    return;
                }
            }

        }
    }

    /**
     * Confirmation before ending the session: confirm goes to StopLiveClickListener, which calls
     * registerRechargeReceiver and closes the dialog; cancel only closes it.
     */
    private void showExitDialog(Activity activity) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(2131101291);
        dialog.setConfirmButton(2131101339, new StopLiveClickListener(this, dialog));
        dialog.setCancelButton(2131101055, new CancelClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Shows a modal error that neither back nor an outside touch can close, so the user must press
     * confirm; closing it by any path runs LiveExitDismissListener. Nothing is shown when the
     * activity is gone or finishing.
     */
    private void showErrorDialog(Activity activity, String msg) {
        if (this.activity != null && !this.activity.isFinishing()) {
            TipDialog dialog = new TipDialog(activity);
            dialog.setTitleText(2131101090);
            dialog.setContent(msg);
            dialog.setConfirmButton(2131101089, new DismissIfActiveListener(this, dialog));
            dialog.setOnDismissListener(new LiveExitDismissListener(this));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Builds a small focusable popup with a switch-camera item and a torch toggle item whose icons
     * reflect the current camera id and torch state, places it above the anchor view, and wires
     * each item to dispatch back into this manager.
     */
    private void showSwitchPopup(Context context, View parent) {
        View contentView = LayoutInflater.from(context).inflate(2130903611, null);
        TextView switchCameraItem = (TextView) contentView.findViewById(2131560955);
        // Camera ids other than 0 and 1 leave this item without an icon.
        if (CameraManager.getInstance().getCameraId() == 1) {
            Drawable enabledDrawable = context.getResources().getDrawable(2130839039);
            enabledDrawable.setBounds(new Rect(0, 0, enabledDrawable.getIntrinsicWidth(), enabledDrawable.getIntrinsicHeight()));
            switchCameraItem.setCompoundDrawables(enabledDrawable, null, null, null);
        } else if (CameraManager.getInstance().getCameraId() == 0) {
            Drawable disabledDrawable = context.getResources().getDrawable(2130839041);
            disabledDrawable.setBounds(new Rect(0, 0, disabledDrawable.getIntrinsicWidth(), disabledDrawable.getIntrinsicHeight()));
            switchCameraItem.setCompoundDrawables(disabledDrawable, null, null, null);
        }

        TextView toggleItem = (TextView) contentView.findViewById(2131560956);
        // With camera id 1 the toggle is disabled and shows the same drawable as the torch-off
        // case; otherwise its icon follows FlashlightHelper.isTorchOn.
        if (CameraManager.getInstance().getCameraId() == 1) {
            Drawable unavailableDrawable = context.getResources().getDrawable(2130839037);
            unavailableDrawable.setBounds(new Rect(0, 0, unavailableDrawable.getIntrinsicWidth(), unavailableDrawable.getIntrinsicHeight()));
            toggleItem.setCompoundDrawables(unavailableDrawable, null, null, null);
            toggleItem.setEnabled(false);
        } else if (FlashlightHelper.isTorchOn(this.mediaCapture)) {
            Drawable onDrawable = context.getResources().getDrawable(2130839035);
            onDrawable.setBounds(new Rect(0, 0, onDrawable.getIntrinsicWidth(), onDrawable.getIntrinsicHeight()));
            toggleItem.setCompoundDrawables(onDrawable, null, null, null);
        } else {
            Drawable offDrawable = context.getResources().getDrawable(2130839037);
            offDrawable.setBounds(new Rect(0, 0, offDrawable.getIntrinsicWidth(), offDrawable.getIntrinsicHeight()));
            toggleItem.setCompoundDrawables(offDrawable, null, null, null);
        }

        // Width and height are given in dp and converted to pixels; the final true makes the popup
        // focusable.
        PopupWindow popupWindow = new PopupWindow(contentView, DensityUtils.dpToPx(context, 110.0F), DensityUtils.dpToPx(context, 81.33F), true);
        popupWindow.setTouchable(true);
        // The interceptor returns false, so touches still reach the popup contents.
        popupWindow.setTouchInterceptor(new NoopTouchListener(this));
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(2130839186));
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Center the popup horizontally above the anchor view
        int xOffset = (int) ((float) (-popupWindow.getWidth()) / 2.0F + (float) parent.getWidth() / 2.0F);
        // Example: a 220 px wide popup over a 100 px wide anchor gives xOffset = -110 + 50 = -60,
        // which lines the two centres up; a 160 px tall popup gets yOffset -170, leaving its
        // bottom edge 10 px above the anchor's top.
        int yOffset = -popupWindow.getHeight() - 10;
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + xOffset, location[1] + yOffset);
        // Listeners are attached after the popup is shown; each one dismisses the popup after its
        // action.
        switchCameraItem.setOnClickListener(new SwitchCameraClickListener(this, popupWindow));
        toggleItem.setOnClickListener(new ToggleClickListener(this, popupWindow));
    }

    /**
     * Copies a captured frame into frameBuffer and hands that buffer to a background
     * SaveScreenshotTask together with the preview size.
     */
    private void saveScreenshot(byte[] data) {
        // Repeated frames of equal length reuse the same array instead of allocating one per shot.
        if (this.frameBuffer == null || this.frameBuffer.length != data.length) {
            this.frameBuffer = new byte[data.length];
        }

        try {
            System.arraycopy(data, 0, this.frameBuffer, 0, data.length);
            SaveScreenshotTask task = new SaveScreenshotTask(this.frameBuffer,
                    30, this.previewSize.width, this.previewSize.height);
            task.execute(new Void[0]);
        } catch (RuntimeException exception) {
            Logger.logThrowable(exception);
        }

    }

    /**
     * Maps a level from 0 to 3 onto a preview size after checking the matching support flag;
     * levels outside that range, and unsupported levels 1 to 3, leave both previewSize and
     * resolutionLevel unchanged. Example: level 2 with flag 256 supported selects the HIGH width
     * and height.
     */
    private void applyResolutionLevel(int level) {
        switch (level) {
            case 0:
                if (this.supportDefinition.isSuport(1)) {
                    selectResolution(SuportDefinition.RESOLUTION_LOW_W,
                            SuportDefinition.RESOLUTION_LOW_H);
                    this.resolutionLevel = level;
                } else {
                    // Low resolution unsupported: fall back to the normal size
                    findPreviewSize(SuportDefinition.RESOLUTION_NORMAL_W,
                            SuportDefinition.RESOLUTION_NORMAL_H, SuportDefinition.RESOLUTION_LOW_W,
                            SuportDefinition.RESOLUTION_LOW_H);
                    this.resolutionLevel = level;
                }
                break;
            case 1:
                if (this.supportDefinition.isSuport(16)) {
                    selectResolution(SuportDefinition.RESOLUTION_NORMAL_W,
                            SuportDefinition.RESOLUTION_NORMAL_H);
                    this.resolutionLevel = level;
                }
                break;
            case 2:
                if (this.supportDefinition.isSuport(256)) {
                    selectResolution(SuportDefinition.RESOLUTION_HIGH_W,
                            SuportDefinition.RESOLUTION_HIGH_H);
                    this.resolutionLevel = level;
                }
                break;
            case 3:
                if (this.supportDefinition.isSuport(4096)) {
                    selectResolution(SuportDefinition.RESOLUTION_SUPER_W,
                            SuportDefinition.RESOLUTION_SUPER_H);
                    this.resolutionLevel = level;
                }
        }

    }

    /**
     * Creates the media capture object and its streaming parameters from the current preview size,
     * choosing a size first if none is set yet.
     */
    private void startCapture() {
        int width = 0;
        int height = 0;
        if (this.previewSize == null) {
            // When no size was chosen earlier, the value from AnchorCoverTips.getRetryCount() is
            // used as the resolution level.
            this.applyResolutionLevel(AnchorCoverTips.getInstance().getRetryCount());
        }

        if (this.surfaceView != null && this.previewSize != null) {
            // The surface view is given the height first and the width second.
            this.surfaceView.setVideoSize(this.previewSize.height, this.previewSize.width);
        }

        if (this.previewSize != null) {
            width = this.previewSize.width;
            height = this.previewSize.height;
        }

        // If no preview size could be found, width and height are still 0 here.
        this.mediaCapture = new lsMediaCapture(this, this.activity, width, height);
        // startLiveStream needs both this context and mediaCapture to be non-null.
        this.streamingContext = LiveStreamConfigFactory.createLiveParams(activity, surfaceView, mediaCapture, width, height);
    }

    /**
     * Tracks how quickly restarts follow each other, keeping the last time and a running count in
     * SettingsStore rather than in fields.
     */
    private void checkRestartFrequency() {
        long curr = SystemClock.elapsedRealtime();
        long last = SettingsStore.getInstance().getLong("last", 0);
        int count = SettingsStore.getInstance().getInt("count", 0);
        // Count restarts that follow each other within five seconds
        if (last != 0 && (curr - last) <= 5 * 1000) {
            count++;
        } else {
            // A first call with no stored time, or a gap over five seconds, starts a new run at 1.
            count = 1;
        }

        boolean exceededRestart = false;
        // Example: restarts at 10 s, 12 s, 14 s and 16 s of elapsed time give counts 1, 2, 3 and
        // 4; the fourth exceeds 3, so the count resets to 1 and the error dialog appears.
        if (count > 3) {
            exceededRestart = true;
            count = 1;
        }

        // Both values are saved before the dialog is shown, so the reset count is what the next
        // call reads.
        SettingsStore.getInstance().putLong("last", curr);
        SettingsStore.getInstance().putInt("count", count);
        if (exceededRestart) {
            this.showErrorDialog(this.activity, this.activity.getResources().getString(2131101224));
        }

    }

    /**
     * Offered after command 3002: confirm restarts the stream through RestartClickListener, cancel
     * goes to ExitClickListener, and the dialog closes only through its buttons.
     */
    private void showRestartDialog() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle(2131101090);
        dialog.setMessage(2131101190);
        dialog.setConfirmButton(2131101189, new RestartClickListener(this, dialog));
        dialog.setCancelButton(2131101191, new ExitClickListener(this, dialog));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Requires mediaCapture to exist, which means after setSurfaceView and before command 1007.
     */
    public void setFrameInterval(int interval) {
        this.mediaCapture.setStaticTimeInterval(interval);
    }

    public void onPlayStateChanged(int state, boolean extra) {

    }

    @Override
    public void dispatchEvent(int command, Object... extra) {
        switch (command) {
            case 1001:
                if (this.mediaCapture != null) {
                    this.mediaCapture.startLiveStreaming();
                    // streaming becomes true only when a capture exists to start.
                    this.streaming = true;
                }
                break;
            case 1002:
                if (this.mediaCapture != null) {
                    this.mediaCapture.stopLiveStreaming();
                    this.mediaCapture.stopVideoPreview();
                }
                // Cleared even without a capture, so isStreaming reports false after any 1002.
                this.streaming = false;
                break;
            case 1004:
                if (this.mediaCapture != null) {
                    this.mediaCapture.resumeVideoPreview();
                    this.mediaCapture.resumeVideoLiveStream();
                }
                break;
            case 1006:
                if (this.mediaCapture != null) {
                    this.mediaCapture.stopVideoPreview();
                }
                break;
            case 1007:
                // Checked before teardown because 1007 does not itself clear streaming.
                if (this.isStreaming()) {
                    this.activity.registerRechargeReceiver();
                }

                if (this.mediaCapture != null) {
                    // Teardown order is music, stream, preview, then destroying the preview;
                    // nulling the field afterwards turns later capture commands into no-ops and
                    // lets startCapture build a fresh capture.
                    this.mediaCapture.stopPlayMusic();
                    this.mediaCapture.stopLiveStreaming();
                    this.mediaCapture.stopVideoPreview();
                    this.mediaCapture.destroyVideoPreview();
                    this.mediaCapture = null;
                }
                break;
            case 1008:
                if (this.mediaCapture != null) {
                    this.mediaCapture.enableScreenShot();
                }
                break;
            case 1009:
                if (this.mediaCapture != null) {
                    this.mediaCapture.switchCamera();
                }
                break;
            case 1010:
                if (extra != null && extra.length > 0) {
                    // A non-Integer first extra throws ClassCastException and null throws
                    // NullPointerException; only previewSize changes, and the running capture is
                    // not rebuilt here.
                    int level = (Integer) extra[0];
                    applyResolutionLevel(level);
                }
                break;
            case 1012:
                if (extra != null && extra.length > 0) {
                    boolean on = (Boolean) extra[0];
                    // The current mediaCapture is passed as is, which may be null after 1007.
                    FlashlightHelper.setTorch(mediaCapture, on);
                }
                break;
            case 1013:
                if (extra != null && extra.length > 0) {
                    // The first extra is the view the popup is placed above.
                    View anchorView = (View) extra[0];
                    this.showSwitchPopup(this.activity, anchorView);
                }
                break;
            case 3001:
                if (extra != null && extra.length > 0) {
                    String msg = extra[0].toString();
                    this.showErrorDialog(this.activity, msg);
                }
                break;
            case 3002:
                // The room is disconnected before the user chooses to restart or exit.
                this.activity.disconnectRoom();
                this.showRestartDialog();
                break;
            case 3003:
                this.showErrorDialog(this.activity, this.activity.getResources().getString(2131101175));
                break;
            case 3004:
                // Requires at least two extras, although only the first, the anchor, is read.
                if (extra != null && extra.length > 1) {
                    LiveAnchor anchor = (LiveAnchor) extra[0];
                    activity.liveAnchor = (anchor);
                    activity.sending = true;
                }
                break;
            case 3005:
                // Clears the sending flag that 3004 sets.
                activity.sending = false;
                activity.registerRechargeReceiver();
                break;
            case 3006:
                if (extra != null && extra.length > 0) {
                    GiftComboEntity comboEntity = (GiftComboEntity) extra[0];
                    activity.unregisterRechargeReceiver().showCombo(comboEntity);
                }
                break;
            case 3007:
                this.showExitDialog(this.activity);
                break;
            case 3008:
                // 3008 and 3009 are mirror layouts: 3008 hides this view, gives the danmu view a
                // negative bottom margin of getThemeId plus ScreenMetrics.heightDiff and the combo
                // view 10 dp; 3009 shows the view again and sets 23 dp and 80 dp.
                activity.findViewById(2131560800).setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams danmaParams = (RelativeLayout.LayoutParams) activity.getDanmuView().getLayoutParams();
                danmaParams.bottomMargin = -(activity.getThemeId() + ScreenMetrics.heightDiff);
                activity.getDanmuView().setLayoutParams(danmaParams);
                RelativeLayout.LayoutParams comboParams = (RelativeLayout.LayoutParams) activity.getComboView().getLayoutParams();
                comboParams.bottomMargin = DensityUtils.dpToPx(activity, 10.0F);
                activity.getComboView().setLayoutParams(comboParams);
                break;
            case 3009:
                activity.findViewById(2131560800).setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams danmaParams2 = (RelativeLayout.LayoutParams) activity.getDanmuView().getLayoutParams();
                // At a density of 2, 23 dp becomes 46 px here and 80 dp becomes 160 px below.
                danmaParams2.bottomMargin = DensityUtils.dpToPx(activity, 23.0F);
                activity.getDanmuView().setLayoutParams(danmaParams2);
                RelativeLayout.LayoutParams comboParams2 = (RelativeLayout.LayoutParams) activity.getComboView().getLayoutParams();
                comboParams2.bottomMargin = DensityUtils.dpToPx(activity, 80.0F);
                activity.getComboView().setLayoutParams(comboParams2);
                break;

        }

    }

    /**
     * Stores the surface and immediately creates the capture, so this call must precede
     * startLiveStream.
     */
    public void setSurfaceView(LiveSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        this.startCapture();
    }

    /**
     * Initialises the stream at the given url with the context built in startCapture; when either
     * is missing, an error dialog with a fixed message appears instead.
     */
    public void startLiveStream(String mUrl) {
        String status = "";
        if (this.mediaCapture != null && this.streamingContext != null) {
            this.mediaCapture.setScreenShotFilePath(status);
            this.mediaCapture.initLiveStream(mUrl, this.streamingContext, 0, "");
        } else {
            status = "手机配置初始化失败，从重新开播！";
            this.showErrorDialog(this.activity, status);
        }

    }

    public void startLiveInfo(String mUrl, int mClientType, JsonArrayCallback callback) {
        // Hands the current capture to ApiRequest.uploadBatchLog; it may be null before
        // setSurfaceView or after 1007.
        ApiRequest.uploadBatchLog(this.activity, this.mediaCapture, mUrl, mClientType, callback);
    }

    public boolean isStreaming() {
        return this.streaming;
    }

    /**
     * Returns one space-separated line: current time in ms, send frame rate, send bit rate, send
     * width x height, set frame rate, set bit rate, set width x height and audio send bit rate,
     * e.g. "<ms> 15 800 368x640 15 800 368x640 64"; it returns an empty string when no capture
     * exists.
     */
    public String getStatisticsInfo() {
        String statisticsInfo = "";
        if (this.mediaCapture != null) {
            if (this.statistics == null) {
                this.statistics = new lsMediaCapture$Statistics(this.mediaCapture);
            }

            // getStaticInfo refills the same Statistics object on each call.
            this.mediaCapture.getStaticInfo(this.statistics);
            statisticsInfo = System.currentTimeMillis()
                    + " "
                    + this.statistics.videoSendFrameRate
                    + " "
                    + this.statistics.videoSendBitRate
                    + " "
                    + this.statistics.videoSendWidth
                    + "x"
                    + this.statistics.videoSendHeight
                    + " "
                    + this.statistics.videoSetFrameRate
                    + " "
                    + this.statistics.videoSetBitRate
                    + " "
                    + this.statistics.videoSetWidth
                    + "x"
                    + this.statistics.videoSetHeight
                    + " "
                    + this.statistics.audioSendBitRate;
            // Each call refreshes sendFrameInterval as a side effect.
            this.sendFrameInterval = this.mediaCapture.getSendFrameInterval();
            String statisticsWithInterval = statisticsInfo + " " + this.sendFrameInterval;
            // The debug log carries more than the returned line, including the preprocess, encode
            // and mux-and-send times for video and audio.
            Logger.logDebugTagged("liveops-ls-log",
                    "test:videoSendFrameRate: "
                            + this.statistics.videoSendFrameRate
                            + ",videoSendBitRate: "
                            + this.statistics.videoSendBitRate
                            + ",videoSetFrameRate: "
                            + this.statistics.videoSetFrameRate
                            + ",videoSetBitRate: "
                            + this.statistics.videoSetBitRate
                            + ",mSendFrameInterval: "
                            + this.sendFrameInterval
                            + ",videoPreProcessTime: "
                            + this.statistics.videoPreProcessTime
                            + ",videoEncodeTime: "
                            + this.statistics.videoEncodeTime
                            + ",videoMuxAndSendTime: "
                            + this.statistics.videoMuxAndSendTime
                            + ",audioPreProcessTime: "
                            + this.statistics.audioPreProcessTime
                            + ",audioEncodeTime: "
                            + this.statistics.audioEncodeTime
                            + ",audioMuxAndSendTime: "
                            + this.statistics.audioMuxAndSendTime);
        }

        return statisticsInfo;
    }

    @Override
    public int getCount() {
        // The count reported to Subject is 0 here.
        return 0;
    }

    @Override
    public void handleMessage(int what, Object extra) {
        switch (what) {
            case 0:
            case 1:
                this.showErrorDialog(this.activity, this.activity.getResources().getString(2131101221));
                break;
            case 6:
                this.showErrorDialog(this.activity, this.activity.getResources().getString(2131101225));
                break;
            case 7:
                this.checkRestartFrequency();
                break;
            case 12:
                // Unboxing throws if extra is not an Integer.
                int id = (Integer) extra;
                CameraManager.getInstance().setCameraId(id);
                break;
            case 13:
                saveScreenshot((byte[]) extra);
        }

    }

}
