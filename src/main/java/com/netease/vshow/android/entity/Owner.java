/*
 * Extends UserInfo with a family id and a featureCodes string kept as given. Its familyId is an
 * int, while LiveAnchor stores the same name as a long.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class Owner extends UserInfo implements Serializable {
	private static final long serialVersionUID = 8836321480889658908L;
	private int familyId;
	private String featureCodes;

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
