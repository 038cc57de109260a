/*
 * Keeps the preview screen's check icon, confirm-button count and page indicator in step with the
 * page the user swipes to, reading and writing fields of the owning PreviewActivity directly.
 */
package com.netease.vshow.android.lib.photoselector;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.netease.vshow.android.R;

/** 切换预览图片时 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final PreviewActivity activity;

	PageChangeListener(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// ignore
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// ignore
	}

	/**
	 * The icon is on when the image is absent from selectedImages, because that list holds the
	 * images the user has unchecked, so the count shown is images minus unchecked.
	 */
	@Override
	public void onPageSelected(int post) {
		Log.e(activity.tag, " post=" + post + 
				" unSelected=" + activity.selectedImages.contains(activity.images.get(post)));

		// 设置选中状态
		activity.selectIcon.setSelected(!activity.selectedImages.contains(
				activity.images.get(post)));
		// 更新按钮上的文字
		activity.confirmButton.setText(String.format(
				activity.getString(R.string.ok_btn), 
				activity.images.size() - activity.selectedImages.size(), 
				activity.maxCount));
		// 更新页码
		activity.pageIndicator.setText(String.format(
				activity.getString(R.string.preview_page_indicator),
				post + 1, activity.images.size()));
	}
}
