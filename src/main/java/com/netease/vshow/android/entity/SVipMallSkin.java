/*
 * Represents a skin sold in the mall as a kind of SVipMallGift. It overrides the parent's
 * accessors for gift id, name, price, image, effect, daily buy limit and type so they read and
 * write fields declared here. It also adds a skin id, a skin code and a mall type. getName and
 * setName map onto giftName, so code that handles this as a mall gift shows the linked gift's
 * name.
 */
package com.netease.vshow.android.entity;

public class SVipMallSkin extends SVipMallGift {
	private static final long serialVersionUID = -5641364196516080985L;
	private int giftId;// 关联的礼物ID
	private int skinId;// 皮肤ID
	private String skinCode;// 皮肤code
	private double price;// 价格
	private String giftName;// 礼物名称
	private String imageUrl;// icon路径
	private int effect;
	/**
	 * Only stored and returned; nothing in this class enforces the limit.
	 */
	private int dayBuyLimit;
	private int mallType;
	private int type;
	
	@Override
	public int getDayBuyLimit() {
		return dayBuyLimit;
	}
	
	@Override
	public int getEffect() {
		return effect;
	}

	@Override
	public int getGiftId() {
		return giftId;
	}

	@Override
	public String getImageUrl() {
		return imageUrl;
	}
	
	public int getMallType() {
		return mallType;
	}

	/**
	 * Returns giftName, so any SVipMallGift-typed caller gets the associated gift's name as the
	 * item name.
	 */
	@Override
	public String getName() {
		return giftName;
	}

	@Override
	public double getPrice() {
		return price;
	}

	public String getSkinCode() {
		return skinCode;
	}

	public int getSkinId() {
		return skinId;
	}
	
	@Override
	public int getType() {
		return type;
	}

	@Override
	public void setDayBuyLimit(int dayBuyLimit) {
		this.dayBuyLimit = dayBuyLimit;
	}

	@Override
	public void setEffect(int effect) {
		this.effect = effect;
	}

	@Override
	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	@Override
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setMallType(int mallType) {
		this.mallType = mallType;
	}

	@Override
	public void setName(String giftName) {
		this.giftName = giftName;
	}

	@Override
	public void setPrice(double price) {
		this.price = price;
	}

	public void setSkinCode(String skinCode) {
		this.skinCode = skinCode;
	}

	public void setSkinId(int skinId) {
		this.skinId = skinId;
	}

	@Override
	public void setType(int type) {
		this.type = type;
	}
}
