/*
 * Bundles what a callback delivers: a success flag, an EventType, an Error with its code and
 * description, and a JSON payload. Each field is set on its own, so a reader must not assume that
 * error or msg is non-null unless the producer set it.
 */
package com.netease.pushservice.event;

import org.json.JSONObject;

/** 
 * <p>
 * Event class,gives the information of the event when receiving the callback.<br>
 * </p>
 */
public class Event {

	/**
	 * Defaults to false until setSuccess is called.
	 */
	private boolean isSuccess;
	private EventType type;
	private Error error;
	private JSONObject msg;
	
	/**
	 * get error code and description when receiving the callback
	 */
	public Error getError() {
		return error;
	}
	
	/**
	 * get the message of the event
	 */
	public JSONObject getMsg() {
		return msg;
	}
	
	/**
	 * get event type when recieving the callback
	 */
	public EventType getType() {
		return type;
	}
	
	/**
	 * check if the event succeeded
	 */
	public boolean isSuccess() {
		return isSuccess;
	}

	public void setError(Error error) {
		this.error = error;
	}
	
	public void setMsg(JSONObject msg) {
		this.msg = msg;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	
	public void setType(EventType type) {
		this.type = type;
	}
}
