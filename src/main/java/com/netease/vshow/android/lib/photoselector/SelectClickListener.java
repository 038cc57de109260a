/*
 * Toggles whether the image on the current pager page is kept, adding it to or removing it from
 * the activity's unchecked list and refreshing the confirm-button count.
 */
package com.netease.vshow.android.lib.photoselector;

import android.view.View;

import com.netease.vshow.android.R;

/** 预览的选择按钮的事件处理 */
class SelectClickListener implements View.OnClickListener {

	final PreviewActivity activity;

	SelectClickListener(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void onClick(View v) {
		// The icon state stands for "kept", so turning it off means recording the image in
		// selectedImages.
		if (activity.selectIcon.isSelected()) { // 已选中
			// 点击使其不选中
			activity.selectedImages.add(activity.images.get(activity.viewPager.getCurrentItem()));
			activity.selectIcon.setSelected(false);
		} else { // 未选中
			// 点击使其选中
			activity.selectedImages.remove(activity.images.get(activity.viewPager.getCurrentItem()));
			activity.selectIcon.setSelected(true);
		}

		// With 4 images and one unchecked, the button shows 3.
		activity.confirmButton.setText(String.format(activity.getString(R.string.ok_btn),
				activity.images.size() - activity.selectedImages.size(), activity.maxCount));
	}
}
