/*
 * A full-width popup pinned to the bottom of its activity's decor view. show swaps in the given
 * content view each time it is called.
 */
package com.netease.epay.sdk.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 充值/提现页底部弹出的选卡面板
 */
public class CardPopupWindow extends PopupWindow {

    private final Activity activity;

    public CardPopupWindow(Activity activity) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        // Focusable plus outside-touchable, with a non-null background, lets an outside tap or the
        // back key dismiss the panel. The transparent drawable supplies that background without
        // drawing anything.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View content) {
        setContentView(content);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
