/*
 * Confirm click handler that saves the cropped image, then opens SendDynamicContentActivity with
 * the activity's outputPath as the path extra and JPEG as outputFormat, and finishes the crop
 * screen.
 */
package com.netease.vshow.android.change.activity;

import android.content.Intent;
import android.view.View;

class CropConfirmClickListener implements View.OnClickListener {
    final CropActivity activity;

    CropConfirmClickListener(CropActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        // saveCroppedImage runs before outputPath is read for the extra below.
        activity.saveCroppedImage();
        Intent intent = new Intent(activity, com.netease.vshow.android.change.activity.SendDynamicContentActivity.class);
        try {
            intent.putExtra("path", activity.outputPath);
            intent.putExtra("outputFormat", android.graphics.Bitmap.CompressFormat.JPEG.name());
            activity.startActivity(intent);
            // If startActivity throws, control jumps to the catch, finish is skipped and the crop
            // screen stays open.
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
