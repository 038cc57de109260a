/*
 * Finishes the image selection activity on any click.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class SelectImagesCloseListener implements View.OnClickListener {
    final SelectImagesActivity activity;

    SelectImagesCloseListener(SelectImagesActivity selectImagesActivity) {
        this.activity = selectImagesActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
