/*
 * Serializable picker settings that fix the selection limit at construction, from the mode and the
 * static MAX_SELECTED.
 */
package com.netease.vshow.android.lib.photoselector.bean;

import java.io.Serializable;

/**
 * 选图设置：模式 1 为多选（最多 MAX_SELECTED 张），其余为单选；是否显示拍照格
 */
public class ImgOptions implements Serializable {
	private static final long serialVersionUID = 2135247382156320154L;

	/** 多选上限，打开选图页前设置 */
	public static int MAX_SELECTED = 9;

	private final int mode;
	private final boolean showCamera;
	private final int selectedCount;

	public ImgOptions(int mode, boolean showCamera) {
		this.mode = mode;
		this.showCamera = showCamera;
		// MAX_SELECTED is read only here, so changing it later leaves existing options alone. Mode
		// 1 with the default gives 9; any other mode gives 1.
		this.selectedCount = mode == 1 ? MAX_SELECTED : 1;
	}

	public boolean isShowCamera() {
		return showCamera;
	}

	public int getSelectedCount() {
		return selectedCount;
	}
}
