/*
 * TextView subclass holding a count limit that defaults to 1000 and a CountListener that starts as
 * null, with only the inflation constructor.
 */
package com.netease.vshow.android.summersweetie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoCountView extends TextView {
    int maxCount = 1000;
    private CountListener listener = null;

    public AutoCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
