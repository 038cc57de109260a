/*
 * Serializable holder pairing an activity's numeric id with its title, set and read through plain
 * accessors with no checks.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class VshowActivity implements Serializable {
	private static final long serialVersionUID = -7884411986862562885L;
	
	private int activityId;
	private String title;
	
	public int getActivityId() {
		return activityId;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
}
