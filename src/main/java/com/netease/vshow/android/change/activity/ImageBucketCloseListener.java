/*
 * Finishes the bucket chooser activity on any click.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class ImageBucketCloseListener implements View.OnClickListener {
    final ImageBucketChooseActivity activity;

    ImageBucketCloseListener(ImageBucketChooseActivity imageBucketChooseActivity) {
        this.activity = imageBucketChooseActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
