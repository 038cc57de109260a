/*
 * Holds one user's profile, levels, balances, follow state and room data as a serializable,
 * cloneable bean whose fields are read and written only through plain getters and setters. Its
 * equals and hashCode use the same nine profile fields, so instances work as set or map keys only
 * on that subset. The two transient JSON fields are skipped by Java serialization, and clone gives
 * a shallow copy. The static calculateAge works out whole years from a millisecond timestamp on
 * its own and never touches the age field.
 */
package com.netease.vshow.android.entity;

import com.netease.mobidroid.DATracker;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serializable lets instances be written out whole except for the transient fields, and Cloneable
 * lets clone call super.clone.
 */
public class User implements Serializable, Cloneable {
    /**
     * These string keys only name values for outside use; nothing in this class reads them.
     */
    public static final String AGE = "age";
    public static final String ANCHOR = "is_Anchor";
    public static final String ANCHOR_LEVEL = "anchorLevel";
    public static final String ANCHOR_LEVEL_NAME = "anchorLevelName";
    public static final String ANCHOR_NEXT_SCORE = "anchorNextScore";
    public static final String ANCHOR_TYPE = "anchorType";
    public static final String AREA = "area";
    public static final String AVATAR = "avatar";
    public static final String BOBO_USER = "boboUser";
    public static final String BOBO_QIAN_YUE_USER = "boboQianYueUser";
    public static final String BADGE_IMAGE_URL = "badgeImageUrl";
    public static final String BADGE_LIST = "badgeList";
    public static final String BIRTHDAY = "birthday";
    public static final String CBEAN = "cBean";
    public static final String CITY = "city";
    public static final String CURRENCY = "cCurrency";
    public static final String FAMILY_BADGE = "familyBadge";
    public static final String FAMILY_BADGE_NAME = "familyBadgeName";
    public static final String FAMILY_ID = "familyId";
    public static final String FAMILY_WRAP_INFO = "familyWrapInfo";
    public static final String FOLLOWED = "followed";
    public static final String FOLLOWED_COUNT = "followedCount";
    public static final String FOLLOWS_COUNT = "followsCount";
    public static final String HAS_FAMILY = "hasFamily";
    public static final String ICON_LIST = "iconList";
    public static final String INTRO = "intro";
    public static final String LIVE = "live";
    public static final String MY_FOLLOW = "myfollw";
    public static final String NICK_NAME = "nickName";
    public static final String PCT = "pct";
    public static final String PROVINCE = "province";
    public static final String RECENTLY = "recently";
    public static final String ROOM_ID = "roomId";
    public static final String SEX = "sex";
    public static final String STAR = "star";
    public static final String USER_CARD = "userCard";
    public static final String USER_ID = "userId";
    public static final String USER_ID_STR = "userIdStr";
    public static final String USER_LEVEL = "userLevel";
    public static final String USER_LEVEL_NAME = "userLevelName";
    public static final String USER_NEXT_SCORE = "userNextScore";
    public static final String USER_NUM = "userNum";
    public static final String WEALTH_LEVEL = "wealthLevel";
    public static final String BOBO_VIP_USER = "vipUser";
    /**
     * The sex field holds these codes; an unset sex stays 0, and equals and hashCode compare the
     * raw int, so 0, 1 and 2 all count as different.
     */
    public static final int SEX_FEMALE = 2;
    public static final int SEX_MALE = 1;
    /**
     * getSerialversionuid repeats this literal, so both must change together; changing it stops
     * older serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1093574601075582619L;
    private int age;
    private boolean anchor;
    private String anchorExtendTitle;
    private int anchorLevel;
    private long anchorNextScore;
    private String area;
    private String avatar;
    private String badgeImageUrl;
    private String[] badgeList;
    private long birthday;
    private double boquan;
    private String city;
    private int client;
    private long createdTime;
    private double cBean;
    private double cCurrency;
    private boolean currentAnchor;
    private int effectLevel;
    /**
     * Being transient, this array is not written during serialization and is null on a
     * deserialized copy until setEventBadgeList is called again.
     */
    private transient JSONArray eventBadgeList;
    private int familyId;
    private String featureCodes;
    private boolean follow;
    private int followCount;
    private int followedCount;
    private int freeGiftAmount;
    private int groupNum;
    private String[] iconList;
    private String intro;
    private boolean isLive;
    private String liveCover;
    private String loginIp;
    private long loginTime;
    private String nick;
    private String province;
    private int role;
    private int roomId;
    /**
     * Like eventBadgeList, this map is left out of serialization and comes back null.
     */
    private transient JSONObject roomItemFeatureMap;
    private int sex;
    private String star;
    private boolean togetherFollow;
    private int type;
    private String userId;
    private String userIdStr;
    private long userNextScore;
    private long userNum;
    private int userType;
    private int vip;
    private int wealthLevel;
    private int wealthScore;
    /**
     * Both initializers match the Java defaults, so they only make the starting state explicit.
     */
    private int plat = 0;
    private boolean isSVipUser = false;

