/*
 * Crops and saves the image off the UI thread. It takes the cropped bitmap, writes it to a temp
 * file, and either hands the file to onImageCropped or calls postUpdate when no file exists.
 */
package com.netease.vshow.android.laixiu.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;

class CropImageTask extends AsyncTask<Void, Void, Void> {
    final AbstractCropActivity activity;

    CropImageTask(AbstractCropActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Bitmap backBitmap = this.activity.getCroppedBitmap();
        File file = this.activity.saveBitmapToTemp(backBitmap);
        if (file == null || !file.exists()) {
            this.activity.postUpdate();
        } else {
            this.activity.onImageCropped(file);
        }
        return null;
    }
}
