/*
 * A serializable name-and-count pair extending BaseEntity, stored without validation. count stays
 * 0 and name null until they are set.
 */
package com.netease.vshow.android.change.entity;

import java.io.Serializable;

public class CountEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = -5073139627730283843L;
    private String            name;
    private int               count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
