/*
 * Models a user profile as a serializable, cloneable bean, with a static helper that turns a birth
 * timestamp into an age in whole years. Equality and hashing look only at identity and profile
 * fields. Two copies that differ in follow counts, levels, currency or live state therefore still
 * compare equal and hash alike. clone makes a field-by-field copy, so a caller can change the copy
 * without touching the original.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class User implements Serializable, Cloneable {
    /**
     * Key strings for user fields. Most match their field's name, but VERIFIED is "verifyStatus"
     * while the field it pairs with is named verified.
     */
    public static final String AGE = "age";
    public static final String ANCHOR = "anchor";
    public static final String ANCHOR_LEVEL = "anchorLevel";

    public static final String ANCHOR_NEXT_SCORE = "anchorNextScore";
    public static final String AREA = "area";
    public static final String AVATAR = "avatar";
    public static final String BALANCE = "balance";
    public static final String BIRTHDAY = "birthday";
    public static final String CITY = "city";
    public static final String FOLLOWED = "followed";
    public static final String FOLLOWED_COUNT = "followedCount";
    public static final String FOLLOW_COUNT = "followCount";
    public static final String GROUP_COUNT = "groupCount";
    public static final String INCOME = "income";
    public static final String INTRO = "intro";
    public static final String LOCATION = "location";
    public static final String NICK = "nick";
    public static final String NICK_NAME = "nickName";
    public static final String PROVINCE = "province";
    public static final String SEX = "sex";
    /**
     * sex defaults to 0, which is neither SEX_MALE nor SEX_FEMALE, so a user whose sex was never
     * set matches neither constant.
     */
    public static final int SEX_FEMALE = 2;
    public static final int SEX_MALE = 1;
    public static final String USERSCORE = "userScore";
    public static final String USER_ID = "userId";
    public static final String USER_NEXT_SCORE = "userNextScore";
    public static final String VERIFIED = "verifyStatus";
    public static final String WEALTH_LEVEL = "wealthLevel";
    /**
     * Returns the whole years from birthTime, given in milliseconds since the epoch, to now in the
     * default time zone. It subtracts one when this year's birthday has not yet come. Example: for
     * someone born 10 June, a check on 9 June thirty years later gives 30 - 1 = 29, while a check
     * on 10 June stays at 30. A birthTime in the future yields zero or a negative age.
     */
    public static int calculateAge(long birthTime) {
        Calendar today = Calendar.getInstance();
        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        int todayDay = today.get(Calendar.DAY_OF_MONTH);

        // Today's fields must be read before this line, because the same Calendar is then moved to
        // the birth date and its earlier values are lost.
        today.setTime(new Date(birthTime));
        int yearBefore = today.get(Calendar.YEAR);
        int monthBefore = today.get(Calendar.MONTH);
        int dayBefore = today.get(Calendar.DAY_OF_MONTH);

        int cAge = todayYear - yearBefore;

        // Months are zero-based in both readings, so comparing them directly is consistent. Days
        // are compared only when the months match.
        if (todayMonth < monthBefore) {
            cAge--;
        } else if (todayMonth == monthBefore) {
            if (todayDay < dayBefore) {
                cAge--;
            }
        }

        return cAge;
    }

    private static final long serialVersionUID = 1093574601075582619L;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    private String userId;
    private String avatar;
    private String nick;

    private String intro;
    private long birthday;//生日

    private String province;//省份

    private String city;//城市

    private String area;

    private int sex;
    /**
     * -1 marks a verified status that was never set, as distinct from 0 or any other explicitly
     * stored value.
     */
    private int verified = -1;

    private int wealthLevel;
    private double cCurrency;//财币

    private String location;

    private int income;
    private int followCount;//关注

    private int followedCount;//被关注

    private boolean followed;
    private boolean anchor = false;

    /**
     * anchor starts false and anchorLevel starts at 0 here, whereas UserInfo starts anchorLevel at
     * -1.
     */
    private int anchorLevel = 0;
	private int roomId;
	 
	private boolean isLive;

	private int type;
	
	private long userNum;

	public User() {

	}
	/**
	 * Null-safe string equality: two nulls are equal, a null and a non-null are not, and otherwise
	 * String.equals decides.
	 */
	private boolean isStringEquals(String s1, String s2) {
		boolean b = false;
		if (s1 == null && s2 == null) {
			b = true;
		} else if (s1 == null && s2 != null || s1 != null && s2 == null) {
			b = false;
		} else {
			b = s1.equals(s2);
		}
		return b;
	}
	
	/**
	 * super.clone copies every field as it is. Because User implements Cloneable, the catch does
	 * not run in practice and the result is not null. The copy shares its strings, but String is
	 * immutable and the other fields are primitives, so changing one copy leaves the other
	 * unchanged.
	 */
	public Object clone() { 
		User o = null; 
        try { 
           o = (User)super.clone(); 
        } catch(CloneNotSupportedException e) { 
            e.printStackTrace(); 
        } 
        return o; 
    } 
	
	/**
	 * Compares identity and profile fields only; counts, levels, currency and live state are
	 * ignored. Casts without a type check, so a non-User argument throws ClassCastException, and a
	 * null one throws NullPointerException. hashCode uses the same fields, so equal users hash
	 * equally.
	 */
	public boolean equals(Object obj) {
		User userTemp = (User) obj;
		return this.isStringEquals(this.userId, userTemp.getUserId())
				&& this.isStringEquals(this.avatar, userTemp.getAvatar())
				&& this.isStringEquals(this.nick, userTemp.getNick())
				&& this.isStringEquals(this.intro, userTemp.getIntro())
				&& this.birthday == userTemp.getBirthday()
				&& this.isStringEquals(this.province, userTemp.getProvince())
				&& this.isStringEquals(this.city, userTemp.getCity())
				&& this.isStringEquals(this.area, userTemp.getArea())
				&& this.sex == userTemp.sex;
	}
	/**
	 * Folds the same nine fields that equals compares, in the same order, using the multiply-by-31
	 * scheme with 0 for null strings. Any two users that equals accepts therefore get the same
	 * hash.
	 */
	public int hashCode() {
		int h = userId == null ? 0 : userId.hashCode();
		h = 31 * h + (avatar == null ? 0 : avatar.hashCode());
		h = 31 * h + (nick == null ? 0 : nick.hashCode());
		h = 31 * h + (intro == null ? 0 : intro.hashCode());
		// The long birthday is folded into an int by XORing its high 32 bits into its low 32 bits,
		// so both halves affect the hash.
		h = 31 * h + (int) (birthday ^ (birthday >>> 32));
		h = 31 * h + (province == null ? 0 : province.hashCode());
		h = 31 * h + (city == null ? 0 : city.hashCode());
		h = 31 * h + (area == null ? 0 : area.hashCode());
		h = 31 * h + sex;
		return h;
	}
	public int getAnchorLevel() {
		return anchorLevel;
	}
	public String getArea() {
		return area;
	}
	
	public String getAvatar() {
		return avatar;
	}
	public long getBirthday() {
		return birthday;
	}
	
	public String getCity() {
		return city;
	}
	
	public int getFollowCount() {
		return followCount;
	}
	public int getFollowedCount() {
		return followedCount;
	}
	public int getIncome() {
		return income;
	}
	public String getIntro() {
		return intro;
	}
	
	public String getLocation() {
		return location;
	}
	
	public String getNick() {
		return nick;
	}
	
	public String getProvince() {
		return province;
	}
	public int getRoomId() {
		return roomId;
	}
	public int getSex() {
		return sex;
	}
	public int getType() {
		return type;
	}
	public String getUserId() {
		return userId;
	}
	public long getUserNum() {
		return userNum;
	}
	/**
	 * Public as well as having a getter and setter, so it can be read or written directly without
	 * going through setUserScore.
	 */
	public int userScore;


	   
    public int getUserScore() {
		return userScore;
	}

	public int getVerified() {
        return verified;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public double getcCurrency() {
        return cCurrency;
    }

    public boolean isAnchor() {
		return anchor;
	}

    public boolean isFollowed() {
        return followed;
    }

	public boolean isLive() {
		return isLive;
	}
	
	public void setAnchor(boolean anchor) {
		this.anchor = anchor;
	}
    public void setAnchorLevel(int anchorLevel) {
		this.anchorLevel = anchorLevel;
	}

	public void setArea(String area) {
        this.area = area;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }
    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    public void setIncome(int income) {
        this.income = income;
    }
    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLive(boolean isLive) {
		this.isLive = isLive;
	}

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

    public void setSex(int sex) {
        this.sex = sex;
    }
    public void setType(int type) {
		this.type = type;
	}
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setUserNum(long userNum) {
		this.userNum = userNum;
	}
    
    public void setUserScore(int usercore) {
		this.userScore = usercore;
	}
    public void setVerified(int verified) {
        this.verified = verified;
    }
    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public void setcCurrency(double cCurrency) {
        this.cCurrency = cCurrency;
    }
}
