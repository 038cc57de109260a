/*
 * Pairs a domain with its ping result, stored as a string exactly as set and exposed through plain
 * accessors.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class PingEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String domain;
	private String ping_ret;
	
	public String getDomain() {
		return domain;
	}
	public String getPing_ret() {
		return ping_ret;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public void setPing_ret(String ping_ret) {
		this.ping_ret = ping_ret;
	}
	
	
}
