/*
 * A serializable record for one item in a user's inventory, holding its category, status, price,
 * validity period, equipped flag and gift details. It only stores values; no field is computed
 * from another, so status, remainDays and expireTime stay as the caller sets them.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * 用户背包物品
 * 
 * isPermanent 此物品是否是永久物品, 默认为否
 */
public class UserItem implements Serializable {

	/**
	 * Stream version for Java serialization; changing it breaks reading of instances serialized
	 * earlier.
	 */
	private static final long serialVersionUID = 1388459847616043021L;

	/**
	 * Values for the status field. The two expired states are negative, while new and in-use are 0
	 * and 1.
	 */
	public static final int STATUS_INIT = 0; // new

	public static final int STATUS_USE = 1; // 使用中

	public static final int STATUS_EXPIRE = -1; // 过期

	public static final int STATUS_EXPIRE_HIDDEN = -2; // 过期并隐藏

	//背包的物品种类
	public static final String CATEGORY_KNIGHT = "knight"; // 骑士
	public static final String CATEGORY_DRESS = "dress"; // 酷装
	public static final String CATEGORY_PROP = "prop";	// 道具
	public static final String CATEGORY_VIP = "vip";
	public static final String CATEGORY_CAR = "car"; // 坐骑

	/**
	 * A numeric id here, unlike the String userId in User4Notice and UserInfo.
	 */
	private long userId;

	/**
	 * Kept separately from itemId. It is the id of this user's own entry, while itemId holds the
	 * catalogue item's id.
	 */
	private int userItemId;

	private int itemId;

	/**
	 * Expected to hold one of the CATEGORY_ constants, though setCategory accepts any string.
	 */
	private String category; // knight, dress ...

	private String name;

	private String description;

	/**
	 * Expected to hold one of the STATUS_ constants; starts at 0, which is STATUS_INIT.
	 */
	private int status;

	private int remainDays;

	private int exclusive;

	private String image;

	private long price; // 原价

	/**
	 * Defaults to false. No code in this class checks it against expireTime or remainDays.
	 */
	private boolean isPermanent;	//是否是永久物品

	// 时间属性
	private long startTime;

	private long expireTime;

	/**
	 * A count whose meaning depends on durationUnit; the class never turns the pair into a
	 * timestamp.
	 */
	private int durationLen; // 有效期长度

	private String durationUnit;

	private long createTime;

	private String brief; // 该物品的简短描述

	/**
	 * Stored apart from status, so being equipped and having STATUS_USE are not kept in step here.
	 */
	private boolean equiped;// 是否已在使用

	private boolean hasGift;
	
	/**
	 * Starts at 0; its accessors are named getGetGiftType and setGetGiftType because the field
	 * name itself begins with "get".
	 */
	private int getGiftType = 0;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getExclusive() {
		return exclusive;
	}

	public void setExclusive(int exclusive) {
		this.exclusive = exclusive;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public int getDurationLen() {
		return durationLen;
	}

	public void setDurationLen(int durationLen) {
		this.durationLen = durationLen;
	}

	public String getDurationUnit() {
		return durationUnit;
	}

	public void setDurationUnit(String durationUnit) {
		this.durationUnit = durationUnit;
	}

	public int getRemainDays() {
		return remainDays;
	}

	public void setRemainDays(int remainDays) {
		this.remainDays = remainDays;
	}

	public boolean isEquiped() {
		return equiped;
	}

	public void setEquiped(boolean equiped) {
		this.equiped = equiped;
	}

	public boolean isHasGift() {
		return hasGift;
	}

	public void setHasGift(boolean hasGift) {
		this.hasGift = hasGift;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public int getUserItemId() {
		return userItemId;
	}

	public void setUserItemId(int userItemId) {
		this.userItemId = userItemId;
	}

	public boolean isPermanent() {
		return isPermanent;
	}

	public void setPermanent(boolean isPermanent) {
		this.isPermanent = isPermanent;
	}

	public int getGetGiftType() {
		return getGiftType;
	}

	public void setGetGiftType(int getGiftType) {
		this.getGiftType = getGiftType;
	}
	
}
