/*
 * The square crop step for the anchor's room cover, set by a 4-by-4 aspect. getCroppedBitmap
 * resizes the crop and also keeps a copy in a volatile field. onImageCropped copies the cropped
 * file over the room cover file, then posts a finish or reset runnable on a main-thread handler,
 * depending on whether the cover file exists.
 */
package com.netease.vshow.android.laixiu.activity;

import android.graphics.Bitmap;
import android.os.Handler;

import com.netease.vshow.android.laixiu.helper.LiveRoomHelper;
import com.netease.vshow.android.utils.FileUtils;

import java.io.File;

/**
 * Class <code>LiveReadyCoverCropActivity</code> 支持主播 图片截取
 */
public class LiveReadyCoverCropActivity extends AbstractCropActivity {

    private Handler handler3 = new Handler();
    volatile Bitmap croppedBitmap;

    @Override
    public void onImageCropped(File input) {
        File output = LiveRoomHelper.getRoomCoverFile(getApplicationContext());

        // The old cover is deleted only when new input exists, so a missing input keeps any
        // earlier cover and the finish path can still run.
        if (input.exists()) {
            FileUtils.deleteSingleFile(output);
            FileUtils.copyFile(input, output);
        }
        if (output.exists()) {
            handler3.post(new CoverCropFinishRunnable(this));
        } else {
            handler3.post(new CoverCropResetRunnable(this));
        }
    }

    @Override
    public int getAspectX() {
        return 4;
    }

    @Override
    public int getAspectY() {
        return 4;
    }

    @Override
    public Bitmap getCroppedBitmap() {
        Bitmap cropped = cropView.getCroppedImage();
        cropped = LiveRoomHelper.resizeRoomCover(getApplicationContext(), cropped, false);
        // The copy is stored for other objects to read; the resized original is what gets
        // returned.
        croppedBitmap = Bitmap.createBitmap(cropped);
        return cropped;
    }
}
