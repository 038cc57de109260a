/*
 * A serializable share item extending BaseEntity with name, title, URL, description, size, token2,
 * locked/pinned/muted flags, and numeric code, weight and sort. The accessors are uneven. locked
 * and sort have setters but no getters. The int code is written by setCode2 and read by getCode3,
 * so callers must pair those two names.
 */
package com.netease.vshow.android.change.entity;

import java.io.Serializable;

public class ShareEntity extends BaseEntity implements Serializable {

    /**
     * Fixed serial version, so stored instances stay readable while the field layout remains
     * compatible.
     */
    private static final long serialVersionUID = -1627907313030293844L;

    private String            name;

    private String            title;

    private String            url;

    /**
     * Write-only here: setLocked stores the value, but the class offers no getter for it.
     */
    private boolean           locked;

    private int               size;

    private String            token2;

    private boolean           pinned;

    private String            description;

    /**
     * The only numeric code in this class. setCode2 stores it and getCode3 returns it; for
     * example, setCode2(5) then getCode3() gives 5.
     */
    private int               code;

    private int               weight;

    /**
     * Write-only here, like locked: setSort stores it with no matching getter.
     */
    private int               sort;
    
    private boolean           muted;
    
    public int getCode3() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setCode2(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public String getTitle() {
        return title;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public String getDescription() {
        return description;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSize() {
        return size;
    }

    public void setToken2(String token2) {
        this.token2 = token2;
    }

    public boolean isPinned() {
        return pinned;
    }

    public String getUrl() {
        return url;
    }

    public String getToken2() {
        return token2;
    }

    public boolean isMuted() {
        return muted;
    }

    public int getWeight() {
        return weight;
    }

}
