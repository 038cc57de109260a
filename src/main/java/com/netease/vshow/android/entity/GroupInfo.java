/*
 * Holds one chat group's profile: ids, name, avatar, introduction, notice, owner, creation time,
 * member counts, audit type, status, type, and whether the current user has joined. Every value
 * except the joined flag is kept as a String, including counts, ids and status codes. Callers
 * therefore compare against string forms such as "0" and must parse a value before doing
 * arithmetic on it. The accessors copy values in and out unchanged.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/*
 * 群信息
 */
public class GroupInfo implements Serializable {

	/**
	 * Fixed stream identifier of 1L, so stored GroupInfo objects stay readable after compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 1L;

	/** 管理员认证 */
	private String auditType;
	/** 群头像 */
	private String avatar;
	/** 群创建时间 */
	private String createTime;
	/** 群id */
	private String groupId;
	/** 群最大成员数 */
	private String groupMaxSize;
	/** 群成员数 */
	private String groupMemberCount;
	/** 群名称 */
	private String groupName;
	/** 群介绍 */
	private String introduction;
	/** 是否官方群 0 不是 1是官方 */
	private String isOffical;
	/** 群成员总数 */
	private String memberSize;
	/** 群公告 */
	private String notice;
	/** 群主id编号 */
	private String ownerId;
	/** 主播房间号 */
	private String roomId;
	/** 群状态0：正常（看房间号判断是否直播），1关闭（仅展示不可进入），2解散（从列表清除） */
	private String status;
	/** 群类型 普通群/主播群 0:无主/1：普通/2：主播群 */
	private String type;
	/** 是否已加群 */
	private boolean isJoin = false;

	public String getAuditType() {
		return auditType;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupMaxSize() {
		return groupMaxSize;
	}

	/**
	 * groupMemberCount and memberSize are separate fields that are set independently and can
	 * differ. Each getter returns only its own value.
	 */
	public String getGroupMemberCount() {
		return groupMemberCount;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getIsOffical() {
		return isOffical;
	}

	public String getMemberSize() {
		return memberSize;
	}

	public String getNotice() {
		return notice;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getRoomId() {
		return roomId;
	}

	/**
	 * status is a String, so a test for the closed state compares with "1" as in
	 * "1".equals(getStatus()). That form returns false instead of throwing when status is null.
	 */
	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	/**
	 * isJoin starts false and becomes true only through setJoin(true).
	 */
	public boolean isJoin() {
		return isJoin;
	}

	public void setAuditType(String auditType) {
		this.auditType = auditType;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupMaxSize(String groupMaxSize) {
		this.groupMaxSize = groupMaxSize;
	}

	public void setGroupMemberCount(String groupMemberCount) {
		this.groupMemberCount = groupMemberCount;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setIsOffical(String isOffical) {
		this.isOffical = isOffical;
	}

	public void setJoin(boolean isJoin) {
		this.isJoin = isJoin;
	}

	public void setMemberSize(String memberSize) {
		this.memberSize = memberSize;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

}
