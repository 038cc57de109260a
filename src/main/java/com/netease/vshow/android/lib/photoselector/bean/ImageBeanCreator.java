/*
 * Rebuilds ImageBean objects from a Parcel for ImageBean.CREATOR.
 */
package com.netease.vshow.android.lib.photoselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

class ImageBeanCreator implements Parcelable.Creator<ImageBean> {

	@Override
	public ImageBean createFromParcel(Parcel in) {
		// Java evaluates arguments left to right, so the two strings and two longs are read in the
		// order they were written.
		return new ImageBean(in.readString(), in.readString(), in.readLong(), in.readLong());
	}

	@Override
	public ImageBean[] newArray(int size) {
		return new ImageBean[size];
	}
}
