/*
 * Serializable bean for one gift of the SVIP mall, filled field by field through its setters and
 * read back through its getters. Every field defaults to 0, 0.0 or null until its setter is
 * called, and giftGroup and status have setters only.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * SVIP商城礼物
 */
public class SVipMallGift implements Serializable {
	/**
	 * Fixed serial version, so serialized instances stay readable as long as the field layout
	 * matches.
	 */
	private static final long serialVersionUID = 3329874160157563913L;
	private int giftId;// 礼物ID
	private String name;// 礼物名称
	private int type;
	private String imageUrl;// icon路径
	private int effect;
	private double price;// 价格
	private String giftGroup;
	private int status;
	/**
	 * Per-day purchase cap as a plain int; 0 is also what an unset value reads as.
	 */
	private int dayBuyLimit;// 每日限购

	public int getDayBuyLimit() {
		return dayBuyLimit;
	}

	public int getEffect() {
		return effect;
	}

	public int getGiftId() {
		return giftId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return name;
	}

	public double getPrice() {
		return price;
	}

	public int getType() {
		return type;
	}

	public void setDayBuyLimit(int dayBuyLimit) {
		this.dayBuyLimit = dayBuyLimit;
	}

	public void setEffect(int effect) {
		this.effect = effect;
	}

	public void setGiftGroup(String giftGroup) {
		this.giftGroup = giftGroup;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}
}
