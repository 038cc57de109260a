/*
 * Gift-sending message holding the sender in from, the receiver in to, a gift id, a count and a
 * reqNo. The inherited toString sends it as JSON with action sendGift unless that is replaced.
 */
package com.netease.vshow.android.laixiu.action;

import java.io.Serializable;

/**
 * 直播间发礼物消息对象
 */

public class GiftAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -1848905934841800811L;

	public String getAction() {
		return action;
	}

	public String getFrom() {
		return from;
	}

	public long getGiftId() {
		return giftId;
	}

	public long getNum() {
		return num;
	}

	public int getReqNo() {
		return reqNo;
	}

	public String getTo() {
		return to;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setGiftId(long giftId) {
		this.giftId = giftId;
	}

	public void setNum(long num) {
		this.num = num;
	}

	public void setReqNo(int reqNo) {
		this.reqNo = reqNo;
	}

	public void setTo(String to) {
		this.to = to;
	}

	private String action = "sendGift";// 默认为sendGift

	private String from;// 用户userId

	private String to;// 主播userId

	private long giftId;// 礼物编号id

	/**
	 * Stored as given, with no range check here.
	 */
	private long num;// 礼物数量

	/**
	 * Starts at 0 and, like the other primitive fields here, is always present in the JSON, while
	 * unset String ids such as from and to are omitted.
	 */
	private int reqNo = 0; // 此值为0

}
