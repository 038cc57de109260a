/*
 * Holds one local image's path, name and times in seconds. equals and hashCode identify images by
 * path alone. It travels between components as a Parcelable whose fields ImageBeanCreator rebuilds
 * in the order they are written.
 */
package com.netease.vshow.android.lib.photoselector.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 一张本地图片（来自媒体库）；两张图片路径相同即相同
 */
public class ImageBean implements Parcelable {

	public String path;
	public String name;
	/** 秒 */
	public long addTime;
	/** 秒 */
	public long modifyTime;
	public boolean isOutOfDate;

	public ImageBean(String path, String name, long addTime, long modifyTime) {
		this.path = path;
		this.name = name;
		this.addTime = addTime;
		this.modifyTime = modifyTime;
	}

	@Override
	public boolean equals(Object o) {
		// TextUtils.equals treats two null paths as equal, which matches hashCode returning 0 for
		// a null path.
		return o instanceof ImageBean && TextUtils.equals(path, ((ImageBean) o).path);
	}

	@Override
	public int hashCode() {
		return path == null ? 0 : path.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order path, name, addTime, modifyTime must match the read order in
		// ImageBeanCreator.createFromParcel.
		dest.writeString(path);
		dest.writeString(name);
		dest.writeLong(addTime);
		dest.writeLong(modifyTime);
	}

	public static final Parcelable.Creator<ImageBean> CREATOR = new ImageBeanCreator();
}
