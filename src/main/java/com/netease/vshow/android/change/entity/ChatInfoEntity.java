/*
 * A chat message (conversation, sender, recipient, time, type and text) that Android can pass
 * between components as a Parcelable; ChatInfoCreator rebuilds whatever writeToParcel writes.
 * Beyond storage it answers two layout questions. getPosition picks middle, right or left from the
 * message type and whether the sender is the logged-in user. isShowTime decides whether a time
 * label is due by comparing this message's time with the previous one's.
 */
package com.netease.vshow.android.change.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.vshow.android.change.parser.StringUtils;
import com.netease.vshow.android.entity.LoginInfo;

public class ChatInfoEntity implements Parcelable {
    public static final String GROUP_MSG_LAST_TIME = "group_msg_last_time";
    public static final int TYPE_GIF = 4;
    /**
     * Equals 300000. isShowTime treats a gap larger than this between consecutive msgTime values
     * as needing a time label, which is five minutes when msgTime is in milliseconds.
     */
    public static final int SHOW_DURATION = 5 * 60 * 1000;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_A_ONE = 2;
    public static final int TYPE_A_ALL = 3;
    public static final int POSITION_RIGHT = 4097;
    public static final int POSITION_LEFR = 4098;
    public static final int POSITION_MIDDLE = 4099;


    /**
     * Android finds this public static field by name when unparcelling ChatInfoEntity, and it
     * hands all reading to ChatInfoCreator.
     */
    public static final Creator<ChatInfoEntity> CREATOR = new ChatInfoCreator();
    private String conversationId;
    private String fromId;
    private String fromAvatar;
    private String fromNick;
    private String msgId;
    private long msgTime;
    private int msgType;
    private String msgContent;

    private String targetId;
    private String targetNick;
    private String targetAvatar;

    public int describeContents() {
        return 0;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromNick() {
        return fromNick;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    /**
     * The type is checked first, so a TYPE_A_ALL message goes to the middle even when the current
     * user sent it. Otherwise fromId is compared with LoginInfo.getUserId() on every call. A
     * TYPE_NORMAL message whose fromId matches gives POSITION_RIGHT (4097), and any other sender
     * gives POSITION_LEFR (4098).
     */
    public int getPosition() {
        if (msgType == TYPE_A_ALL)
            return POSITION_MIDDLE;
        else if (StringUtils.isEqual(fromId, LoginInfo.getUserId()))
            return POSITION_RIGHT;
        else
            return POSITION_LEFR;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetNick() {
        return targetNick;
    }

    /**
     * A null previous message means the time is always shown. Otherwise the gap must be strictly
     * greater than SHOW_DURATION. A previous time of 1000 and this time of 301001 give 300001 and
     * true; this time at 301000 gives exactly 300000 and false. A message older than the previous
     * one gives a negative gap and false.
     */
    public boolean isShowTime(ChatInfoEntity preMessageInfo) {
        if (preMessageInfo == null) {
            return true;
        }
        return getMsgTime() - preMessageInfo.getMsgTime() > SHOW_DURATION;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    /**
     * The write order must match ChatInfoCreator.readEntity value for value. The flags argument is
     * not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
        dest.writeString(fromId);
        dest.writeString(fromAvatar);
        dest.writeString(fromNick);

        dest.writeString(msgId);
        dest.writeLong(msgTime);
        dest.writeInt(msgType);

        dest.writeString(msgContent);
        dest.writeString(targetId);
        dest.writeString(targetNick);
        dest.writeString(targetAvatar);


    }

}
