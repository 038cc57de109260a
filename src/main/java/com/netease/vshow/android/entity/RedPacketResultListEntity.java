/*
 * Holds one entry of a red-packet result list: the receiver's user id and nickname, the coin
 * amount won, a gift name and an int packet type. Each field is set and read through plain
 * accessors with no checks.
 */
package com.netease.vshow.android.entity;

public class RedPacketResultListEntity {
	private int boCoin;
	private String giftName;
	private String nick;
	private int packetType;
	private String userId;
	/**
	 * 获得的钱数
	 */
	public int getBoCoin() {
		return boCoin;
	}
	/**
	 * 得到的礼物
	 */
	public String getGiftName() {
		return giftName;
	}
	/**
	 * 得红包的昵称
	 */
	public String getNick() {
		return nick;
	}
	
	public int getPacketType() {
		return packetType;
	}
	
	public String getUserId() {
		return userId;
	}
	public void setBoCoin(int boCoin) {
		this.boCoin = boCoin;
	}
	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public void setPacketType(int packetType) {
		this.packetType = packetType;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
}
