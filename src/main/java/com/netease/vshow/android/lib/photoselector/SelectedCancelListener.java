/*
 * Closes the photo picker with RESULT_CANCELED and no result intent when clicked, so the grid's
 * selection is not returned.
 */
package com.netease.vshow.android.lib.photoselector;

import android.app.Activity;
import android.view.View;

class SelectedCancelListener
        implements View.OnClickListener {
    final SelectedPhotoActivity activity;

    SelectedCancelListener(SelectedPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
