/*
 * Holds the parameters for sending a red packet, on top of BaseAction: a split strategy, a packet
 * count and an amount, with action preset to "packetSend".
 */
package com.netease.vshow.android.entity;

import com.netease.vshow.android.action.BaseAction;

import java.io.Serializable;

/**
 * 发送红包的bean
 */
public class PacketSend extends BaseAction implements Serializable {
	private static final long serialVersionUID = 1L;
	public static int LUCKY_TYPE = 0;// 拼手气
	public static int AVG_TYPE = 1;// 均分

	/**
	 * Holds one of the two type constants above. The default 0 equals LUCKY_TYPE, and no setter
	 * rejects other values.
	 */
	private int strategy = 0;// 0表示拼手气，1表示均分
	private int packetNum = 1;// 红包数量
	private int cCurrency = 0;// 红包金额
	private String action = "packetSend";

	public String getAction() {
		return action;
	}

	public int getPacketNum() {
		return packetNum;
	}

	public int getStrategy() {
		return strategy;
	}

	public int getcCurrency() {
		return cCurrency;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setPacketNum(int packetNum) {
		this.packetNum = packetNum;
	}

	public void setStrategy(int strategy) {
		this.strategy = strategy;
	}

	public void setcCurrency(int cCurrency) {
		this.cCurrency = cCurrency;
	}

}
