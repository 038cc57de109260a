/*
 * Serializable holder for a region's name and whether it is selected. isSelected starts false, so
 * a new instance reads as unselected until setSelected(true) is called.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * 地区数据实体类
 */
public class RegionEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String regionName;
    private boolean isSelected = false;

    public String getRegionName() {
        return regionName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
