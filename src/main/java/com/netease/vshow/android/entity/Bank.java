/*
 * Parcelable holder for a bank option: display name, the name of a local icon, and the payment
 * channel key. writeToParcel writes the three strings in a fixed order and BankCreator reads them
 * back in that same order, so a new field has to be added in both places.
 */
package com.netease.vshow.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Bank implements Parcelable {
	private String bankName; // 银行名称
	private String iconName; // 本地图标名称
	private String payChannel; // 支付渠道key

	@Override
	public int describeContents() {
		return 0;
	}

	public String getBankName() {
		return bankName;
	}

	public String getIconName() {
		return iconName;
	}

	public String getPayChannel() {
		return payChannel;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	@Override
	public String toString() {
		return "bank name:" + bankName + ",bank icon:" + iconName
				+ ",bank channel:" + payChannel;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Name, icon, channel: createFromParcel reads in exactly this order, and swapping two
		// writes would swap the values on the other side.
		dest.writeString(bankName);
		dest.writeString(iconName);
		dest.writeString(payChannel);
	}

	/**
	 * The Parcelable framework finds this static CREATOR field to rebuild instances; the work is
	 * done by the package-private BankCreator.
	 */
	public static final Parcelable.Creator<Bank> CREATOR = new BankCreator();

}
