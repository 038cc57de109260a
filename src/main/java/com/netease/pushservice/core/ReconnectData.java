/*
 * Holds per-domain resume state as plain mutable fields: two string maps keyed by user and two
 * timestamp strings. The getters hand out the live maps rather than copies, and the setters
 * replace them outright.
 */
package com.netease.pushservice.core;

import java.util.HashMap;
import java.util.Map;

/**
 * What the service keeps per domain to resume after a reconnect: the bound users with the time of the last
 * message each received and their signatures, and the times of the last broadcast and attachment.
 */
public class ReconnectData {
	private Map<String, String> users = new HashMap<String, String>();
	private Map<String, String> signatures = new HashMap<String, String>();
	/**
	 * Both timestamps start at "0", so a new instance stands for no broadcast and no attachment
	 * yet.
	 */
	private String broadcast = "0";
	private String attachment = "0";

	public Map<String, String> getUsers() {
		return users;
	}

	public void setUsers(Map<String, String> users) {
		this.users = users;
	}

	public Map<String, String> getSignatures() {
		return signatures;
	}

	public void setSignatures(Map<String, String> signatures) {
		this.signatures = signatures;
	}

	public String getBroadcast() {
		return broadcast;
	}

	public void setBroadcast(String broadcast) {
		this.broadcast = broadcast;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}
}
