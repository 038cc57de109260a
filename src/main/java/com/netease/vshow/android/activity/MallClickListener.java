/*
 * Passes a click on its view to the mall activity, whose handleClick decides what follows.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MallClickListener implements OnClickListener{
    final MallActivity activity;

    MallClickListener(MallActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.handleClick();
    }
}
