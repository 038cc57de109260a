/*
 * Closes the bucket chooser by calling finish on any click.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class ImageBucketBackListener implements View.OnClickListener {
    final ImageBucketChooseActivity activity;

    ImageBucketBackListener(ImageBucketChooseActivity imageBucketChooseActivity) {
        this.activity = imageBucketChooseActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
