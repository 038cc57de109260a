/*
 * Holds one province entry with its id, full name and short name, plus a selection flag. Unlike
 * most entities here, it is not Serializable.
 */
package com.netease.vshow.android.entity;

public class ProvinceInfo {
	private int pid;// 省份ID
	private String province;// 省份名称
	private String shortName;// 省份简称
	/**
	 * Starts false and changes only through setSelected; nothing here clears other entries when
	 * one is selected.
	 */
	private boolean isSelected;

	public int getPid() {
		return pid;
	}

	public String getProvince() {
		return province;
	}

	public String getShortName() {
		return shortName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
}
