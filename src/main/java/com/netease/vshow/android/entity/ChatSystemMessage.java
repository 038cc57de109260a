/*
 * Extends the chat message with a system notice code from 10 to 19 and four static switches. For
 * each code they decide whether the notice shows in the chat room, whether it also raises a
 * dialog, whether the group notification count must be requested again, and which string resource
 * describes it. The dialog set is a subset of the chat-room set. The dialog string lookup returns
 * a real id for exactly the dialog set and -1 otherwise, so a caller that checks
 * isNeedShowDialogInChatRoom first never gets -1.
 */
package com.netease.vshow.android.entity;

public class ChatSystemMessage extends ChatMessage {

    private static final long serialVersionUID = 6084360293291487300L;
    public static final int TYPE_INFORM_FORBIDDEN = 11;
    public static final int TYPE_INFORM_ARM = 12;
    public static final int TYPE_INFORM_UNARM = 13;
    public static final int TYPE_INFORM_ENTER = 10;
    public static final int TYPE_INFORM_KICKED = 16;
    public static final int TYPE_INFORM_APPLY = 17;
    public static final int TYPE_INFORM_EXIT = 18;
    public static final int TYPE_INFORM_PASSED = 15;
    public static final int TYPE_INFORM_REFUSED = 14;
    public static final int TYPE_INFORM_NEW = 19;

    /**
     * Holds one of the TYPE_INFORM_ codes and is separate from the inherited mMsgType.
     */
    public int mSystemMessageType;
    /**
     * Both start as empty strings rather than null.
     */
    public String status = "";
    public String extra = "";

    public static boolean isNeedShowInChatRoom(int type) {
        boolean isShow = false;
        switch (type) {
        case ChatSystemMessage.TYPE_INFORM_FORBIDDEN:
        case ChatSystemMessage.TYPE_INFORM_ARM:
        case ChatSystemMessage.TYPE_INFORM_UNARM:
        case ChatSystemMessage.TYPE_INFORM_KICKED:
        case ChatSystemMessage.TYPE_INFORM_ENTER:
        case ChatSystemMessage.TYPE_INFORM_EXIT:
            isShow = true;
            break;
        default:
            break;
        }
        return isShow;
    }

    public static boolean isNeedShowDialogInChatRoom(int type) {
        boolean isShow = false;
        switch (type) {
        case ChatSystemMessage.TYPE_INFORM_FORBIDDEN:
        case ChatSystemMessage.TYPE_INFORM_ARM:
        case ChatSystemMessage.TYPE_INFORM_UNARM:
        case ChatSystemMessage.TYPE_INFORM_KICKED:
            isShow = true;
            break;
        default:
            break;
        }
        return isShow;
    }

    /**
     * EXIT and KICKED are in this set and also in the chat-room set, so one notice can trigger
     * both.
     */
    public static boolean isNeedRequestGroupNotificationNum(int type) {

        boolean isNeed = false;
        switch (type) {
        case ChatSystemMessage.TYPE_INFORM_APPLY:
        case ChatSystemMessage.TYPE_INFORM_EXIT:
        case ChatSystemMessage.TYPE_INFORM_KICKED:
            isNeed = true;
            break;
        default:
            break;
        }
        return isNeed;
    }

    /**
     * Returns -1 for any code outside the four dialog codes, so callers must check the result
     * before using it as a resource id.
     */
    public static int getSystemMessageDialogStringSource(int type) {

        // string resource ids
        int id = -1;
        switch (type) {
        case ChatSystemMessage.TYPE_INFORM_ARM:
            id = 2131099863;
            break;
        case ChatSystemMessage.TYPE_INFORM_UNARM:
            id = 2131099864;
            break;
        case ChatSystemMessage.TYPE_INFORM_FORBIDDEN:
            id = 2131099865;
            break;
        case ChatSystemMessage.TYPE_INFORM_KICKED:
            id = 2131099866;
            break;
        default:
            id = -1;
            break;
        }

        return id;
    }

    /**
     * Starts from a fallback id that every unlisted code keeps. That includes TYPE_INFORM_ENTER,
     * which shows in the chat room but has no case of its own here.
     */
    public static int getSystemMessageStringSource(int type) {

        // string resource ids
        int id = 2131099870;
        switch (type) {
        case ChatSystemMessage.TYPE_INFORM_ARM:
            id = 2131099862;
            break;
        case ChatSystemMessage.TYPE_INFORM_UNARM:
            id = 2131099867;
            break;
        case ChatSystemMessage.TYPE_INFORM_FORBIDDEN:
            id = 2131099869;
            break;
        case ChatSystemMessage.TYPE_INFORM_EXIT:
            id = 2131099868;
            break;
        case ChatSystemMessage.TYPE_INFORM_KICKED:
            id = 2131099871;
            break;
        default:
            break;
        }

        return id;
    }
}
