/*
 * Gift views report taps and long presses through it, each passing the view itself.
 */
package com.netease.vshow.android.laixiu.callback;

import android.view.View;

/**
 * 礼物动画视图的点击与长按
 */
public interface OnGiftViewClickListener {
    void onClick(View widget);

    void onLongClick(View v);
}
