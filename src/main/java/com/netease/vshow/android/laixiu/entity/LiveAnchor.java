/*
 * A UserInfo with anchor extras: sex, intro, cover URL and a config string, plus a coarse level
 * bucket derived from the inherited anchor level.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

public class LiveAnchor extends UserInfo implements Serializable {
	
	private static final long serialVersionUID = 8836321480889658908L;
	
	public static final int TYPE_ANCHOR_STAR = 1;
	public static final int TYPE_ANCHOR_DIAMOND = 2;
	public static final int TYPE_ANCHOR_CROWN = 3;

	private int sex;
	private String intro;
	private String liveCoverUrl;
	private String config;

	public String getConfig() {
		return config;
	}

	public String getIntro() {
		return intro;
	}

	public int getLevel() {
		// Buckets the inherited anchorLevel: up to 5 gives 1, 6 to 10 gives 2, and above 10 gives
		// 3. For example, 7 gives 2, while zero and negatives give 1. The results match the values
		// of TYPE_ANCHOR_STAR, TYPE_ANCHOR_DIAMOND and TYPE_ANCHOR_CROWN.
		final int level;
		if (anchorLevel <= 5)
			level = 1;
		else if (anchorLevel <= 10)
			level = 2;
		else
			level = 3;
		return level;
	}

	public String getLiveCoverUrl() {
		return liveCoverUrl;
	}

	public int getSex() {
		return sex;
	}

	public void setConfig(String config) {
		this.config = config;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setLiveCoverUrl(String liveCoverUrl) {
		this.liveCoverUrl = liveCoverUrl;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

}
