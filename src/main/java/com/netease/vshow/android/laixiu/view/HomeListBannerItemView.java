/*
 * FrameLayout with one ImageView that fills it and is center-cropped, so a picture of any aspect
 * covers the page with its overflow cut off; getImageView lets callers load the picture into it.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One page of the home banner: its picture.
 */
public class HomeListBannerItemView extends FrameLayout {

    private final ImageView imageView;

    public HomeListBannerItemView(Context context) {
        this(context, null);
    }

    public HomeListBannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }
}
