/*
 * Parcelable charge option made of coin amount, RMB amount and a cash id, all kept as strings,
 * plus static helpers that add or remove thousands separators.
 */
package com.netease.vshow.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargeItem implements Parcelable {
	public String bobi;
	public String rmb;
	public String cashId;

	/**
	 * Sign and decimal part are removed, commas go in from the right every three digits, then both
	 * come back. Trace for "-1234567.89": body "1234567" reversed is "7654321", becomes
	 * "765,432,1", reversed gives "1,234,567", result "-1,234,567.89". A null argument throws
	 * NullPointerException.
	 */
	public static String addComma(String ssrc) {
		boolean minus = false;
		if (ssrc.startsWith("-")) {
			ssrc = ssrc.substring(1, ssrc.length());
			minus = true;
		}
		String post = null;
		if (ssrc.indexOf('.') != -1) {
			post = ssrc.substring(ssrc.indexOf('.'));
			ssrc = ssrc.substring(0, ssrc.indexOf('.'));
		}
		StringBuilder sb = new StringBuilder(ssrc);
		sb.reverse();
		for (int i = 3; i < sb.length(); i += 4)
			sb.insert(i, ',');
		sb.reverse();
		if (minus)
			sb.insert(0, '-');
		if (post != null)
			sb.append(post);
		return sb.toString();
	}

	/**
	 * Returns null for null input; otherwise every comma is removed, undoing addComma.
	 */
	public static String deleteComma(String ssrc) {
		if (ssrc != null)
			return ssrc.replace(",", "");
		return ssrc;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bobi);
		dest.writeString(rmb);
		dest.writeString(cashId);
	}

	public static final Parcelable.Creator<ChargeItem> CREATOR = new ChargeItemCreator();
}
