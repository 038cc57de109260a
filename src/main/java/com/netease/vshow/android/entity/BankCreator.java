/*
 * Rebuilds a Bank from a Parcel by reading name, icon and channel in the order Bank.writeToParcel
 * wrote them, and makes typed Bank arrays on request.
 */
package com.netease.vshow.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class BankCreator implements Parcelable.Creator<Bank> {
	@Override
	public Bank createFromParcel(Parcel source) {
		Bank bank = new Bank();
		bank.setBankName(source.readString());
		bank.setIconName(source.readString());
		bank.setPayChannel(source.readString());
		return bank;
	}

	@Override
	public Bank[] newArray(int size) {
		return new Bank[size];
	}
}
