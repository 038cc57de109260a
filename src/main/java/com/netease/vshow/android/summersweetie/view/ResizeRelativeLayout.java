/*
 * RelativeLayout that passes each size change to one optional SizeChangedListener after the normal
 * handling. The shorter constructors chain to the three-argument one with null attributes and
 * default style 0. onLayout only delegates to the parent class.
 */
package com.netease.vshow.android.summersweetie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout {
    
    private SizeChangedListener sizeChangedListener;
    
    public ResizeRelativeLayout(Context context) {
        this(context, null);
    }
    
    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setSizeChangedListener(SizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener set, which is the default, size changes are handled only by the parent
        // class.
        if(sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
