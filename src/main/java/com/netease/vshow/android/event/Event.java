/*
 * Contract for events that EventDispatcher routes by getType and stamps through setSource before
 * delivery.
 */
package com.netease.vshow.android.event;

/**
 * Event with a string type and a settable source.
 */
public interface Event {
	
	public String getType();
	
	public void setSource(Object source);
}
