/*
 * Shows a picture full screen in a zoomable GestureImageView and lets the user confirm it.
 * onCreate reads the path from the "PicPath" extra and finishes at once if it is absent.
 * loadBitmap decodes the file downsampled toward the screen size, finishing if the decode yields
 * nothing. The confirm button sends the launching intent back with RESULT_OK and the path; back
 * finishes without setting a result. The activity owns the decoded bitmap and recycles it in
 * onDestroy.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.netease.vshow.android.R;
import com.netease.vshow.android.lib.gestureimageview.GestureImageView;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.IntPair;
import com.netease.vshow.android.utils.Logger;

public class ChatReportPicPreviewActivity extends BaseActivity implements OnClickListener {
	private Button backButton;
	private Button confirmButton;

	private GestureImageView imageView;
	private Bitmap bitmap;
	private String imagePath;

	private IntPair screenSize;

	private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int width = options.outWidth;
		final int height = options.outHeight;
		int inSampleSize = 1;

		if (width > reqWidth || height > reqHeight) {

			// Calculate ratios of height and width to requested height and
			// width
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			final int heightRatio = Math.round((float) height / (float) reqHeight);

			// For example, a 3000x4000 image on a 1080x1920 screen gives ratios round(2.78)=3 and
			// round(2.08)=2, so sample size 2.
			inSampleSize = Math.min(widthRatio, heightRatio);
		}

		return inSampleSize;
	}

	private void bindViews() {
		imageView = (GestureImageView) findViewById(R.id.pic_view);

		backButton = (Button) findViewById(R.id.back_button);
		confirmButton = (Button) findViewById(R.id.right_button);

		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	private void loadBitmap(String imagePath) {
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		// This pass returns no bitmap and only fills outWidth/outHeight for the size calculation.
		BitmapFactory.decodeFile(imagePath, option);
		screenSize = DensityUtils.getScreenSize(this);
		int sampleSize = calculateSampleSize(option, screenSize.first, screenSize.second);
		option.inSampleSize = sampleSize;
		option.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(imagePath, option);
		// An unreadable or non-image file decodes to null, and the screen closes instead of
		// showing an empty view.
		if (bitmap == null) {
			finish();
			return;
		}
		// 判断图片大小
		if (bitmap.getWidth() > 2048 || bitmap.getHeight() > 2048) {
			bitmap.recycle();
			bitmap = null;

			// Retries one sampling step coarser; the second decode is passed to the view as is.
			option.inSampleSize = sampleSize + 1;
			option.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(imagePath, option);
		}

		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// bitmap is null if loadBitmap never ran. The isRecycled check stops a second recycle.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.right_button:
			// The launching intent is reused, so its other extras go back to the caller along with
			// PicPath.
			Intent intent = getIntent();
			intent.putExtra("PicPath", imagePath);
			Logger.logDebugWithTag("picdebug", "mImageSourcePath--1-->" + imagePath);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.group_report_picture_preview);

		bindViews();

		// 取到照片路径
		try {
			imagePath = getIntent().getStringExtra("PicPath");
		} catch (Exception e) {

		}
		// A missing path closes the screen before any decoding or screen-size lookup.
		if (imagePath == null) {
			finish();
			return;
		}
		loadBitmap(imagePath);
	}
}
