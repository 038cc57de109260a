/*
 * FrameLayout holding a horizontal row of image and text. setGiftInfo stores the path coordinates
 * and starts the first step, and the animation and layout listeners it creates are given this view
 * and work through its package-visible fields. endCallback is the way out: it hands the finished
 * view to the listener's onLongClick.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.laixiu.callback.OnGiftViewClickListener;
import com.netease.vshow.android.laixiu.entity.Gift;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One played gift: its image and label fly in from the right edge (step 0), move up (step 1),
 * then slide out, fade and shrink (step 2); at the end the listener's long-click removes it and
 * the next queued gift starts.
 */
public class GiftCombinationView extends FrameLayout {

    int animStep;
    float startX;
    float startY;
    float endX;
    float endY;
    float pivotY;
    int ownWidth;
    int ownHeight;
    final LinearLayout contentView;
    final ImageView imageView;
    private final TextView textView;
    private OnGiftViewClickListener listener;
    private int count;

    /**
     * Does nothing when no listener has been set.
     */
    final GiftEndCallback endCallback = new GiftEndCallback() {
        @Override
        public void onGiftEnd(GiftCombinationView view) {
            if (listener != null) {
                listener.onLongClick(view);
            }
        }
    };

    interface GiftEndCallback {
        void onGiftEnd(GiftCombinationView view);
    }

    public GiftCombinationView(Context context) {
        super(context);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        // The image is fixed at 120 by 120 pixels, not scaled by density.
        contentView.addView(imageView, new LinearLayout.LayoutParams(120, 120));
        contentView.addView(textView);
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The global layout listener gets this view, so it can use its package fields once the
        // view is laid out.
        getViewTreeObserver().addOnGlobalLayoutListener(new GiftCombinationLayoutListener(this));
    }

    public void setListener(OnGiftViewClickListener listener) {
        this.listener = listener;
    }

    public void setGiftInfo(int offsetX, int offsetY, Gift gift, String senderId, int count) {
        this.count = count;
        startX = offsetX;
        endX = 0;
        // Vertical places come from offsetY: e.g. offsetY 400 gives startY 200, endY 100 and
        // pivotY 100.
        startY = offsetY / 2f;
        endY = offsetY / 4f;
        pivotY = endY;
        if (gift != null && gift.getImage() != null) {
            ImageLoader.getInstance().displayImage(gift.getImage(), imageView);
        }
        animStep = 0;
        // Step 0 moves only sideways, from startX to 0 at height startY, over 1000 ms.
        startAnimation(createAnimation(startX, startY, endX, startY, 1000, animStep));
    }

    public void setText(String text) {
        // The multiplier is added only for a count above 1: "Rose" with count 3 shows "Rose x3",
        // with count 1 just "Rose". setGiftInfo must run first for count to be set.
        textView.setText(count > 1 ? text + " x" + count : text);
    }

    Animation createAnimation(float fromX, float fromY, float toX, float toY, int duration, int step) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        // fillAfter keeps the view drawn at the end position after the animation, because the
        // view's layout position itself does not move.
        animation.setFillAfter(true);
        // Only steps 0 and 1 get the end listener; an animation made for step 2 or later gets
        // none, so no step follows from here.
        if (step < 2) {
            animation.setAnimationListener(new GiftCombinationAnimListener(this));
        }
        return animation;
    }
}
