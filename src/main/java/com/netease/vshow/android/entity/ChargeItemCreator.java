/*
 * Rebuilds a ChargeItem by reading bobi, rmb and cashId in the order ChargeItem.writeToParcel
 * wrote them, and makes typed arrays on request.
 */
package com.netease.vshow.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ChargeItemCreator implements Parcelable.Creator<ChargeItem> {

	@Override
	public ChargeItem createFromParcel(Parcel source) {
		ChargeItem item = new ChargeItem();
		item.bobi = source.readString();
		item.rmb = source.readString();
		item.cashId = source.readString();
		return item;
	}

	@Override
	public ChargeItem[] newArray(int size) {
		return new ChargeItem[size];
	}

}
