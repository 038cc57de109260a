/*
 * Holds one chat message as a serializable set of public fields, plus the integer code tables that
 * classify it and two static lookups that turn a wealth or anchor level into a badge drawable id.
 * Callers read and write the fields directly, and nothing here checks or copies them. The two
 * lookups depend only on their argument and clamp out-of-range levels to the nearest end of their
 * table, so they accept any int. toString prints only the ids, the type and the content.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class ChatMessage implements Serializable {

    /**
     * Kept fixed so serialized instances still deserialize across builds; changing it makes Java
     * serialization reject older streams with InvalidClassException. ChatSystemMessage declares
     * its own value.
     */
    private static final long serialVersionUID = 6511809533502281793L;
    /**
     * Both image size constants are 360, so code using either one currently gets the same bound.
     */
    public static final int IMAGE_DEFAULT_SIZE = 360;
    public static final int IMAGE_MAX_SIZE = 360;

    /**
     * Content kind codes, which jump from 2 to 9. They share the values 0 to 2 with the
     * MESSAGE_TYPE_ codes below, so an int alone does not tell which set it belongs to.
     */
    public static final int TYPE_MESSAGE_PLAIN = 0;
    public static final int TYPE_MESSAGE_IMAGE = 1;
    public static final int TYPE_MESSAGE_VOICE = 2;
    public static final int TYPE_MESSAGE_LUCKY_MONEY = 9;

    /**
     * Numbered 0 to 7 without gaps; MESSAGE_TYPE_NUMBER is 8, one past the highest of the others.
     */
    public static final int MESSAGE_TYPE_OTHER = 0;
    public static final int MESSAGE_TYPE_OWN = 1;
    public static final int MESSAGE_TYPE_SYSTEM = 2;
    public static final int MESSAGE_TYPE_OWN_IMG = 3;
    public static final int MESSAGE_TYPE_OTHER_IMG = 4;
    public static final int MESSAGE_TYPE_NEW_VERSION = 5;
    public static final int MESSAGE_TYPE_OWN_LUCKY_MONEY = 6;
    public static final int MESSAGE_TYPE_OTHER_LUCKY_MONEY = 7;
    public static final int MESSAGE_TYPE_NUMBER = 8;

    /**
     * FeedbackMessage repeats these same three send state values.
     */
    public static final int MESSAGE_SEND_STATE_SUCCEEDED = 0;
    public static final int MESSAGE_SEND_STATE_SENDING = 1;
    public static final int MESSAGE_SEND_STATE_FAILED = 2;

    /**
     * The two string ids sit alongside the int mMsgId, and toString prints all three.
     */
    public String mMsgLocalId;
    public String mMsgServerId;
    public int mMsgId;
    public String mMsgContent;
    public String mMsgImageURL;
    /**
     * Both dimensions stay 0 until set.
     */
    public int mImageWidth;
    public int mImageHeight;
    public String mUserId;
    public int mMsgType;
    public String mUserNickName;
    public String mUserAvatar;
    public long mMsgTimeStamp;
    public int mMsgStatus;
    public boolean mIsShowTime;

    public String mLuckyMoneyId;
    public String mLuckyMoneyContent;

    public int mUserBadge;
    public String mUserBadgeList;
    /**
     * Starts at -1 rather than 0. Passed unchanged to getAnchorLevelImageSource, -1 falls into the
     * default branch and yields the same id as level 0.
     */
    public int mAnchorLevel = -1;
    /**
     * Starts as an empty string, not null, so reading it before it is assigned needs no null
     * check.
     */
    public String mAction = "";

    public String mGroupId;
    public String mGroupName;

    public String mThumbUrl;

    /**
     * Defaults to the plain content code, 0.
     */
    public int mOriginalType = TYPE_MESSAGE_PLAIN;

    /**
     * Maps a wealth level to a badge id through one explicit case per level from 0 to 70. The ids
     * do not step by one per level, so the table cannot be replaced by adding the level to a base
     * value. For example, 85 reaches the default branch and, being above 70, gets the level 70 id,
     * while -3 also reaches it and gets the level 0 id.
     */
    public static int getWealthLevelImageSource(int wealthLevel) {

        // drawable resource ids of the wealth level badges
        int id;
        // Every branch assigns id, including the default, so it is always set when returned.
        switch (wealthLevel) {
        case 0:
            id = 2130839865;
            break;
        case 1:
            id = 2130839866;
            break;
        case 2:
            id = 2130839877;
            break;
        case 3:
            id = 2130839888;
            break;
        case 4:
            id = 2130839899;
            break;
        case 5:
            id = 2130839910;
            break;
        case 6:
            id = 2130839921;
            break;
        case 7:
            id = 2130839932;
            break;
        case 8:
            id = 2130839934;
            break;

        case 9:
            id = 2130839935;
            break;

        case 10:
            id = 2130839867;
            break;
        case 11:
            id = 2130839868;
            break;
        case 12:
            id = 2130839869;
            break;
        case 13:
            id = 2130839870;
            break;
        case 14:
            id = 2130839871;
            break;
        case 15:
            id = 2130839872;
            break;
        case 16:
            id = 2130839873;
            break;
        case 17:
            id = 2130839874;
            break;
        case 18:
            id = 2130839875;
            break;
        case 19:
            id = 2130839876;
            break;
        case 20:
            id = 2130839878;
            break;
        case 21:
            id = 2130839879;
            break;
        case 22:
            id = 2130839880;
            break;
        case 23:
            id = 2130839881;
            break;
        case 24:
            id = 2130839882;
            break;
        case 25:
            id = 2130839883;
            break;
        case 26:
            id = 2130839884;
            break;
        case 27:
            id = 2130839885;
            break;
        case 28:
            id = 2130839886;
            break;
        case 29:
            id = 2130839887;
            break;
        case 30:
            id = 2130839889;
            break;
        case 31:
            id = 2130839890;
            break;
        case 32:
            id = 2130839891;
            break;
        case 33:
            id = 2130839892;
            break;
        case 34:
            id = 2130839893;
            break;
        case 35:
            id = 2130839894;
            break;
        case 36:
            id = 2130839895;
            break;
        case 37:
            id = 2130839896;
            break;
        case 38:
            id = 2130839897;
            break;
        case 39:
            id = 2130839898;
            break;
        case 40:
            id = 2130839900;
            break;
        case 41:
            id = 2130839901;
            break;
        case 42:
            id = 2130839902;
            break;
        case 43:
            id = 2130839903;
            break;
        case 44:
            id = 2130839904;
            break;
        case 45:
            id = 2130839905;
            break;
        case 46:
            id = 2130839906;
            break;
        case 47:
            id = 2130839907;
            break;
        case 48:
            id = 2130839908;
            break;
        case 49:
            id = 2130839909;
            break;
        case 50:
            id = 2130839911;
            break;
        case 51:
            id = 2130839912;
            break;
        case 52:
            id = 2130839913;
            break;
        case 53:
            id = 2130839914;
            break;
        case 54:
            id = 2130839915;
            break;
        case 55:
            id = 2130839916;
            break;
        case 56:
            id = 2130839917;
            break;
        case 57:
            id = 2130839918;
            break;
        case 58:
            id = 2130839919;
            break;
        case 59:
            id = 2130839920;
            break;
        case 60:
            id = 2130839922;
            break;
        case 61:
            id = 2130839923;
            break;
        case 62:
            id = 2130839924;
            break;
        case 63:
            id = 2130839925;
            break;
        case 64:
            id = 2130839926;
            break;
        case 65:
            id = 2130839927;
            break;
        case 66:
            id = 2130839928;
            break;
        case 67:
            id = 2130839929;
            break;
        case 68:
            id = 2130839930;
            break;
        case 69:
            id = 2130839931;
            break;
        case 70:
            id = 2130839933;
            break;

        // Only levels outside 0 to 70 get here: higher ones clamp to the top badge and negative
        // ones to the level 0 badge.
        default:
            if (wealthLevel > 70) {
                id = 2130839933;
            } else {
                id = 2130839865;
            }
            break;
        }

        return id;
    }

    /**
     * Uses the same scheme as the wealth lookup, with its own id table covering levels 0 to 61.
     * For example, 75 clamps to the level 61 id, while -1, the default of mAnchorLevel, gets the
     * level 0 id.
     */
    public static int getAnchorLevelImageSource(int anchorLevel) {
        // drawable resource ids of the anchor level badges
        int id;
        switch (anchorLevel) {
        case 0:
            id = 2130837596;
            break;
        case 1:
            id = 2130837597;
            break;
        case 2:
            id = 2130837608;
            break;
        case 3:
            id = 2130837619;
            break;
        case 4:
            id = 2130837630;
            break;
        case 5:
            id = 2130837641;
            break;
        case 6:
            id = 2130837652;
            break;
        case 7:
            id = 2130837655;
            break;
        case 8:
            id = 2130837656;
            break;
        case 9:
            id = 2130837657;
            break;
        case 10:
            id = 2130837598;
            break;
        case 11:
            id = 2130837599;
            break;
        case 12:
            id = 2130837600;
            break;
        case 13:
            id = 2130837601;
            break;
        case 14:
            id = 2130837602;
            break;
        case 15:
            id = 2130837603;
            break;
        case 16:
            id = 2130837604;
            break;
        case 17:
            id = 2130837605;
            break;
        case 18:
            id = 2130837606;
            break;
        case 19:
            id = 2130837607;
            break;
        case 20:
            id = 2130837609;
            break;
        case 21:
            id = 2130837610;
            break;
        case 22:
            id = 2130837611;
            break;
        case 23:
            id = 2130837612;
            break;
        case 24:
            id = 2130837613;
            break;
        case 25:
            id = 2130837614;
            break;
        case 26:
            id = 2130837615;
            break;
        case 27:
            id = 2130837616;
            break;
        case 28:
            id = 2130837617;
            break;
        case 29:
            id = 2130837618;
            break;
        case 30:
            id = 2130837620;
            break;
        case 31:
            id = 2130837621;
            break;
        case 32:
            id = 2130837622;
            break;
        case 33:
            id = 2130837623;
            break;
        case 34:
            id = 2130837624;
            break;
        case 35:
            id = 2130837625;
            break;
        case 36:
            id = 2130837626;
            break;
        case 37:
            id = 2130837627;
            break;
        case 38:
            id = 2130837628;
            break;
        case 39:
            id = 2130837629;
            break;
        case 40:
            id = 2130837631;
            break;
        case 41:
            id = 2130837632;
            break;
        case 42:
            id = 2130837633;
            break;
        case 43:
            id = 2130837634;
            break;
        case 44:
            id = 2130837635;
            break;
        case 45:
            id = 2130837636;
            break;
        case 46:
            id = 2130837637;
            break;
        case 47:
            id = 2130837638;
            break;
        case 48:
            id = 2130837639;
            break;
        case 49:
            id = 2130837640;
            break;
        case 50:
            id = 2130837642;
            break;
        case 51:
            id = 2130837643;
            break;
        case 52:
            id = 2130837644;
            break;
        case 53:
            id = 2130837645;
            break;
        case 54:
            id = 2130837646;
            break;
        case 55:
            id = 2130837647;
            break;
        case 56:
            id = 2130837648;
            break;
        case 57:
            id = 2130837649;
            break;
        case 58:
            id = 2130837650;
            break;
        case 59:
            id = 2130837651;
            break;
        case 60:
            id = 2130837653;
            break;
        case 61:
            id = 2130837654;
            break;

        // Reached only for levels outside 0 to 61: higher ones take the level 61 id and negative
        // ones the level 0 id.
        default:
            if (anchorLevel > 61) {
                id = 2130837654;
            } else {
                id = 2130837596;
            }
            break;
        }

        return id;
    }

    @Override
    public String toString() {
        return "ChatMessage:" + "  mMsgId: " + this.mMsgId + " mMsgLocalId: " + this.mMsgLocalId
                + " mMsgServerId: " + this.mMsgServerId + " mMsgType: " + this.mMsgType
                + " mMsgContent: " + this.mMsgContent;
    }

}
