/*
 * Crops a certification cover at 4:3 and returns the saved file path to the caller with RESULT_OK
 * in the "file_url" extra.
 */
package com.netease.vshow.android.laixiu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class CertificationCoverCropActivity extends AbstractCropActivity {

	@Override
	public void onImageCropped(File file) {
		Intent intent = getIntent();
		intent.putExtra("file_url", file.getAbsolutePath());
		setResult(RESULT_OK, intent);
		finish();
		dismissProgressDialog();
	}

	@Override
	public int getAspectX() {
		return 4;
	}

	@Override
	public int getAspectY() {
		return 3;
	}

	@Override
	public Bitmap getCroppedBitmap() {
		Bitmap bitmap = cropView.getCroppedImage();
        // A bitmap over 102400 bytes is scaled down by calculateSampleSize against a 500x500 box,
        // which is never halved because it is already under 720x1280. Example: a 1600x1200 crop
        // gives min(round(2.4), round(3.2)) = 2, so 800x600.
        if (bitmap.getRowBytes() * bitmap.getHeight() > 102400) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outWidth = bitmap.getWidth();
            options.outHeight = bitmap.getHeight();
            int sampleSize = calculateSampleSize(options, 500, 500);
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / sampleSize, bitmap.getHeight() / sampleSize, false);
        }
		return bitmap;
	}

}
