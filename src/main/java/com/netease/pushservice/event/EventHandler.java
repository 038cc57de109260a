package com.netease.pushservice.event;

/** 
 * <p>
 * Callback interface of the class's method is invoked when receiving the event.<br>
 * </p>
 */
public interface EventHandler {

	/**
	 * Client needs to do on deal with event in this method
	 * @param event
	 */
	public void processEvent(Event event);
}
