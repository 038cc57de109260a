/*
 * Sizes a capture surface to fill the screen while keeping the video's aspect ratio. setVideoSize
 * turns the video size to match the screen orientation, stores height over width as aspectRatio,
 * and then replaces the stored size with the screen size. It applies that size to the layout
 * params and the surface buffer. onMeasure derives the width from the chosen height and the ratio.
 * onSizeChanged sets a left margin that centers the view within the screen width when the parent
 * is a RelativeLayout.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.netease.LSMediaCapture.lsSurfaceView;
import com.netease.vshow.android.utils.DensityUtils;

public class LiveSurfaceView extends lsSurfaceView {

    /**
     * Video height divided by width after orientation matching; onMeasure uses it to turn a height
     * into a width.
     */
    private float aspectRatio;
    /**
     * Zero until setVideoSize runs; after that it holds the screen size, not the video size.
     */
    private int videoWidth;
    private int videoHeight;

    public LiveSurfaceView(Context context) {
        super(context);
    }

    public LiveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void applySize() {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = videoWidth;
        params.height = videoHeight;
        setLayoutParams(params);
        // Fixes the surface buffer to the screen size as well as the view's layout size.
        getHolder().setFixedSize(videoWidth, videoHeight);
    }

    /**
     * Picks the measured height by spec mode: the stored screen height when unspecified, the
     * offered size when exact, and the smaller of the two under AT_MOST, e.g. min(1800, 1920) =
     * 1800.
     */
    private int computeHeight(int maxSize, int mode) {
        int result;
        if (mode == MeasureSpec.UNSPECIFIED)
            result = videoHeight;
        else if (mode == MeasureSpec.EXACTLY)
            result = maxSize;
        else
            result = Math.min(maxSize, videoHeight);
        return result;
    }

    public void setVideoSize(int width, int height) {
        int deviceWidth = DensityUtils.getScreenSize(getContext()).first;
        int deviceHeight = DensityUtils.getScreenSize(getContext()).second;
        // Portrait screens put the shorter side in width and landscape screens the longer, e.g.
        // 1280x720 on a 1080x1920 screen becomes 720x1280.
        if (deviceWidth < deviceHeight) {
            videoWidth = width < height ? width : height;
            videoHeight = width < height ? height : width;
        } else {
            videoWidth = width > height ? width : height;
            videoHeight = width > height ? height : width;

        }
        // Computed before the fields are overwritten below; 1280 / 720 gives about 1.778.
        aspectRatio = (float) videoHeight / videoWidth;

        videoWidth = deviceWidth;
        videoHeight = deviceHeight;
        requestLayout();
        // applySize reads getLayoutParams, so the view must already have layout params when this
        // is called.
        applySize();
    }

    /**
     * 窗口充满类型，横竖屏通用
     *
     * @see com.netease.LSMediaCapture.lsSurfaceView#onMeasure(int,
     * int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Until setVideoSize has run, both fields are zero and the superclass measures as usual.
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            int w = widthSize;
            int h = heightSize;
            h = computeHeight(h, heightMode);

            // Width follows from the height: 1920 / 1.778 = 1080, and 1800 / 1.778 truncates to
            // 1012.
            w = (int) (h / aspectRatio);
            setMeasuredDimension(w, h);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getParent() != null && getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) getLayoutParams();
            // Half the gap between screen width and measured width, e.g. (1080 - 1012) / 2 = 34.
            params.leftMargin = (videoWidth - w) / 2;
            requestLayout();
        }
    }

}
