/*
 * Keeps the signed-in user's profile in static fields that are mirrored to SharedPrefs under keys
 * prefixed "localUserInfoEntity_". load(Context) must run first: it stores the SharedPrefs handle
 * and fills each persisted field from its key, defaulting to empty text, 0 or false. Each
 * persisted setter writes its key and then updates the static field, and clear() passes the same
 * defaults that load uses through those setters. Because all profile state is static, every
 * instance, including the one getInstance returns and any clone, reads the same values; only the
 * inherited BaseEntity fields belong to an instance.
 */
package com.netease.vshow.android.change.entity;

import android.content.Context;

import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.utils.SharedPrefs;

import java.io.Serializable;

/**
 * 本地用户信息，本地持久化
 * 
 */
public class LocalUserInfo extends BaseEntity implements Serializable, Cloneable {

    private static final long serialVersionUID = -6393636449091153614L;

    /**
     * Created lazily by getInstance on the first call and reused after that; it holds no profile
     * data of its own.
     */
    private static LocalUserInfo instance = null;

    /**
     * Assigned only in load. Every setter except setOnline writes through it, so calling such a
     * setter, or clear, before load throws a NullPointerException.
     */
    private static SharedPrefs prefs;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the profile
     * getters and setters are static and do not need it.
     */
    public static LocalUserInfo getInstance() {
        if (instance == null) {
            instance = new LocalUserInfo();
        }
        return instance;
    }

    /**
     * 用户id
     */
    private static String userId;
    /**
     * 用户昵称
     */
    private static String nick;
    /**
     * 用户头像
     */
    private static String avatar;
    /**
     * 富豪等级
     */
    private static int wealthLevel;
    /**
     * MV数量
     */
    private static int mvCount;
    /**
     * 动态数量
     */
    private static int dyCount;
    /**
     * 关注量
     */
    private static int followCount;
    /**
     * 被关注量
     */
    private static int followedCount;
    /**
     * 是否主播
     */
    private static Boolean anchor;
    /**
     * 主播等级
     */
    private static int anchorLevel;
    /**
     * 账户余额
     */
    private static long balance;
    /**
     * 是否在线
     */
    private static boolean online;
    /**
     * The four faction fields are persisted and loaded like the others, each under a key named
     * after its field.
     */
    private static String factionAvatar;
    private static int factionLevel;
    private static String factionId;
    private static String factionName;
    /**
     * 生日
     */
    private static long birthday;
    /**
     * 区域：省
     */
    private static int province;
    /**
     * 区域：市
     */
    private static int city;
    /**
     * 区域：区
     */
    private static int area;
    /**
     * 性别
     */
    private static int sex;
    /**
     * 介绍
     */
    private static String intro;

    /**
     * VIP
     */
    private static boolean vip = false;
    
    /**
     * online is not read here, so it starts false in each process and changes only through
     * setOnline.
     */
    public static void load(Context context) {
        // Stores the handle that the setters write through; calling load again replaces it and
        // rereads every persisted value.
        prefs = SharedPrefs.getInstance(context);

        // Each key here must match the key that the matching setter writes, or values saved by the
        // setter are not found on the next load.
        userId = prefs.getString("localUserInfoEntity_userId", "");
        nick = prefs.getString("localUserInfoEntity_nick", "");
        avatar = prefs.getString("localUserInfoEntity_avatar", "");
        wealthLevel = prefs.getInt("localUserInfoEntity_wealthLevel", 0);

        mvCount = prefs.getInt("localUserInfoEntity_mvCount", 0);
        dyCount = prefs.getInt("localUserInfoEntity_dyCount", 0);
        followCount = prefs.getInt("localUserInfoEntity_followCount", 0);
        followedCount = prefs.getInt("localUserInfoEntity_followedCount", 0);

        anchor = prefs.getBoolean("localUserInfoEntity_anchor", false);
        anchorLevel = prefs.getInt("localUserInfoEntity_anchorLevel", 0);
        balance = prefs.getLong("localUserInfoEntity_balance", 0L);
        birthday = prefs.getLong("localUserInfoEntity_birthday", 0);

        province = prefs.getInt("localUserInfoEntity_province", 0);
        city = prefs.getInt("localUserInfoEntity_city", 0);
        area = prefs.getInt("localUserInfoEntity_area", 0);
        sex = prefs.getInt("localUserInfoEntity_sex", 0);
        intro = prefs.getString("localUserInfoEntity_intro", "");

        // The key ends in isVip rather than vip; setVip writes that same key, so the two stay in
        // step.
        vip = prefs.getBoolean("localUserInfoEntity_isVip", false);
        factionAvatar = prefs.getString("localUserInfoEntity_factionAvatar", "");
        factionLevel = prefs.getInt("localUserInfoEntity_factionLevel", 0);
        factionId = prefs.getString("localUserInfoEntity_factionId", "");
        factionName = prefs.getString("localUserInfoEntity_factionName", "");
    }

