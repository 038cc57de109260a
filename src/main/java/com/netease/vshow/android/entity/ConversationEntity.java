/*
 * Serializable summary of one conversation entry: a string type, content and creation time held as
 * strings, a user id, the group info, member and inform objects it refers to, and a message count.
 * All fields go through plain accessors that store and return references without copying or
 * checking them, so the group objects are shared with whoever set them.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class ConversationEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The type is a free string rather than an int code, and createTime is also text; nothing in
     * this class parses either one.
     */
    private String type;
    private String content;
    private String createTime;
    private String userId;
    private GroupInfo groupInfo;
    private GroupMember groupMember;
    private GroupInform groupInform;
    /**
     * Stays 0 until setMessageCount is called.
     */
    private int messageCount;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public GroupInform getGroupInform() {
        return groupInform;
    }

    public GroupMember getGroupMember() {
        return groupMember;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setGroupInform(GroupInform groupInform) {
        this.groupInform = groupInform;
    }

    public void setGroupMember(GroupMember groupMember) {
        this.groupMember = groupMember;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
