/*
 * A user profile holding id, nickname, location, creation time, avatar URL, signature, email,
 * gender, level and follower count. Values are stored and returned without validation. Every field
 * except nickname has both a getter and a setter.
 */
package com.netease.vshow.android.change.entity;

public class ProfileEntity {
    private String userId;
    private String nickname;
    private String location;
    private long createTime;
    private String avatarUrl;
    private String signature;
    private String email;
    /**
     * gender, level and followCount default to 0, so an unset value reads the same as an explicit
     * zero.
     */
    private int    gender;
    private int    level;
    private int    followCount;

    public String getUserId() {
        return userId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLocation() {
        return location;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getGender() {
        return gender;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * nickname can be set but has no getter in this class, so it is not readable back through
     * ProfileEntity.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getFollowCount() {
        return followCount;
    }

    public String getSignature() {
        return signature;
    }

    public int getLevel() {
        return level;
    }

}
