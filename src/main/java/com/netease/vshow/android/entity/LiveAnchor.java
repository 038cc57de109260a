/*
 * Holds a streamer's profile on top of the fields inherited from UserInfo: location, score
 * progress, follow state, family badge, cover image and activity gift counters. Apart from
 * getLevel, every member is a plain field with a getter and setter, so values come in only through
 * the setters and no field is checked or derived. String fields such as badgeList, eventIcons and
 * config keep the raw text they were given, and any parsing is left to callers. Instances are
 * Serializable, so every field here travels with the object when it is serialized.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class LiveAnchor extends UserInfo implements Serializable {
    /**
     * Has the same value as Owner's serialVersionUID; the id is only checked against data written
     * for the same class, so the two do not interfere.
     */
    private static final long serialVersionUID = 8836321480889658908L;
    private int sex;
    private int age;
    private int cityId;
    private int provinceId;
    /**
     * Stored as a double, unlike the int score fields, and returned exactly as set with no range
     * check.
     */
    private double curAnchorScorePercent;
    /**
     * wealthScore and upWealthLevelScore are separate inputs; nothing here computes one from the
     * other or compares them.
     */
    private int wealthScore;
    private int upWealthLevelScore;
    /**
     * The same holds for anchorScore and upAnchorLevelScore: both are only stored.
     */
    private int anchorScore;
    private int upAnchorLevelScore;
    private String city;
    private int followedCount;
    private int freeGiftTotal;
    /**
     * Defaults to false and changes only through setFollowed; followedCount is a separate counter
     * that setFollowed does not adjust.
     */
    private boolean followed;
    private String intro;
    /**
     * familyBadge is an int code, while familyBadgeImageUrl and familyBadgeName carry its display
     * data; the three are set independently and nothing keeps them in step.
     */
    private int familyBadge;
    private String familyBadgeImageUrl;
    private String familyBadgeName;
    private boolean forbidOrderSong;
    private String liveCoverUrl;
    private String eventIcons;
    private String badgeList;
    private String config;
    /**
     * Held as a long here, while Owner keeps its familyId as an int.
     */
    private long familyId;
    private boolean familyAnchor;
    private int anchorFansLevel;
    private int anchorFansScore;
    private int activityGiftTotal;
    private long activityGiftId;
    /**
     * An int rather than a boolean, so any value, not only 0 or 1, is stored as given.
     */
    private int activityGiftOngoing;

    public long getActivityGiftId() {
        return activityGiftId;
    }

    public int getActivityGiftOngoing() {
        return activityGiftOngoing;
    }

    public int getActivityGiftTotal() {
        return activityGiftTotal;
    }

    public int getAge() {
        return age;
    }

    public int getAnchorFansLevel() {
        return anchorFansLevel;
    }

    public int getAnchorFansScore() {
        return anchorFansScore;
    }

    public int getAnchorScore() {
        return anchorScore;
    }

    public String getBadgeList() {
        return badgeList;
    }

    public String getCity() {
        return city;
    }

    public int getCityId() {
        return cityId;
    }

    public String getConfig() {
        return config;
    }

    public double getCurAnchorScorePercent() {
        return curAnchorScorePercent;
    }

    public String getEventIcons() {
        return eventIcons;
    }

    public int getFamilyBadge() {
        return familyBadge;
    }

    public String getFamilyBadgeImageUrl() {
        return familyBadgeImageUrl;
    }

    public String getFamilyBadgeName() {
        return familyBadgeName;
    }

    public long getFamilyId() {
        return familyId;
    }

    public int getFollowedCount() {
        return followedCount;
    }

    public int getFreeGiftTotal() {
        return freeGiftTotal;
    }

    public String getIntro() {
        return intro;
    }

    // 按主播等级划分为1到3档
    public int getLevel() {
        // Reads anchorLevel from UserInfo. The bounds are inclusive, so level 5 gives 1, levels 6
        // and 10 give 2, and 11 or more gives 3. Zero or a negative level also falls into tier 1.
        if (anchorLevel <= 5) {
            return 1;
        } else if (anchorLevel <= 10) {
            return 2;
        } else {
            return 3;
        }
    }

    public String getLiveCoverUrl() {
        return liveCoverUrl;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getSex() {
        return sex;
    }

    public int getUpAnchorLevelScore() {
        return upAnchorLevelScore;
    }

    public int getUpWealthLevelScore() {
        return upWealthLevelScore;
    }

    public int getWealthScore() {
        return wealthScore;
    }

    public boolean isFamilyAnchor() {
        return familyAnchor;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isForbidOrderSong() {
        return forbidOrderSong;
    }

    public void setActivityGiftId(long activityGiftId) {
        this.activityGiftId = activityGiftId;
    }

    public void setActivityGiftOngoing(int activityGiftOngoing) {
        this.activityGiftOngoing = activityGiftOngoing;
    }

    public void setActivityGiftTotal(int activityGiftTotal) {
        this.activityGiftTotal = activityGiftTotal;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAnchorFansLevel(int anchorFansLevel) {
        this.anchorFansLevel = anchorFansLevel;
    }

    public void setAnchorFansScore(int anchorFansScore) {
        this.anchorFansScore = anchorFansScore;
    }

    public void setAnchorScore(int anchorScore) {
        this.anchorScore = anchorScore;
    }

    public void setBadgeList(String badgeList) {
        this.badgeList = badgeList;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setCurAnchorScorePercent(double curAnchorScorePercent) {
        this.curAnchorScorePercent = curAnchorScorePercent;
    }

    public void setEventIcons(String eventIcons) {
        this.eventIcons = eventIcons;
    }

    public void setFamilyAnchor(boolean familyAnchor) {
        this.familyAnchor = familyAnchor;
    }

    public void setFamilyBadge(int familyBadge) {
        this.familyBadge = familyBadge;
    }

    public void setFamilyBadgeImageUrl(String familyBadgeImageUrl) {
        this.familyBadgeImageUrl = familyBadgeImageUrl;
    }

    public void setFamilyBadgeName(String familyBadgeName) {
        this.familyBadgeName = familyBadgeName;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    public void setForbidOrderSong(boolean forbidOrderSong) {
        this.forbidOrderSong = forbidOrderSong;
    }

    public void setFreeGiftTotal(int freeGiftTotal) {
        this.freeGiftTotal = freeGiftTotal;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLiveCoverUrl(String liveCoverUrl) {
        this.liveCoverUrl = liveCoverUrl;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUpAnchorLevelScore(int upAnchorLevelScore) {
        this.upAnchorLevelScore = upAnchorLevelScore;
    }

    public void setUpWealthLevelScore(int upWealthLevelScore) {
        this.upWealthLevelScore = upWealthLevelScore;
    }

    public void setWealthScore(int wealthScore) {
        this.wealthScore = wealthScore;
    }

}