    /**
     * Null-safe text comparison: true when both are null, false when exactly one is null,
     * otherwise String.equals. For str1 null and str2 "a", the second operand's first clause is
     * false, so equals is never reached and no NullPointerException occurs.
     */
    private boolean sameText(String str1, String str2) {
        return (str1 == null && str2 == null) || (str1 != null || str2 == null) && ((str1 == null || str2 != null) && str1
                .equals(str2));
    }

    /**
     * Resets every persisted field through its setter, so each reset value is also written to
     * SharedPrefs. It needs load to have run first, and it leaves online as it is.
     */
    public static void clear() {
        setUserId("");
        setNick("");
        setAvatar("");
        setWealthLevel(0);
        setMvCount(0);
        setDyCount(0);
        setFollowCount(0);
        setFollowedCount(0);
        setAnchor(false);
        setAnchorLevel(0);
        setBalance(0);
        setBirthday(0);
        setProvince(0);
        setCity(0);
        setArea(0);
        setSex(0);
        setIntro("");

        setVip(false);
        setFactionAvatar("");
        setFactionId("");
        setFactionLevel(0);
        setFactionName("");
    }

    @Override
    public Object clone() {
        // Returns the shallow copy from copy(), which is null only if super.clone throws.
        return copy();
    }

    @Override
    public boolean equals(Object o1) {
        // Expects a LocalUserInfo argument; the cast throws ClassCastException for any other type.
        LocalUserInfo userEntity = (LocalUserInfo) o1;
        // userId, avatar, nick and intro are compared with sameText, and birthday, province, city,
        // area and sex with ==; counts, levels, balance, vip, anchor, online and the faction
        // fields take no part.
        return sameText(userId, userEntity.getUserId()) && sameText(avatar, userEntity.getAvatar())
                && sameText(nick, userEntity.getNick()) && sameText(intro, userEntity.getIntro())
                && birthday == userEntity.getBirthday() && province == userEntity.getProvince()
                && city == userEntity.getCity() && area == userEntity.getArea()
                && sex == userEntity.getSex();

    }

