/*
 * Serializable record for one entry of an activity ranking: the user, their rank and score, the
 * collection and room they belong to, and whether the row is the viewer's own (TYPE_SELF) or
 * someone else's (TYPE_OTHER). Apart from plain getters and setters, the only logic is equals,
 * which treats two entries as the same when they share an activityId.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * 活动赠送-排名
 */
public class ActivityRank implements Serializable {

	private static final long serialVersionUID = 2578073187248652894L;
	public static final int TYPE_SELF = 1;
	public static final int TYPE_OTHER = 0;
	
	private int activityId;
    private long userId; // 用户ID
    private String nick; // 用户昵称
    private int anchorLevel; // 用户等级
    private long collectionId;
    private int type; // 榜单类型，见TYPE_SELF/TYPE_OTHER
    private int collectionType;
    private int rank;// 排名
    private int score;// 分数
    private int roomId;
	
	public int getActivityId() {
		return activityId;
	}
	public int getAnchorLevel() {
		return anchorLevel;
	}
	public long getCollectionId() {
		return collectionId;
	}
	public int getCollectionType() {
		return collectionType;
	}
	public String getNick() {
		return nick;
	}
	public int getRank() {
		return rank;
	}
	public int getRoomId() {
		return roomId;
	}
	public int getScore() {
		return score;
	}
	public int getType() {
		return type;
	}
	public long getUserId() {
		return userId;
	}
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
	public void setAnchorLevel(int anchorLevel) {
		this.anchorLevel = anchorLevel;
	}
	public void setCollectionId(long collectionId) {
		this.collectionId = collectionId;
	}
	public void setCollectionType(int collectionType) {
		this.collectionType = collectionType;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	/**
	 * Only activityId is compared, so two rows for different users in the same activity count as
	 * equal; a null or non-ActivityRank argument gives false. Any list lookup or removal that uses
	 * equals therefore matches by activity, not by user.
	 */
	@Override
	public boolean equals(Object o) {
		boolean flag = false;
		if(o != null && o instanceof ActivityRank){
			ActivityRank temp = (ActivityRank)o;
			if(this.activityId == temp.getActivityId()){
				flag = true;
			}
		}
		return flag;
	}
}
