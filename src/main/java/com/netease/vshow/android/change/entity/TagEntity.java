/*
 * A serializable tag whose key, label, value, count, order and selection flag are public fields
 * read and written directly. Getters exist only for value and count, and selected starts false.
 */
package com.netease.vshow.android.change.entity;

import java.io.Serializable;

public class TagEntity implements Serializable {
    private static final long serialVersionUID = -7188270558443739436L;
    public String             key;
    public String             label;
    public int                count;
    public int                order;
    public boolean              selected = false;
    public String value;
    public String getValue() {
        return value;
    }
    public int getCount() {
        return count;
    }
}
