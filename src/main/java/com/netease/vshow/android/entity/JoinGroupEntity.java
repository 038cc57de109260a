/*
 * Bundles a group's GroupInfo with whether the user has joined it and an open-group status code.
 * groupInfo starts null and the joined flag starts false, so callers must check for null before
 * reading group details.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class JoinGroupEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private GroupInfo groupInfo = null;
	private boolean hasJoinedGroup = false;
	/**
	 * openGroupStatus starts at 0, and this class defines no meaning for its values.
	 */
	private int openGroupStatus = 0;

	public GroupInfo getGroupInfo() {
		return groupInfo;
	}

	public int getOpenGroupStatus() {
		return openGroupStatus;
	}

	public boolean isHasJoinedGroup() {
		return hasJoinedGroup;
	}
	
	public void setGroupInfo(GroupInfo groupInfo) {
		this.groupInfo = groupInfo;
	}

	public void setHasJoinedGroup(boolean hasJoinedGroup) {
		this.hasJoinedGroup = hasJoinedGroup;
	}
	
	public void setOpenGroupStatus(int openGroupStatus) {
		this.openGroupStatus = openGroupStatus;
	}

}
