/*
 * Holds the fields of a request whose action string defaults to "yell": a request number, a
 * usePackage value, content, message and a type, all as plain get/set pairs with no checks. The
 * int fields start at 0, and content and message stay null until they are set.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class YellAction extends BaseAction implements Serializable{
	/**
	 * A fixed serialVersionUID keeps Java serialization of this class compatible across builds for
	 * as long as it stays unchanged.
	 */
	private static final long serialVersionUID = 4560830689170578510L;
	private int reqNo = 0;
	private String action = "yell";
	private int usePackage = 0;
	private String content;
	private String message;
	private int type = 0;

	public String getAction() {
		return action;
	}

	public String getContent() {
		return content;
	}

	public String getMessage() {
		return message;
	}

	public int getReqNo() {
		return reqNo;
	}

	public int getType() {
		return type;
	}

	public int getUsePackage() {
		return usePackage;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setReqNo(int reqNo) {
		this.reqNo = reqNo;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUsePackage(int usePackage) {
		this.usePackage = usePackage;
	}

}
