package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * One recharge option, pairing a cash amount in money with the BoBi coins it buys.
 */
public class RechargeItem implements Serializable{

	private static final long serialVersionUID = 2563434657742417856L;

	private String cashId;
	private long boCoin;
	/**
	 * A double, so rounding can occur; format it for display rather than comparing it exactly.
	 */
	private double money;
	/**
	 * Marks the option chosen in advance; nothing here enforces a single default across a list.
	 */
	private boolean isDefault = false;
	
	/**
	 * @return the boCoin
	 */
	public long getBoCoin() {
		return boCoin;
	}
	/**
	 * @return the cashId
	 */
	public String getCashId() {
		return cashId;
	}
	/**
	 * @return the money
	 */
	public double getMoney() {
		return money;
	}
	/**
	 * @return the isDefault
	 */
	public boolean isDefault() {
		return isDefault;
	}
	/**
	 * @param boCoin the boCoin to set
	 */
	public void setBoCoin(long boCoin) {
		this.boCoin = boCoin;
	}
	/**
	 * @param cashId the cashId to set
	 */
	public void setCashId(String cashId) {
		this.cashId = cashId;
	}
	/**
	 * @param isDefault the isDefault to set
	 */
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	/**
	 * @param money the money to set
	 */
	public void setMoney(double money) {
		this.money = money;
	}
	
	
	
}
