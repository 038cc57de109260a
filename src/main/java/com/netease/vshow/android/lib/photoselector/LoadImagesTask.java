/*
 * Runs the activity's upload method on an AsyncTask background thread and returns nothing, so that
 * method must not touch views.
 */
package com.netease.vshow.android.lib.photoselector;

import android.os.AsyncTask;

public class LoadImagesTask extends AsyncTask<Void, Void, Void> {
    final UploadPhotoActivity activity;

    public LoadImagesTask(UploadPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    protected Void scanImages(Void... params) {
        this.activity.upload();
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return scanImages(params);
    }
}
