/*
 * FrameLayout with one center-cropped ImageView of full width and a fixed 240-pixel height;
 * getCoverView lets callers load the picture, and nothing else is bound here.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A square cell of the laixiu home grid: the anchor's picture.
 */
public class HomeListNewsItemView extends FrameLayout {

    private final ImageView coverView;

    public HomeListNewsItemView(Context context) {
        this(context, null);
    }

    public HomeListNewsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, 240));
    }

    public ImageView getCoverView() {
        return coverView;
    }
}
