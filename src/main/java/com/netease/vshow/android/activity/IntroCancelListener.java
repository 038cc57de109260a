/*
 * Closes the introduction editor without sending the text when the cancel view is clicked.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class IntroCancelListener implements OnClickListener{
    final MineEditIntroActivity activity;

    IntroCancelListener(MineEditIntroActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
