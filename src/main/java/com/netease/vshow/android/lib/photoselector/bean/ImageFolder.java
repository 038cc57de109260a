/*
 * A folder of images with a name, a cover and a list, identified by path alone in equals and
 * hashCode; two null paths are equal.
 */
package com.netease.vshow.android.lib.photoselector.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 一个图片文件夹；两个文件夹路径相同即相同
 */
public class ImageFolder {

	public String name;
	public String path;
	public ImageBean cover;
	public List<ImageBean> images;

	@Override
	public boolean equals(Object o) {
		return o instanceof ImageFolder && TextUtils.equals(path, ((ImageFolder) o).path);
	}

	@Override
	public int hashCode() {
		return path == null ? 0 : path.hashCode();
	}
}
