/*
 * Holds one user's data for the rooms: identity, seat, levels, counts, profile details such as
 * age, height and location, flags, an attached expression item, a chosen guest and a guest status.
 * The GuestStatus constants give the values meant for guestStatus, but setGuestStatus stores any
 * int. LoveHost and LoveProfile extend this class, so they inherit its fields and defaults and
 * serialize them with their own. Every member other than the constants is read and written through
 * plain accessors, with no checks and no derived values.
 */
package com.netease.vshow.android.love.entity;

import java.io.Serializable;

public class LoveUser implements Serializable {

    /* 用户状态：嘉宾停麦--1 */
    public static final int GuestStatusStopMicro = 1;

    /* 用户状态：嘉宾发言--2 */
    public static final int GuestStatusSpeaking = 2;

    /* 用户状态：嘉宾被选中--3 */
    public static final int GuestStatusSelected = 3;

    /* 用户状态：嘉宾选了我--4 */
    public static final int GuestStatusSelecteMe = 4;

    /* 用户状态：嘉宾未选择--5 */
    public static final int GuestStatusUnvoted = 5;

    /* 用户状态：嘉宾未发布--6 */
    public static final int GuestStatusUnpublished = 6;

    /* 用户状态：嘉宾已发布--7 */
    public static final int GuestStatusPublished = 7;

    /**
     * Same value as the LoveHost ID, but each class's ID is checked separately; changing this one
     * breaks reading previously serialized users and their subclasses.
     */
    private static final long serialVersionUID = 201608011658L;

    /**
     * userId
     */
    private String userId;

    /**
     * seat
     */
    private int seat;

    /**
     * Currency amount held as a double; getcCurrency and setcCurrency keep the field's lower-case
     * first letter in their names.
     */
    private double cCurrency;

    /**
     * 用户等级
     */
    private int level;

    /**
     * 人气
     */
    private int likedCount;

    /**
     * User number stored as given, separate from the string userId.
     */
    private int userNum;

    /**
     * Defaults to false; only setFirstLogin changes it.
     */
    private boolean firstLogin = false;

    /**
     * 粉丝数
     */
    private int followCount = 0;

    /**
     * 地区ID
     */
    private int areaId = 0;

    /**
     * 用户名
     */
    private String nick;

    /**
     * 头像url
     */
    private String avatar;

    /**
     * 性别
     */
    private int sex;

    /**
     * Room role code, default 0; its values are not defined in this class.
     */
    private int roomRole = 0;

    /**
     * 是否是普通用户
     */
    private boolean normalUser = false;

    /**
     * 权限
     */
    private int privilege = 0;

    /**
     * 身高
     */
    private int height;

    /**
     * 被关注数
     */
    private int followedCount;

    /**
     * 宣传语
     */
    private String intro;

    /**
     * 用户星座
     */
    private String star = null;

    /**
     * 平台，默认为"android"
     */
    private String platform = "android";

    /**
     * 坐标描述
     */
    private String location;

    /**
     * 省
     */
    private String province;

    /**
     * 体重
     */
    private int weight;

    /**
     * 年龄
     */
    private int age;

    /**
     * 是否第一次点选嘉宾
     */
    private boolean firstPickGuest = false;

    /**
     * Defaults to false and is set through setSigned.
     */
    private boolean signed = false;

    /**
     * Activity value, default 0.
     */
    private int activity = 0;

    /**
     * 城市
     */
    private String city;

    /**
     * 省份id
     */
    private int provinceId;

    /**
     * 消息上卖萌道具
     */
    private LoveExpressionEntity showProps;

    /**
     * 地区
     */
    private String area;

    /**
     * 城市id
     */
    private int cityId;

    /**
     * 是否被禁言
     */
    private boolean gaged;

    /**
     * Wealth level, kept separate from level and from wealthScore; each is stored and set on its
     * own, so updating one does not change the others.
     */
    private int wealthLevel;

    /**
     * vip等级
     */
    private int vip;

    /**
     * 选择的嘉宾
     */
    private int choiceGuest;

    /**
     * 用户状态，取值见GuestStatus常量
     */
    private int guestStatus;

    /**
     * Raw wealth score; nothing here derives wealthLevel from it.
     */
    private int wealthScore;

    /**
     * Returns the expression item attached to this user, or null if none was set. The item is
     * stored as passed to setShowProps, so changes to that object show here.
     */
    public LoveExpressionEntity getShowProps() {
        return showProps;
    }

    public LoveUser() {
        super();
    }

    public int getActivity() {
        return activity;
    }

    public int getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getChoiceGuest() {
        return choiceGuest;
    }

    public String getCity() {
        return city;
    }

    public int getCityId() {
        return cityId;
    }

    public double getcCurrency() {
        return cCurrency;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFollowedCount() {
        return followedCount;
    }

    /**
     * Returns the stored status. The expected values are the GuestStatus constants 1 to 7, but a
     * new user holds 0, which matches none of them.
     */
    public int getGuestStatus() {
        return guestStatus;
    }

    public int getHeight() {
        return height;
    }

    public String getIntro() {
        return intro;
    }

    public int getLevel() {
        return level;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public String getLocation() {
        return location;
    }

    public String getNick() {
        return nick;
    }

    /**
     * Returns android unless setPlatform replaced it, including with null.
     */
    public String getPlatform() {
        return platform;
    }

    public int getPrivilege() {
        return privilege;
    }

    public String getProvince() {
        return province;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getRoomRole() {
        return roomRole;
    }

    public int getSeat() {
        return seat;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Null unless setStar was called.
     */
    public String getStar() {
        return star;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserNum() {
        return userNum;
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

    public int getWeight() {
        return weight;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public boolean isFirstPickGuest() {
        return firstPickGuest;
    }

    public boolean isGaged() {
        return gaged;
    }

    public boolean isNormalUser() {
        return normalUser;
    }

    /**
     * Selection flag declared among the methods. It is not transient, so it is serialized like the
     * other fields, and it starts false.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Stores the chosen guest as an int; nothing here links it to LoveChoice or to any seat.
     */
    public void setChoiceGuest(int choiceGuest) {
        this.choiceGuest = choiceGuest;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setcCurrency(double ccurrency) {
        this.cCurrency = ccurrency;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public void setFirstPickGuest(boolean firstPickGuest) {
        this.firstPickGuest = firstPickGuest;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    public void setGaged(boolean gaged) {
        this.gaged = gaged;
    }

    /**
     * Accepts any int without checking it against the GuestStatus constants; for example, 9 is
     * stored as is.
     */
    public void setGuestStatus(int guestStatus) {
        this.guestStatus = guestStatus;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNormalUser(boolean normalUser) {
        this.normalUser = normalUser;
    }

    /**
     * Passing null replaces the android default, and getPlatform then returns null.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPrivilege(int privilege) {
        this.privilege = privilege;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setRoomRole(int roomRole) {
        this.roomRole = roomRole;
    }

    /**
     * Seat number stored as given; no range is checked here.
     */
    public void setSeat(int seat) {
        this.seat = seat;
    }

    /**
     * Sets the flag read by isSelected; the setter is named setSelected here, while
     * LoveExpressionEntity uses setIsSelected for its own flag.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Keeps the passed expression item itself, so the item is serialized with this user, since
     * LoveExpressionEntity is Serializable.
     */
    public void setShowProps(LoveExpressionEntity showProp) {
        this.showProps = showProp;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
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
     * Weight as an int; this class fixes no unit or range for it.
     */
    public void setWeight(int weight) {
        this.weight = weight;
    }
}
