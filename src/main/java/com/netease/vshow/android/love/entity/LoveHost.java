/*
 * Extends LoveUser with a debate round's topic, its affirmative and negative positions, the round
 * number, a list of users and a list of host maps. These are serialized together with the
 * inherited LoveUser fields.
 */
package com.netease.vshow.android.love.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 主持人的业务类
 * 
 */
public class LoveHost extends LoveUser implements Serializable {

	private static final long serialVersionUID = 201608011658L;

	/**
	 * 此轮辩题
	 */
	private String topic;

	/**
	 * 正方的辩题
	 */
	private String affirmative;

	/**
	 * 反方的辩题
	 */
	private String negative;

	/**
	 * 当前轮次
	 */
	private int roundId;

	/**
	 * The list reference is stored as passed to setLoveUsers, not copied, so later changes to the
	 * caller's list show here.
	 */
	private List<LoveUser> loveUsers;

	private List<HashMap<String, LoveHost>> hostList;

	/**
	 * Exposes the private version constant, which holds the same value that LoveUser declares.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public LoveHost() {
		super();
	}

	public String getAffirmative() {
		return affirmative;
	}

	public List<HashMap<String, LoveHost>> getHostList() {
		return hostList;
	}

	public List<LoveUser> getLoveUsers() {
		return loveUsers;
	}

	public String getNegative() {
		return negative;
	}

	public int getRoundId() {
		return roundId;
	}

	public String getTopic() {
		return topic;
	}

	public void setAffirmative(String affirmative) {
		this.affirmative = affirmative;
	}

	public void setLoveUsers(List<LoveUser> loveUsers) {
		this.loveUsers = loveUsers;
	}

	public void setNegative(String negative) {
		this.negative = negative;
	}

	public void setRoundId(int roundId) {
		this.roundId = roundId;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

}
