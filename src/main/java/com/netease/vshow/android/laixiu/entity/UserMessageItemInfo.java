/*
 * Holds one user message for display: subject, body, post time, link, id, display order and a read
 * flag, each set and read directly.
 */
package com.netease.vshow.android.laixiu.entity;

public class UserMessageItemInfo {
	/**
	 * Key strings for the message fields. None names the read flag, which has no key here.
	 */
	public static final String SUBJECT = "subject";
	public static final String BODY = "body";
	public static final String POST_TIME = "postTime";
	public static final String LINK = "link";
	public static final String ID = "id";
	public static final String DISPLAY_ORDER = "displayOrder";

	private boolean mRead;
	private String mLink;
	private long mId;
	private String mSubject;
	private String mBody;
	private String mPostTime;
	private int mDisplayOrder;

	/**
	 * Returns "" in place of null, so callers can use the body as text without a null check.
	 * getmSubject does the same, while getmLink and getmPostTime may return null.
	 */
	public String getmBody() {
		if (mBody == null) {
			return "";
		} else {
			return mBody;
		}
	}

	public int getmDisplayOrder() {
		return mDisplayOrder;
	}

	public long getmId() {
		return mId;
	}

	public String getmLink() {
		return mLink;
	}

	public String getmPostTime() {
		return mPostTime;
	}

	public String getmSubject() {
		if (mSubject == null) {
			return "";
		} else {
			return mSubject;
		}
	}

	public boolean ismRead() {
		return mRead;
	}

	public void setmBody(String mBody) {
		this.mBody = mBody;
	}

	public void setmDisplayOrder(int mDisplayOrder) {
		this.mDisplayOrder = mDisplayOrder;
	}

	public void setmId(long mId) {
		this.mId = mId;
	}

	public void setmLink(String mLink) {
		this.mLink = mLink;
	}

	public void setmPostTime(String mPostTime) {
		this.mPostTime = mPostTime;
	}

	public void setmRead(boolean mRead) {
		this.mRead = mRead;
	}

	public void setmSubject(String mSubject) {
		this.mSubject = mSubject;
	}

}
