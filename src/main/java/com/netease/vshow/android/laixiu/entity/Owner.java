/*
 * A UserInfo subclass that adds a family id and a feature-code string, both reached through plain
 * getters and setters.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

/**
 * 主持人
 * 
 */
public class Owner extends UserInfo implements Serializable {
	private static final long serialVersionUID = 8836321480889658908L;

	private int familyId;//家族id
	private String featureCodes;//能力代码

	public int getFamilyId() {
		return familyId;
	}

	public String getFeatureCodes() {
		return featureCodes;
	}

	public void setFamilyId(int familyId) {
		this.familyId = familyId;
	}

	public void setFeatureCodes(String featureCodes) {
		this.featureCodes = featureCodes;
	}

}
