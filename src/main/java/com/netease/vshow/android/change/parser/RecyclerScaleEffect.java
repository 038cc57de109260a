/*
 * Scales and shifts each visible RecyclerView child by its position relative to a center line.
 * Items shrink by up to 10%, and they are translated once they shrink past 5%.
 */
package com.netease.vshow.android.change.parser;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerScaleEffect {
	public static void handleTouch(Context context, MotionEvent ev){
	}
	/**
	 * 根据y position来计算并应用缩放效果
	 * @param mRecyclerView
	 */
	public static void applyScaleEffect(RecyclerView mRecyclerView, int mCenterY, int mViewHeight){
		int count = mRecyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mRecyclerView.getChildAt(i);
            // For children at or above the center line, the fraction of the child's height between
            // its top and the line, capped at 1, sets scale = 1 - 0.1 * fraction, which ranges
            // from 0.9 to 1.
            if (v.getTop() <= mCenterY) {
                float scale = 1.0f;
                if (v.getTop() >= mCenterY - v.getHeight()) {
                    scale = (mCenterY - v.getTop()) * 1.0f / v.getHeight();
                }
                scale = 1.0f - scale * 0.100000024f;
                v.setScaleX(scale);
                v.setScaleY(scale);
                float drop = 1.0f - scale;
                if (drop > 0.050000012f) {
                    // The shift grows with any shrinkage past 0.05. For example, a fraction of
                    // 0.75 gives a scale of 0.925, a drop of 0.075, and a translation of 0.025 *
                    // 20 * mViewHeight, which is half of mViewHeight, downward.
                    v.setTranslationY((int) ((drop - 0.050000012f) * (mViewHeight * 20)));
                } else {
                    v.setTranslationY(0);
                }
            } else {
                float scale = 0;
                if (v.getTop() <= mRecyclerView.getHeight() - mCenterY) {
                    scale = (mRecyclerView.getHeight() - mCenterY - v.getTop()) * 1.0f / v.getHeight();
                }
                // Below the line, the scale starts at 0.9 and grows by 0.1 times the fraction, and
                // the shift is upward.
                scale = scale * 0.100000024f + 0.9f;
                v.setScaleX(scale);
                v.setScaleY(scale);
                float drop = 1.0f - scale;
                if (drop > 0.050000012f) {
                    v.setTranslationY((int) ((drop - 0.050000012f) * (-mViewHeight * 20)));
                } else {
                    v.setTranslationY(0);
                }
            }
        }
	}

}
