/*
 * Serializable holder of an int total and three strings (label, id, remark); each setter stores
 * its argument unchanged, nulls included, and each getter returns the stored field.
 */
package com.netease.vshow.android.change.entity;

import java.io.Serializable;

public class ChannelInfo implements Serializable{
	private static final long serialVersionUID = -5686113424840813869L;

	private int total;
	private String label;
	private String id;
	private String remark;

	public String getLabel() {
		return label;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getTotal() {
		return total;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}
}
