/*
 * Wraps the media controller bar and a fullscreen button inside the player's overlay layout.
 * onFinishInflate finds both and wires the play/pause button and seek bar to listener classes, and
 * MvVideoActivity then calls bindControllerListeners for show and hide callbacks. A fullscreen tap
 * marks a pending orientation change on the hosting MvVideoActivity and requests landscape or
 * portrait; the activity then calls updateControllerForOrientation to resize the bar.
 * fadeInControls and fadeOutControls run 300 ms alpha animations, and the fade-out's end handling
 * depends on orientation.
 */
package com.netease.vshow.android.change.mvvideo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BaseFragmentActivity;

import tv.danmaku.ijk.media.widget.MediaController;

public class VideoOperationComponent extends RelativeLayout implements View.OnClickListener {
    /**
     * Found in onFinishInflate; the activity passes it to the player, so the player and this
     * layout drive the same controller.
     */
    MediaController mediaController;
    private ImageButton fullscreenButton;
    /**
     * Set from the activity's H5 flag; in landscape a true value removes the controller's right
     * margin.
     */
    private boolean fullscreen;
    /**
     * Must be the hosting MvVideoActivity, since toggleFullscreen casts it.
     */
    private Context context;
    PlayerEventHandler eventHandler;

    public VideoOperationComponent(Context context) {
        this(context, null);
    }

    public VideoOperationComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoOperationComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fullscreen:
                toggleFullscreen();
                break;
        }

    }

    /**
     * 为不同控件的显示效果提供监听
     */
    public void bindControllerListeners() {
        // Needs onFinishInflate to have found mediaController already.
        mediaController.setOnShownListener(new OperationShownListener(this));
        mediaController.setOnHiddenListener(new OperationHiddenListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once inflation is done so the child views exist; the fullscreen button reports to
        // onClick.
        fullscreenButton = (ImageButton) findViewById(R.id.fullscreen);
        fullscreenButton.setOnClickListener(this);
        mediaController = (MediaController) findViewById(R.id.video_media_controller);
        ((ImageButton) mediaController.findViewById(R.id.mediacontroller_play_pause))
                .setOnClickListener(new OperationPlayClickListener(this));

        ((SeekBar) mediaController.findViewById(R.id.mediacontroller_seekbar))
                .setOnSeekBarChangeListener(new OperationSeekBarListener(this));

    }

    /**
     * @param orientation
     */
    public void updateButtonsForOrientation(int orientation) {
        // Landscape shows the right-side pause view and gray more-text, and the controller keeps a
        // right margin of the image size unless fullscreen is set.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreenButton.setImageResource(R.drawable.bobo_skin_video_fullscreen);
            findViewById(R.id.moreTextView).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.moreTextView)).setTextColor(getResources()
                    .getColor(R.color.gray_text_color));

            findViewById(R.id.mediacontroller_pause_right).setVisibility(
                    View.VISIBLE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mediaController
                    .getLayoutParams();
            if (isFullscreen()) {
                params.rightMargin = 0;
            } else {
                params.rightMargin = getResources().getDimensionPixelOffset(
                        R.dimen.videoplayer_image_size_dimen);
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullscreenButton.setImageResource(R.drawable.bobo_skin_video_fullscreen);
            findViewById(R.id.moreTextView).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.moreTextView)).setTextColor(Color.WHITE);
            // Portrait hides the right-side pause view and removes the margin.
            findViewById(R.id.mediacontroller_pause_right).setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mediaController
                    .getLayoutParams();
            params.rightMargin = 0;

        }
    }

    /**
     * The two orientations differ only in the listener that runs when the 300 ms fade from opaque
     * to clear ends; the controller is made visible first so the fade can be seen.
     */
    public void fadeOutControls(Context context) {
        if (BaseFragmentActivity.isPortrait(context)) {
            getMediaController().setVisibility(View.VISIBLE);
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(300);
            anim.setAnimationListener(new OperationFadeOutListener(this));
            this.startAnimation(anim);
        } else {
            getMediaController().setVisibility(View.VISIBLE);
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(300);
            anim.setAnimationListener(new OperationFadeOutAnimationListener(this));
            this.startAnimation(anim);
        }
    }

    public void setEventHandler(PlayerEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void clearBackground(boolean gone, int visible) {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public boolean isFullscreen() {
        return this.fullscreen;
    }

    /**
     * Landscape gives the controller a fixed bar height and a background; portrait makes it
     * transparent and only as tall as its content.
     */
    public void updateControllerForOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mediaController
                    .setBackgroundResource(2131493019);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaController
                    .getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = getResources().getDimensionPixelOffset(
                    R.dimen.dynamic_item_head_size_dimen);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mediaController.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaController
                    .getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;

        }
    }

    /**
     * Fades this layout from clear to opaque over 300 ms and clears its background in both
     * orientations.
     */
    public void fadeInControls(Context context) {
        if (BaseFragmentActivity.isPortrait(context)) {
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(300);
            this.startAnimation(anim);
            clearBackground(true, View.GONE);
        } else {
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(300);
            this.startAnimation(anim);
            clearBackground(true, View.VISIBLE);
        }
    }

    /**
     * Sets the activity's pending flag first, so MvVideoActivity.onConfigurationChanged handles
     * the configuration change that follows the orientation request.
     */
    public void toggleFullscreen() {

        ((MvVideoActivity) context).markOrientationChange();
        Activity activity = BaseFragmentActivity.scanForActivity(context);

        // When isScreenOrient reports true, the window goes fullscreen and landscape is requested;
        // otherwise portrait is requested. Buttons and margins update at once, before the
        // configuration change arrives.
        if (BaseFragmentActivity.isScreenOrient(activity)) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            updateButtonsForOrientation(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            updateButtonsForOrientation(Configuration.ORIENTATION_PORTRAIT);
        }

    }

    /**
     * When isScreenOrient is false, the back press becomes a fullscreen-button click that runs
     * toggleFullscreen through onClick, and true keeps the activity open.
     */
    public boolean consumeBackPress() {
        boolean consumed = false;
        if (!BaseFragmentActivity.isScreenOrient(context)) {
            fullscreenButton.performClick();
            consumed = true;
        }
        return consumed;
    }

    public MediaController getMediaController() {
        return this.mediaController;
    }

}
