/*
 * A serializable bean of display values (titles, image and link URLs, counters, ordering numbers,
 * flags, and a user's avatar and nickname) that extends BaseEntity and only stores and returns
 * what it is given. The accessors are uneven: many fields have both a getter and a setter, but
 * several have only a setter. A value written through one of those setters cannot be read back
 * through this class.
 */
package com.netease.vshow.android.change.entity;

import java.io.Serializable;

public class ChangeEntity extends BaseEntity implements Serializable {
    /**
     * Fixed serial version that Java deserialization compares with the stored stream. Changing it
     * makes previously serialized ChangeEntity data fail with InvalidClassException; keeping it
     * lets compatible field additions still load.
     */
    private static final long  serialVersionUID = -5073139627730283842L;
    private String             title;
    private String             imageUrl;
    /**
     * name, index, level, flag, subtitle, timestamp, type, remark, position, avatar and maxCount
     * are write-only here: each has a setter but no getter in this class.
     */
    private String             name;
    private boolean            enabled;
    private String             content;
    private int                status;
    private int                count;
    private int                index;
    private int                level;
    private int                flag;
    private String             subtitle;
    private long               timestamp;
    private int                type;

    private int                sort;
    private boolean            selected;
    private String             extra2;

    private String             remark;
    /**
     * code2 has no setter of its own name. setCode is the method that fills it, and getCode2 reads
     * it back.
     */
    private String             code2;
    private int                position;
    private int                priority;
    
    
    private String url;
    private String description;
    private String banner;
    private String tag;
    private boolean visible;
    /**
     * Starts at -1 rather than Java's default 0, so a value never set stays distinguishable from
     * an explicit zero. setMaxCount overwrites it with no range check.
     */
    private int maxCount = -1;

    
 
//用户信息
    private String avatar;

    private String nick;

    public String getTitle() {
        return title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getStatus() {
        return status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getCount() {
        return count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCode2() {
        return code2;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Stores into code2, not into a field named code, so the value set here is what getCode2 later
     * returns; for example, setCode("a") followed by getCode2() gives "a".
     */
    public void setCode(String code) {
        this.code2 = code;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public int getPriority() {
        return priority;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSort() {
        return sort;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTag() {
        return tag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getBanner() {
        return banner;
    }

    public String getDescription() {
        return description;
    }
    
}
