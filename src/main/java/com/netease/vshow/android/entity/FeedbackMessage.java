/*
 * Record of one feedback message held in public fields: send time, content, type, show-time flag
 * and send state; it is not Serializable.
 */
package com.netease.vshow.android.entity;

public class FeedbackMessage {
    public static final int MESSAGE_SEND_STATE_SUCCEEDED = 0;
    public static final int MESSAGE_SEND_STATE_SENDING = 1;
    public static final int MESSAGE_SEND_STATE_FAILED = 2;

    /**
     * Unlike ChatMessage, 0 means system here and 2 means warning, so type codes cannot be carried
     * over between the two classes.
     */
    public static final int MESSAGE_TYPE_SYSTEM = 0;
    public static final int MESSAGE_TYPE_OWN = 1;
    public static final int MESSAGE_TYPE_WARNING = 2;

    public long mSendtime;
    public String mContent;
    public int mMessageType;
    public boolean mIsShowTime;
    public int mMessageSendState;
}
