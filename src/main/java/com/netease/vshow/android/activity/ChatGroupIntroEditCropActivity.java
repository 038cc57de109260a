/*
 * Shows the picked image in a crop view locked to a 1:1 square and saves the chosen area when
 * confirmed. imageDir is shared with the avatar activity, which hands it to AvatarAlbum.pickPhoto.
 * Sample sizing is delegated to MineCropActivity.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.lib.cropper.CropImageView;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StoragePaths;


/**
 * 群头像裁剪：显示选中的图片，取正方形区域，由 {@link SaveAvatarTask} 存为 temp.png，文件路径以 "tempAvatarFile" 返回
 */
public class ChatGroupIntroEditCropActivity extends BaseActivity {

	static final String imageDir = StoragePaths.externalStorageDir + "/BoBo/temp/group";

	CropImageView cropImageView;
	private Button confirmButton;

	final int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		return MineCropActivity.calculateInSampleSize(options, reqWidth, reqHeight);
	}

	final void confirmCrop() {
		// The button is disabled first so a second tap can't start a second save task.
		confirmButton.setEnabled(false);
		new SaveAvatarTask(this).execute();
	}

	final void onImageSaved() {
		// Only logs the fixed output path; the result itself is not passed on from here.
		Logger.logInfo("group avatar saved: " + imageDir + "/temp.png");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_group_intro_edit_crop);
		cropImageView = (CropImageView) findViewById(R.id.chat_group_crop_image);
		cropImageView.setFixedAspectRatio(true);
		cropImageView.setAspectRatio(1, 1);
		confirmButton = (Button) findViewById(R.id.chat_group_crop_confirm);
		findViewById(R.id.chat_group_crop_cancel).setOnClickListener(new CropCancelClickListener(this));
		confirmButton.setOnClickListener(new CropConfirmClickListener(this));
		// With no data URI, or when loading gives null, a tip is shown and the screen closes; the
		// return keeps setImageBitmap from ever getting null.
		Bitmap image = getIntent().getData() == null ? null : MineCropActivity.loadImage(this, getIntent().getData());
		if (image == null) {
			Toast.makeText(this, R.string.crop_data_error_tip, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		cropImageView.setImageBitmap(image);
	}
}
