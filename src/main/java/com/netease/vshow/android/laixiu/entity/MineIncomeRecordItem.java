/*
 * One serializable income record: a cash amount stored as a double and its date kept as text.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

public class MineIncomeRecordItem implements Serializable {

	private static final long serialVersionUID = 3843245915601735968L;

	private double cash;
	private String date;

	public double getCash() {
		return cash;
	}

	public String getDate() {
		return date;
	}

	public void setCash(double cash) {
		this.cash = cash;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
