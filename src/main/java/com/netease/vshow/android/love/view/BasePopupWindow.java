/*
 * PopupWindow base that stores its context, sizes itself to wrap its content, takes focus and
 * closes on outside touches; the public contentView field is left null here.
 */
package com.netease.vshow.android.love.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the love room's small popups: keeps the context and the inflated content view; the
 * popup wraps its content and closes on an outside touch.
 */
public class BasePopupWindow extends PopupWindow {
    public Context context;
    public View contentView;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null, fully transparent background is set because on older platform versions a
        // PopupWindow closes on an outside touch or the back key only when it has a background.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
