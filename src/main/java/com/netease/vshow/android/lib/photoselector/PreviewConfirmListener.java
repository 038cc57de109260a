/*
 * Confirms the preview: it drops every image in selectedImages from the activity's images list,
 * then finishes with RESULT_OK and an intent built from what remains.
 */
package com.netease.vshow.android.lib.photoselector;

import android.app.Activity;
import android.view.View;

class PreviewConfirmListener
        implements View.OnClickListener {
    final PreviewActivity activity;

    PreviewConfirmListener(PreviewActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        // Matching uses ImageBean equality and changes the activity's list in place.
        this.activity.images.removeAll(this.activity.selectedImages);
        // The intent is built from the list after the removal above.
        this.activity.setResult(Activity.RESULT_OK, SelectedPhotoActivity.buildResultIntent(this.activity, this.activity.images));
        this.activity.finish();
    }
}
