/*
 * Serializable holder of gift fields: three strings and an image URL, a long price and timestamp,
 * and int count, rank and level. It extends BaseEntity, so each instance also carries the
 * inherited code, message, extra and token.
 */
package com.netease.vshow.android.change.entity;

import java.io.Serializable;

/**
 * Serializable is already inherited from BaseEntity, so naming the interface again here changes
 * nothing at runtime.
 */
public class GiftItem extends BaseEntity implements Serializable {
	/**
	 * Serial UIDs are checked per class, so sharing this value with AudioSample and MemberItem
	 * causes no clash.
	 */
	private static final long serialVersionUID = 201609081404L;

	private String name;
	private String description;
	private String giftId;
	private long timestamp;
	private long price;
	private String imageUrl;
	private int count;
	private int rank;
	private int level;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public String getGiftId() {
		return giftId;
	}
}
