/*
 * A serializable description of an Intent as action, flags, category and data, kept alongside an
 * optional live Intent. Java deserialization leaves the transient intent field null. After a
 * serialize and deserialize round trip, getIntent returns null, and only the four stored fields
 * survive to rebuild one.
 */
package com.netease.vshow.android.change.entity;

import android.content.Intent;

import java.io.Serializable;

public class IntentEntity implements Serializable {

    private static final long serialVersionUID = 835803303667085628L;

    private String action;

    /**
     * Plain int defaulting to 0 and stored exactly as passed, with no masking or validation.
     */
    private int flags;

    private String category;

    private String data;

    /**
     * Intent is Parcelable but not Serializable, so it is not written when this object is
     * serialized.
     */
    private transient Intent intent;

    public String getAction() {
        return action;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getFlags() {
        return flags;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public Intent getIntent() {
        return intent;
    }

}
