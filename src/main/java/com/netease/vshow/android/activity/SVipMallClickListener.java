/*
 * Click listener that calls reset on the mall activity for any tap on the view it is attached to.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class SVipMallClickListener implements View.OnClickListener {
    final SVipMallActivity activity;

    SVipMallClickListener(SVipMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reset();
    }
}
