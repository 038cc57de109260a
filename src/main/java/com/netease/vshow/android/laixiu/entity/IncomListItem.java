/*
 * One serializable row of an income list, either a day row or a month row depending on type, with
 * its title, month text, day of week and amount.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

public class IncomListItem implements Serializable {

	private static final long serialVersionUID = -7805076276057745830L;
	public static final int DAY_OF_WEEK_NULL = 0;

	public static final int TYPE_COUNT = 2;
	public static final int TYPE_DAY = 0;
	public static final int TYPE_MONTH = 1;

	private double income;
	private String month;
	private String title;
	private int type = TYPE_DAY;
	/**
	 * A new row reads TYPE_DAY and DAY_OF_WEEK_NULL (both 0) until the setters change them.
	 */
	private int dayOfWeek = DAY_OF_WEEK_NULL;

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public double getIncome() {
		return income;
	}

	/**
	 * The cast drops the fraction toward zero, so 12.9 gives 12 and -3.7 gives -3. NaN gives 0,
	 * and values beyond the long range clamp to its limits.
	 */
	public long getIncomeLong() {
		return (long) income;
	}

	public String getMonth() {
		return month;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public void setIncome(double income) {
		this.income = income;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

}
