/*
 * RelativeLayout subclass that stores the Context given to its two- and three-argument
 * constructors and adds no behaviour of its own.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DynamicPiaMoveView extends RelativeLayout {
    private Context context;

    /**
     * The one-argument constructor leaves context null.
     */
    public DynamicPiaMoveView(Context paramContext) {
        super(paramContext);
    }

    public DynamicPiaMoveView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
        this.context = paramContext;

    }

    public DynamicPiaMoveView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.context = paramContext;
    }

}
