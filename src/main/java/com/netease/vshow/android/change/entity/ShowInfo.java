/*
 * Serializable record that extends BaseEntity and adds a long id and timestamp, text fields, int
 * counters and paging values, and three lists of other holders: AudioSample under images,
 * MemberItem under items and GiftItem under comments. Setters store list references as given and
 * getters return those same lists, so callers share them. For the record to serialize, the List
 * implementation passed in must also be Serializable; each of the three element types already is.
 */
package com.netease.vshow.android.change.entity;

import java.io.Serializable;
import java.util.List;

public class ShowInfo extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 201609081438L;

	private long id;
	private String title;
	private String subtitle;
	private String cover;
	private String description;
	private int total;
	private String remark;
	/**
	 * 第几名
	 */
	private int rank;
	/**
	 * Holds AudioSample elements; it stays null until setImages is called.
	 */
	private List<AudioSample> images;
	/**
	 * page, size, count and total are independent ints; nothing here computes one from another or
	 * checks their ranges.
	 */
	private int page;
	private int count;
	private int status;
	private int size;
	private String tag;
	private String name;
	private String url;
	private List<MemberItem> items;
	private int priority;
	private String author;
	/**
	 * extra3 is separate from the extra field inherited from BaseEntity; each has its own
	 * accessors.
	 */
	private String extra3;
	/**
	 * Holds GiftItem elements, and each of them also carries BaseEntity's fields.
	 */
	private List<GiftItem> comments;

	private long timestamp;

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setImages(List<AudioSample> images) {
		this.images = images;
	}

	public String getRemark() {
		return remark;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public void setComments(List<GiftItem> comments) {
		this.comments = comments;
	}

	public String getExtra3() {
		return extra3;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setItems(List<MemberItem> items) {
		this.items = items;
	}

	public String getTag() {
		return tag;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor() {
		return author;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getCount() {
		return count;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getDescription() {
		return description;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCover() {
		return cover;
	}

	public int getTotal() {
		return total;
	}

	public List<AudioSample> getImages() {
		return images;
	}

	public int getStatus() {
		return status;
	}

	public List<GiftItem> getComments() {
		return comments;
	}

	public int getPage() {
		return page;
	}

	public List<MemberItem> getItems() {
		return items;
	}

	public long getId() {
		return id;
	}

	public int getSize() {
		return size;
	}

	public String getTitle() {
		return title;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
}
