/*
 * Carries the monthly and yearly guard prices with an item id, as plain serializable ints with
 * direct getters and setters.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class GuardInfoEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Prices are bare ints with no unit defined here, and they stay 0 until set.
	 */
	private int guardPriceMonth;
	private int guardPriceYear;
	private int itemId;

	public int getGuardPriceMonth() {
		return guardPriceMonth;
	}

	public int getGuardPriceYear() {
		return guardPriceYear;
	}

	public int getItemId() {
		return itemId;
	}

	public void setGuardPriceMonth(int guardPriceMonth) {
		this.guardPriceMonth = guardPriceMonth;
	}

	public void setGuardPriceYear(int guardPriceYear) {
		this.guardPriceYear = guardPriceYear;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

}
