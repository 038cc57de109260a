/*
 * Value for one traceroute hop, filled once through the constructor; only the host name can change
 * later, and toString formats the hop as one line of text.
 */
package com.netease.vshow.android.entity;

/**
 * One hop of a traceroute: host name, address, time in ms and whether the hop answered.
 */
public class TracerouteContainer {

	private String hostname;
	private String ip;
	private float ms;
	private boolean isSuccessful;

	public TracerouteContainer(String hostname, String ip, float ms, boolean isSuccessful) {
		this.hostname = hostname;
		this.ip = ip;
		this.ms = ms;
		this.isSuccessful = isSuccessful;
	}

	public String getIp() {
		return ip;
	}

	public float getMs() {
		return ms;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	/**
	 * An unanswered hop gets " (no answer)" appended; an answered one adds nothing.
	 */
	@Override
	public String toString() {
		return "Traceroute : HostName = " + hostname + " ip = " + ip + " Milliseconds = " + ms
				+ (isSuccessful ? "" : " (no answer)");
	}
}