    /**
     * Works out whole years between the birth timestamp in epoch milliseconds and now, using the
     * default time zone Calendar.getInstance picks. A birth time in the future gives a negative
     * result, and the age field is not updated.
     */
    public static int calculateAge(long birth) {
        int age = 0;
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);  //当前年份
        int monthNow = cal.get(Calendar.MONTH);  //当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期

        // The current year, month and day are read before this call because setTime moves the same
        // Calendar to the birth instant and overwrites them.
        cal.setTime(new Date(birth));
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        // The raw year difference assumes this year's birthday has already passed, and the checks
        // below take one off when it has not. For example, a year difference of 30 with today one
        // day before the birth month and day gives 29.
        age = yearNow - yearBirth;   //计算整岁数

        // Calendar.MONTH is zero-based on both sides, so comparing months is still correct. A
        // birth on day 29 of the second month, checked on day 28 of that month in a non-leap year,
        // gives 28 < 29, so that year counts only from the next day.
        if (monthNow < monthBirth) {
            age--;//当前日期在生日之前，年龄减一
        } else if (monthNow == monthBirth) {
            if (dayOfMonthNow < dayOfMonthBirth) {
                age--;//当前日期在生日之前，年龄减一
            }
        }
        return age;
    }

    /**
     * Returns a copy of the serialVersionUID literal, not the field itself.
     */
    public static long getSerialversionuid() {
        return 1093574601075582619L;
    }

    /**
     * Compares two strings so that null is handled. Two nulls are equal, exactly one null is
     * unequal, and otherwise the result of String.equals is used. So (null, "a") gives false and
     * ("a", "a") gives true.
     */
    private boolean isStringEquals(String str1, String str2) {
        boolean rs = false;
        if ((str1 == null) && (str2 == null)) {
            rs = true;
        } else if (((str1 == null) && (str2 != null)) || ((str1 != null) && (str2 == null))) {
            rs = false;
        } else {
            rs = str1.equals(str2);
        }
        return rs;
    }

    /**
     * super.clone makes a field-by-field shallow copy. badgeList, iconList and the two JSON
     * objects therefore stay shared between original and copy, and changing one array's elements
     * shows in both.
     */
    @Override
    public Object clone() {
        User other = null;
        try {
            other = (User) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // The failure is printed and also sent to DATracker's exception tracking, and then
            // null is returned, so callers must handle a null copy.
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        return other;
    }

    /**
     * Only userId, avatar, nick, intro, birthday, province, city, area and sex are compared.
     * Levels, balances, counts, follow flags and room data are ignored, so two users that differ
     * only in cBean are equal.
     */
    @Override
    public boolean equals(Object object) {
        User user = (User) object;
        return isStringEquals(userId, user.getUserId()) &&
                isStringEquals(avatar, user.getAvatar()) &&
                isStringEquals(nick, user.getNick()) &&
                isStringEquals(intro, user.getIntro()) &&
                birthday == user.getBirthday() &&
                isStringEquals(province, user.getProvince()) &&
                isStringEquals(city, user.getCity()) &&
                isStringEquals(area, user.getArea()) &&
                sex == user.sex;
    }

    /**
     * Combines the same nine fields that equals uses, with the usual multiply-by-31 chain, so
     * equal users hash alike. A field added to equals must be added here as well, or hash-based
     * collections will break.
     */
    @Override
    public int hashCode() {
        // A null string adds 0, which matches how isStringEquals treats two nulls as equal.
        int result = userId != null ? userId.hashCode() : 0;
        result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
        result = 31 * result + (nick != null ? nick.hashCode() : 0);
        result = 31 * result + (intro != null ? intro.hashCode() : 0);
        // Folds the 64-bit birthday into an int by XOR-ing its high and low 32 bits.
        result = 31 * result + (int) (birthday ^ (birthday >>> 32));
        result = 31 * result + (province != null ? province.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (area != null ? area.hashCode() : 0);
        // The raw sex code is added, so 1 and 2 change the hash by different amounts.
        result = 31 * result + sex;
        return result;
    }

    /**
     * Returns whatever setAge last stored. This value is not derived from birthday, and
     * calculateAge has to be called and its result stored for the two to agree.
     */
    public int getAge() {
        return this.age;
    }

    public String getAnchorExtendTitle() {
        return anchorExtendTitle;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public long getAnchorNextScore() {
        return anchorNextScore;
    }

    public String getArea() {
        return area;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBadgeImageUrl() {
        return badgeImageUrl;
    }

    /**
     * Returns the internal array itself, so changes the caller makes to its elements also appear
     * in this object and in any clones that share it.
     */
    public String[] getBadgeList() {
        return badgeList;
    }

    public long getBirthday() {
        return birthday;
    }

    public double getBoquan() {
        return this.boquan;
    }

    public String getCity() {
        return city;
    }

    public int getClient() {
        return client;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public int getEffectLevel() {
        return effectLevel;
    }

    /**
     * Returns null after deserialization, because the field is transient.
     */
    public JSONArray getEventBadgeList() {
        return eventBadgeList;
    }

    public int getFamilyId() {
        return familyId;
    }

    public String getFeatureCodes() {
        return featureCodes;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFollowedCount() {
        return followedCount;
    }

    public int getFreeGiftAmount() {
        return freeGiftAmount;
    }

    public int getGroupNum() {
        return groupNum;
    }

    /**
     * The array reference is shared in the same way as badgeList, both with callers and with
     * clones.
     */
    public String[] getIconList() {
        return iconList;
    }

    public String getIntro() {
        return intro;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getNick() {
        return nick;
    }

    public int getPlat() {
        return plat;
    }

    public String getProvince() {
        return province;
    }

    public int getRole() {
        return role;
    }

    public int getRoomId() {
        return roomId;
    }

    /**
     * Like getEventBadgeList, this returns null after deserialization.
     */
    public JSONObject getRoomItemFeatureMap() {
        return roomItemFeatureMap;
    }

    public int getSex() {
        return sex;
    }

    public String getStar() {
        return star;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserIdStr() {
        return userIdStr;
    }

    public long getUserNextScore() {
        return userNextScore;
    }

    public long getUserNum() {
        return userNum;
    }

    public int getUserType() {
        return userType;
    }

    public int getVip() {
        return vip;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public int getWealthScore() {
        return wealthScore;
    }

    public double getcBean() {
        return this.cBean;
    }

    public double getcCurrency() {
        return this.cCurrency;
    }

    /**
     * Reads the anchor flag, which is stored apart from currentAnchor; setting one never changes
     * the other.
     */
    public boolean isAnchor() {
        return this.anchor;
    }

    public boolean isCurrentAnchor() {
        return currentAnchor;
    }

    public boolean isFollow() {
        return follow;
    }

    /**
     * Paired with setLive, both working on the isLive field.
     */
    public boolean isLive() {
        return isLive;
    }

    /**
     * Paired with setSVipUser; the flag starts false unless it is set.
     */
    public boolean isSVipUser() {
        return isSVipUser;
    }

    public boolean isTogetherFollow() {
        return togetherFollow;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public void setAnchorExtendTitle(String anchorExtendTitle) {
        this.anchorExtendTitle = anchorExtendTitle;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public void setAnchorNextScore(long anchorNextScore) {
        this.anchorNextScore = anchorNextScore;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBadgeImageUrl(String badgeImageUrl) {
        this.badgeImageUrl = badgeImageUrl;
    }

    /**
     * Stores the caller's array without copying it, so later changes the caller makes to it are
     * seen here.
     */
    public void setBadgeList(String[] badgeList) {
        this.badgeList = badgeList;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setBoquan(double boquan) {
        this.boquan = boquan;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClient(int client) {
        this.client = client;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setCurrentAnchor(boolean currentAnchor) {
        this.currentAnchor = currentAnchor;
    }

    public void setEffectLevel(int effectLevel) {
        this.effectLevel = effectLevel;
    }

    public void setEventBadgeList(JSONArray eventBadgeList) {
        this.eventBadgeList = eventBadgeList;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setFeatureCodes(String featureCodes) {
        this.featureCodes = featureCodes;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    public void setFreeGiftAmount(int freeGiftAmount) {
        this.freeGiftAmount = freeGiftAmount;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public void setIconList(String[] iconList) {
        this.iconList = iconList;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Sets the field that isLive reads; the setter name drops the "is" prefix.
     */
    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPlat(int plat) {
        this.plat = plat;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Whatever is stored here is lost on serialization, because the field is transient.
     */
    public void setRoomItemFeatureMap(JSONObject roomItemFeatureMap) {
        this.roomItemFeatureMap = roomItemFeatureMap;
    }

    /**
     * Sets the isSVipUser flag that isSVipUser() returns.
     */
    public void setSVipUser(boolean isSVipUser) {
        this.isSVipUser = isSVipUser;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setTogetherFollow(boolean togetherFollow) {
        this.togetherFollow = togetherFollow;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * userId is one of the equals and hashCode fields, so changing it while the object sits in a
     * hash set or map key makes it unfindable there.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdStr(String userIdStr) {
        this.userIdStr = userIdStr;
    }

    public void setUserNextScore(long userNextScore) {
        this.userNextScore = userNextScore;
    }

    public void setUserNum(long userNum) {
        this.userNum = userNum;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public void setWealthScore(int wealthScore) {
        this.wealthScore = wealthScore;
    }

    /**
     * cBean and cCurrency are doubles, and their accessors keep the lowercase "c" after get and
     * set.
     */
    public void setcBean(double cBean) {
        this.cBean = cBean;
    }

    /**
     * Like cBean, this balance plays no part in equals or hashCode.
     */
    public void setcCurrency(double cCurrency) {
        this.cCurrency = cCurrency;
    }
}
