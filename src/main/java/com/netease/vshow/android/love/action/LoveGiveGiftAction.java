/*
 * Request object for "giveGift" with a recipient id, a gift id and count, a timestamp and a sign
 * string. It extends the vshow action BaseAction and, unlike most siblings, does not itself
 * declare Serializable.
 */
package com.netease.vshow.android.love.action;

import com.netease.vshow.android.action.BaseAction;

public class LoveGiveGiftAction extends  BaseAction{
	private static final long serialVersionUID = -6621059532669529612L;
	
	private String action = "giveGift";
	
	private String toUserId;
	private int giftId;
	/**
	 * An int that stays 0 until setNum is called; the setters accept any value, including zero or
	 * a negative count.
	 */
	private int num;
	private String timestamp;
	
	private String sign;
	public String getAction() {
		return action;
	}
	public int getGiftId() {
		return giftId;
	}
	public int getNum() {
		return num;
	}
	public String getSign() {
		return sign;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public String getToUserId() {
		return toUserId;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}
	
}
