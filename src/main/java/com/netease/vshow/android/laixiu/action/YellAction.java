/*
 * Broadcast-message request with text in both content and message, plus numeric reqNo, usePackage
 * and type. The numbers all default to 0, and BaseAction.toString sends everything as JSON.
 */
package com.netease.vshow.android.laixiu.action;

import java.io.Serializable;

/**
 * 喊话 ACTION 
 */
public class YellAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 4560830689170578510L;

	private String action = "bulletBroadcast";

	private String content; // 喊话内容

	/**
	 * Meant to carry the same text as content; nothing here copies one into the other, so callers
	 * set both.
	 */
	private String message; // 喊话内容

	private int reqNo = 0; // 默认为0

	/**
	 * Only 0 and 1 are documented, though setUsePackage accepts any int.
	 */
	private int usePackage = 0; // 用包内资源,0不用，1使用

	private int type = 0; // 0:default

	public YellAction() {

	}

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
