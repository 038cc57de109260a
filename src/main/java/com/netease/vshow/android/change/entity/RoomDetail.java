/*
 * Serializable record with a long id and endTime, ints for level, type, score, status, sort,
 * count, maxCount and rank, and strings for title, nickname, content, avatar, cover, url, extra,
 * icon, summary, tag and remark. It does not extend BaseEntity, so its own extra field is not
 * connected to the one there. Each accessor stores or returns its field directly.
 */
package com.netease.vshow.android.change.entity;

import java.io.Serializable;

public class RoomDetail implements Serializable {

	private static final long serialVersionUID = -5060777279519105388L;

	private long id;
	private String title;
	private int level;
	/**
	 * 结束时间
	 */
	private long endTime;
	/**
	 * type, status and sort are plain ints; no constants or ranges are defined here, so any value
	 * is accepted.
	 */
	private int type;
	private String nickname;
	private int score;
	private int status;
	private String content;
	private String avatar;
	private String cover;
	private String url;
	private int sort;
	private int count;
	private String extra;
	private String icon;
	private String summary;
	private String tag;
	/**
	 * maxCount and count are set independently; nothing here keeps count at or below maxCount.
	 */
	private int maxCount;
	private String remark;
	/**
	 * 排名
	 */
	private int rank;

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * id is a long here, while ChannelInfo and MemberItem keep their ids as strings.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getId() {
		return id;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getCount() {
		return count;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getScore() {
		return score;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getContent() {
		return content;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getIcon() {
		return icon;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
