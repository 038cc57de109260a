/*
 * Carries a category's id and display name, plus a province list that is created empty with the
 * object and never replaced; the getter hands out that same list.
 */
package com.netease.vshow.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One category tab of the classic home list (typeId, typeName), with the provinces its region filter offers.
 */
public class AnchorTypeItem {
	private String typeId;
	private String name;
	private final List<ProvinceInfo> provinceInfoList = new ArrayList<ProvinceInfo>();

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The live list of provinces: the parser adds to it. */
	public List<ProvinceInfo> getProvinceInfoList() {
		return provinceInfoList;
	}
}
