/*
 * A key-value string pair with an expiry time, stored and returned unchanged. Nothing here
 * compares expireTime with the clock; it is 0 until set.
 */
package com.netease.vshow.android.change.entity;

public class PairEntity {
    private String key;
    private String value;
    private long   expireTime;


    public String getValue() {
        return value;
    }
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public long getExpireTime() {
        return expireTime;
    }

}
