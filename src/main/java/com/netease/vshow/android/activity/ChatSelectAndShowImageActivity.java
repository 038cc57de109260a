package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.netease.vshow.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 预览一张相册图片（extra "PicPath"），点“选择”把它交回图片选择页
 */
public class ChatSelectAndShowImageActivity extends BaseFragmentActivity implements View.OnClickListener {
	private String picPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_select_show_image);
		picPath = getIntent().getStringExtra("PicPath");
		ImageLoader.getInstance().displayImage("file://" + picPath, (ImageView) findViewById(R.id.chat_show_image_view));
		findViewById(R.id.chat_show_image_back).setOnClickListener(this);
		findViewById(R.id.chat_show_image_select).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back and select both finish, but only select sets RESULT_OK with the path, so back
		// leaves the default cancelled result.
		if (v.getId() == R.id.chat_show_image_select) {
			Intent data = new Intent();
			data.putExtra("PicPath", picPath);
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
