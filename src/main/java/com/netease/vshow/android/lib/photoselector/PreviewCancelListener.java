/*
 * Closes the preview screen with RESULT_CANCELED and no result intent when its view is clicked.
 */
package com.netease.vshow.android.lib.photoselector;

import android.app.Activity;
import android.view.View;

class PreviewCancelListener
        implements View.OnClickListener {
    final PreviewActivity activity;

    PreviewCancelListener(PreviewActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
