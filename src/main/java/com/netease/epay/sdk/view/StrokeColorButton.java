/*
 * A button that can build a white rounded-outline drawable in a given color. The drawable is
 * returned to the caller and is not set as this button's background.
 */
package com.netease.epay.sdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 描边圆角按钮
 */
public class StrokeColorButton extends Button {

    public StrokeColorButton(Context context) {
        super(context);
    }

    public StrokeColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 白底、1dp 给定颜色描边、4dp 圆角
     */
    public Drawable createStrokeDrawable(int color) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFFFFFFF);
        // The stroke is 1dp truncated to whole pixels, with a floor of 1: density 3 gives 3px, and
        // density 0.75 truncates to 0 and becomes 1px. The radius stays fractional: 4 × 0.75 =
        // 3px.
        drawable.setStroke(Math.max(1, (int) density), color);
        drawable.setCornerRadius(4 * density);
        return drawable;
    }
}
