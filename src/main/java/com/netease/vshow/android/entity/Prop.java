/*
 * Describes a shop or backpack item: its ids, category, pricing, status, use type and optional
 * ShopFavour, plus the code constants that its int and string fields are compared against. Every
 * field is set and read through plain accessors with no checks, so a value outside the listed
 * constants is stored as is.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class Prop implements Serializable {

	/**
	 * Equals the int default, so a Prop whose exclusive field is never set reads as EXCLUSIVE_NO.
	 */
	public static final int EXCLUSIVE_NO = 0;
	/**
	 * svip单独道具
	 */
	public static final int EXCLUSIVE_VIP = 1;
	/**
	 * 活动道具
	 */
	public static final int EXCLUSIVE_ACTIVITY = 2;

	/* 皇冠id */
	public static final int EQUIP_ID_VIP = 1;

	/* 座驾id */
	public static final int EQUIP_ID_CAR = 2;

	/* 勋章id */
	public static final int EQUIP_ID_FAMILY_BADGE = 3;

	/* 波波卡id */
	public static final int EQUIP_ID_BOBO_CARD = 4;

	/* 入场特效id */
	public static final int EQUIP_ID_ENTER_FULL = 5;

	/**
	 * 皇家道具
	 */
	public static final String CATEGORY_VIP = "vip";
	/**
	 * 座驾道具
	 */
	public static final String CATEGORY_CAR = "car";
	/**
	 * 普通道具
	 */
	public static final String CATEGORY_PROP = "prop";
	/**
	 * 装扮
	 */
	public static final String CATEGORY_DRESS = "dress";
	/**
	 * 骑士勋章
	 */
	public static final String CATEGORY_KNIGHT = "knight";

	/**
	 * 道具按照天来用
	 */
	public static final int USE_TYPE_DURATION = 0;

	/**
	 * 道具按照数量来用
	 */
	public static final int USE_TYPE_COUNT = 1;

	/* 道具不在背包 */
	public final static int PACK_TYPE_NO = 0;

	/* 道具在背包，有协议包 */
	public final static int PACK_TYPE_VIP = 1;

	/* 道具在背包，无协议包 */
	public final static int PACK_TYPE_OTHER = 2;

	/* 天 */
	public final static String UNIT_DAY = "d";

	/* 月 */
	public final static String UNIT_MONTH = "m";

	/* 年 */
	public final static String UNIT_YEAR = "y";

	/**
	 * The static constants above are not part of the serialized form; only the instance fields
	 * below are written.
	 */
	private static final long serialVersionUID = -797437250916407829L;

	private String brief;

	/**
	 * The CATEGORY_ constants are Strings, so matching this field against them needs equals rather
	 * than ==.
	 */
	private String category;

	private long createTime;

	private String description;

	/**
	 * Sits alongside the EQUIP_ID_ constants, which run from 1 to 5; the default 0 matches none of
	 * them.
	 */
	private int equipId;

	private int exclusive;

	private String image;

	private int itemId;

	private String name;

	/**
	 * The default 0 equals PACK_TYPE_NO, so an unset item reads as PACK_TYPE_NO.
	 */
	private int packType;

	/**
	 * Month and year prices are separate doubles; nothing here derives one from the other.
	 */
	private double priceMonth;

	private double priceYear;

	/**
	 * Null until set, so callers must check it. Once set, ShopFavour must itself be Serializable,
	 * or serializing this Prop throws NotSerializableException.
	 */
	private ShopFavour shopFavour = null;

	private int status;

	/**
	 * The default 0 equals USE_TYPE_DURATION, so an item with no use type set reads as
	 * USE_TYPE_DURATION rather than USE_TYPE_COUNT.
	 */
	private int useType;

	/**
	 * 领取完是否直接使用了
	 */
	private boolean autoUse;

	/**
	 * 道具是否属于SVip商城
	 */
	private boolean isInSVipMall = false;

	public String getBrief() {
		return brief;
	}

	public String getCategory() {
		return category;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getDescription() {
		return description;
	}

	public int getEquipId() {
		return equipId;
	}

	public int getExclusive() {
		return exclusive;
	}

	public String getImage() {
		return image;
	}

	public int getItemId() {
		return itemId;
	}

	public String getName() {
		return name;
	}

	public int getPackType() {
		return packType;
	}

	public double getPriceMonth() {
		return priceMonth;
	}

	public double getPriceYear() {
		return priceYear;
	}

	public ShopFavour getShopFavour() {
		return shopFavour;
	}

	public int getStatus() {
		return status;
	}

	public int getUseType() {
		return useType;
	}

	public boolean isAutoUse() {
		return autoUse;
	}

	public boolean isInSVipMall() {
		return isInSVipMall;
	}

	public void setAutoUse(boolean autoUse) {
		this.autoUse = autoUse;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEquipId(int equipId) {
		this.equipId = equipId;
	}

	public void setExclusive(int exclusive) {
		this.exclusive = exclusive;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setInSVipMall(boolean isInSVipMall) {
		this.isInSVipMall = isInSVipMall;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackType(int packType) {
		this.packType = packType;
	}

	public void setPriceMonth(double priceMonth) {
		this.priceMonth = priceMonth;
	}

	public void setPriceYear(double priceYear) {
		this.priceYear = priceYear;
	}

	public void setShopFavour(ShopFavour shopFavour) {
		this.shopFavour = shopFavour;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUseType(int useType) {
		this.useType = useType;
	}
}
