/*
 * Gift request carrying the from and to ids as Strings, giftId and num as longs, and a reqNo
 * starting at 0. Gson writes every instance field in BaseAction.toString.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class GiftAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -1848905934841800811L;

	private String action = "sendGift";

	private String from;

	private String to;

	private long giftId;

	/**
	 * Accepts any long, including zero or negative values, because no setter validates it.
	 */
	private long num;

	/**
	 * Starts at 0 and changes only through setReqNo.
	 */
	private int reqNo = 0;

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

}
