/*
 * Describes one gift that can be sent in a live room, with its price, images, effect, privilege
 * needs, a selection flag and a numeric type matching the TYPE_ constants or DIAMOND_RAIN. Those
 * codes are sparse (-1, 0 to 3, 6, 11 to 13, 15 and 9999), so code that checks a gift's kind
 * should compare against the constants rather than assume a contiguous range. A package gift lists
 * its contents as LinkGift entries, each holding a gift id and a count. LinkGift is a non-static
 * inner class that needs an enclosing Gift, which is why createLinkGift exists. All other members
 * read or write a field directly, with no validation.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;
import java.util.List;

/*
 * 礼物信息
 */

public class Gift implements Serializable {
	/**
	 * Fixed stream identifier, so saved Gift objects remain readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = -8523436689625721640L;
	// 钻石雨礼物类型
	public static final int DIAMOND_RAIN = -1;
	// 普通礼物
	public static final int TYPE_DEFAULT = 0;
	// 专属礼物
	public static final int TYPE_SPECIAL = 1;
	// 礼物包礼物
	public static final int TYPE_PACKAGE = 2;
	// 活动礼物
	public static final int TYPE_ACTIVITY = 3;
	// 众筹礼物
	public static final int TYPE_ZONGCHOU = 6;
	// 包包券礼物
	public static final int TYPE_BOBO_QUAN =11;
	// 全麦礼物
	public static final int TYPE_ALL_IN = 12;
	// 皮肤礼物
	public static final int TYPE_SKIN = 13;
	// 手机直播类型
	public static final int TYPE_MOBILE_LIVE = 15;
	// 免费白银玫瑰类型
	public static final int TYPE_FREE_FLOWER = 9999;

	/** 数量 */
	private int amount;
	/** 是否有角标：0:无，1:有 */
	private int cornerMark;
	/** 描述 */
	private String description;
	/** 特效ID */
	private int effect;
	/** 手机免费礼物数量 */
	private int freeFlowerNum;
	/** 手机免费礼物类型 */
	private int freeFlowerType;
	/** 所属礼物组 */
	private String giftGroup;
	/** 礼物ID */
	private int giftId;
	/**礼物包列表*/
	private List<LinkGift> giftPackageList;
	/** 图片ID */
	private String image;
	/** 图片地址 */
	private String imageUrl;
	/** 等级特权 */
	private int level = 1;
	/** 礼物名 */
	private String name;
	/** 使用礼物所需特权 */
	private String needFeature;
	/** 礼物价格 */
	private int price;
	/** 类型：0-普通礼物，1-专属礼物，2-礼物包，3-活动礼物 6-众筹礼物 11-包包券 12-全麦礼物*/
	private int type;
	/** 直播间展示类型 */
	private int roomShowType;
	/** 可赠送用户 0:都可以（所有地方都可以赠送） 1:手机主播（仅手机端可赠送）*/
	private int star;
	/** 状态 */
	private int status;
	/** 用户ID */
	private long userId;
	/** 是否选中 */
	private boolean isSelected = false;
	
	/**
	 * Calling new LinkGift() inside Gift binds the entry to this Gift as its enclosing instance.
	 * The returned item is not added to giftPackageList, so the caller has to insert it into the
	 * list.
	 */
	public LinkGift createLinkGift(){
		return new LinkGift();
	}

	public int getAmount() {
		return amount;
	}

	public int getCornerMark() {
		return cornerMark;
	}

	public String getDescription() {
		return description;
	}

	public int getEffect() {
		return effect;
	}

	public int getFreeFlowerNum() {
		return freeFlowerNum;
	}

	public int getFreeFlowerType() {
		return freeFlowerType;
	}

	public String getGiftGroup() {
		return giftGroup;
	}

	public int getGiftId() {
		return giftId;
	}

	/**
	 * Returns the stored list reference itself, or null until setGiftPackageList is called.
	 * Changing the returned list therefore changes this gift's package contents.
	 */
	public List<LinkGift> getGiftPackageList() {
		return giftPackageList;
	}

	public String getImage() {
		return image;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * level starts at 1, so a gift whose level was never set reports 1 rather than 0.
	 */
	public int getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public String getNeedFeature() {
		return needFeature;
	}

	public int getPrice() {
		return price;
	}

	public int getRoomShowType() {
		return roomShowType;
	}
	
	public int getStar() {
		return star;
	}

	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}

	public long getUserId() {
		return userId;
	}
	
	/**
	 * 获取Gift 的选中状态
	 */
	public boolean isSelected(){
		// isSelected starts false and changes only through setSelected.
		return isSelected;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCornerMark(int cornerMark) {
		this.cornerMark = cornerMark;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEffect(int effect) {
		this.effect = effect;
	}

	public void setFreeFlowerNum(int freeFlowerNum) {
		this.freeFlowerNum = freeFlowerNum;
	}

	public void setFreeFlowerType(int freeFlowerType) {
		this.freeFlowerType = freeFlowerType;
	}

	public void setGiftGroup(String giftGroup) {
		this.giftGroup = giftGroup;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public void setGiftPackageList(List<LinkGift> giftPackageList) {
		this.giftPackageList = giftPackageList;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNeedFeature(String needFeature) {
		this.needFeature = needFeature;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setRoomShowType(int roomShowType) {
		this.roomShowType = roomShowType;
	}
	
	/**
	 * 设置Gift 的选中状态
	 * @param isSelected 是否选中
	 */
	public void setSelected(boolean isSelected){
		this.isSelected = isSelected;
	}

	public void setStar(int star) {
		this.star = star;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * 礼物包中的一项：礼物ID和数量
	 */
	public class LinkGift implements Serializable {

		/**
		 * Serializing a LinkGift also writes its hidden reference to the enclosing Gift; this
		 * works because Gift is itself Serializable.
		 */
		private static final long serialVersionUID = 8401858772415754668L;
		/**
		 * Public field for the packaged gift's id, assigned directly instead of through a setter.
		 */
		public int id;
		/**
		 * How many of that gift the package holds; it is 0 unless assigned.
		 */
		public int num;

	}
	
}
