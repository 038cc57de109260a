/*
 * Finishes SelectImagesActivity on any click.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class SelectImagesBackListener implements View.OnClickListener {
    final SelectImagesActivity activity;

    SelectImagesBackListener(SelectImagesActivity selectImagesActivity) {
        this.activity = selectImagesActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
