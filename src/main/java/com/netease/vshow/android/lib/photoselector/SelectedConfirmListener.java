/*
 * Returns the selection by passing the grid adapter's live selectedImages list, not a copy, to the
 * activity's returnSelectedImages.
 */
package com.netease.vshow.android.lib.photoselector;

import android.view.View;

class SelectedConfirmListener
        implements View.OnClickListener {
    final SelectedPhotoActivity activity;

    SelectedConfirmListener(SelectedPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.returnSelectedImages(this.activity.imageAdapter.getSelectedImages());
    }
}