    /**
     * Uses Object.clone, which copies the inherited instance fields; the static profile fields
     * stay shared rather than copied.
     */
    public LocalUserInfo copy() {
        LocalUserInfo newEntity = null;
        try {
            newEntity = (LocalUserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run; if it did,
            // the exception would be logged and null returned.
            Logger.logThrowable(e);
        }
        return newEntity;
    }

    /**
     * @return the wealthLevel
     */
    public static int getWealthLevel() {
        // Getters return the static field as last set by load or a setter; they do not read
        // SharedPrefs again.
        return wealthLevel;
    }

    /**
     * @param wealthLevel
     *            the wealthLevel to set
     */
    public static void setWealthLevel(int wealthLevel) {
        // The preference is written before the static field, so if the write throws, the field
        // keeps its old value.
        prefs.putInt("localUserInfoEntity_wealthLevel", wealthLevel);
        LocalUserInfo.wealthLevel = wealthLevel;
    }

    /**
     * @return the avatar
     */
    public static String getAvatar() {
        return avatar;
    }

    /**
     * @param avatar
     *            the avatar to set
     */
    public static void setAvatar(String avatar) {
        prefs.putString("localUserInfoEntity_avatar", avatar);
        LocalUserInfo.avatar = avatar;
    }

    /**
     * @return the nick
     */
    public static String getNick() {
        return nick;
    }

    /**
     * @param nick
     *            the nick to set
     */
    public static void setNick(String nick) {
        prefs.putString("localUserInfoEntity_nick", nick);
        LocalUserInfo.nick = nick;
    }

    /**
     * @return the userId
     */
    public static String getUserId() {
        return userId;
    }

    /**
     * @param userId
     *            the userId to set
     */
    public static void setUserId(String userId) {
        // clear stores the empty string under this key rather than removing it, the same value
        // load falls back to.
        prefs.putString("localUserInfoEntity_userId", userId);
        LocalUserInfo.userId = userId;
    }

    /**
     * @return the mvCount
     */
    public static int getMvCount() {
        return mvCount;
    }

    /**
     * @param mvCount
     *            the mvCount to set
     */
    public static void setMvCount(int mvCount) {
        prefs.putInt("localUserInfoEntity_mvCount", mvCount);
        LocalUserInfo.mvCount = mvCount;
    }

    /**
     * @return the dyCount
     */
    public static int getDyCount() {
        return dyCount;
    }

    /**
     * @param dyCount
     *            the dyCount to set
     */
    public static void setDyCount(int dyCount) {
        prefs.putInt("localUserInfoEntity_dyCount", dyCount);
        LocalUserInfo.dyCount = dyCount;
    }

    /**
     * @return the followCount
     */
    public static int getFollowCount() {
        return followCount;
    }

    /**
     * @param followCount
     *            the followCount to set
     */
    public static void setFollowCount(int followCount) {
        prefs.putInt("localUserInfoEntity_followCount", followCount);
        LocalUserInfo.followCount = followCount;
    }

    /**
     * @return the followedCount
     */
    public static int getFollowedCount() {
        return followedCount;
    }

    /**
     * @param followedCount
     *            the followedCount to set
     */
    public static void setFollowedCount(int followedCount) {
        prefs.putInt("localUserInfoEntity_followedCount", followedCount);
        LocalUserInfo.followedCount = followedCount;
    }

    /**
     * @return the online
     */
    public static boolean isOnline() {
        return online;
    }

    /**
     * @param online
     *            the online to set
     */
    public static void setOnline(boolean online) {
        // Unlike the other setters, this one changes only memory, so the value is lost when the
        // process ends and load does not restore it.
        LocalUserInfo.online = online;
    }

    /**
     * @return the anchor
     */
    public static Boolean getAnchor() {
        // The field is a boxed Boolean that stays null until load or setAnchor runs, so unboxing
        // it before then throws.
        return anchor;
    }

    /**
     * @param anchor
     *            the anchor to set
     */
    public static void setAnchor(Boolean anchor) {
        prefs.putBoolean("localUserInfoEntity_anchor", anchor);
        LocalUserInfo.anchor = anchor;
    }

    /**
     * @return the anchorLevel
     */
    public static int getAnchorLevel() {
        return anchorLevel;
    }

    /**
     * @param anchorLevel
     *            the anchorLevel to set
     */
    public static void setAnchorLevel(int anchorLevel) {
        prefs.putInt("localUserInfoEntity_anchorLevel", anchorLevel);
        LocalUserInfo.anchorLevel = anchorLevel;
    }

    /**
     * the isVip
     */
    public static boolean isVip() {
        return vip;
    }

    /**
     * @param vip
     *            the vip to set
     */
    public static void setVip(boolean vip) {
        prefs.putBoolean("localUserInfoEntity_isVip", vip);
        LocalUserInfo.vip = vip;
    }

    /**
     * @return the balance
     */
    public static long getBalance() {
        return balance;
    }

    /**
     * @param balance
     *            the balance to set
     */
    public static void setBalance(long balance) {
        // balance is a long end to end: the field, the getLong read in load and the putLong write
        // here.
        prefs.putLong("localUserInfoEntity_balance", balance);
        LocalUserInfo.balance = balance;
    }

    /**
     * @return the birthday
     */
    public static long getBirthday() {
        return birthday;
    }

    /**
     * @param birthday
     *            the birthday to set
     */
    public static void setBirthday(long birthday) {
        // birthday is kept as a long both here and in load; nothing here converts it to a date.
        prefs.putLong("localUserInfoEntity_birthday", birthday);
        LocalUserInfo.birthday = birthday;
    }

    /**
     * @return the province
     */
    public static int getProvince() {
        return province;
    }

    /**
     * @param province
     *            the province to set
     */
    public static void setProvince(int province) {
        prefs.putInt("localUserInfoEntity_province", province);
        LocalUserInfo.province = province;
    }

    /**
     * @return the city
     */
    public static int getCity() {
        return city;
    }

    /**
     * @param city
     *            the city to set
     */
    public static void setCity(int city) {
        prefs.putInt("localUserInfoEntity_city", city);
        LocalUserInfo.city = city;
    }

    /**
     * @return the area
     */
    public static int getArea() {
        return area;
    }

    /**
     * @param area
     *            the area to set
     */
    public static void setArea(int area) {
        prefs.putInt("localUserInfoEntity_area", area);
        LocalUserInfo.area = area;
    }

    /**
     * @return the sex
     */
    public static int getSex() {
        return sex;
    }

    /**
     * @param sex
     *            the sex to set
     */
    public static void setSex(int sex) {
        prefs.putInt("localUserInfoEntity_sex", sex);
        LocalUserInfo.sex = sex;
    }

    /**
     * @return the intro
     */
    public static String getIntro() {
        return intro;
    }

    /**
     * @param intro
     *            the intro to set
     */
    public static void setIntro(String intro) {
        prefs.putString("localUserInfoEntity_intro", intro);
        LocalUserInfo.intro = intro;
    }

    public static String getFactionAvatar() {
        return factionAvatar;
    }

    public static void setFactionAvatar(String factionAvatar) {
        prefs.putString("localUserInfoEntity_factionAvatar", factionAvatar);
        LocalUserInfo.factionAvatar = factionAvatar;
    }

    public static void setFactionLevel(int factionLevel) {
        prefs.putInt("localUserInfoEntity_factionLevel", factionLevel);
        LocalUserInfo.factionLevel = factionLevel;
    }

    public static String getFactionId() {
        return factionId;
    }

    public static void setFactionId(String factionId) {
        prefs.putString("localUserInfoEntity_factionId", factionId);
        LocalUserInfo.factionId = factionId;
    }

    public static String getFactionName() {
        return factionName;
    }

    public static void setFactionName(String factionName) {
        prefs.putString("localUserInfoEntity_factionName", factionName);
        LocalUserInfo.factionName = factionName;
    }
}
