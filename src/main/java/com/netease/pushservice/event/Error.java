/*
 * Holds the numeric result code and the text description of one interface call. The public
 * constants group the codes by stage: 200 for success, the 400s for register verification, 500 to
 * 570 for network, connection, sending and heartbeat problems, and 600 for a server-internal
 * error. An instance is a plain mutable holder that is filled through the setters and read through
 * the getters. Nothing checks that the stored type is one of the listed constants.
 */
package com.netease.pushservice.event;

/** 
 * <p>
 * Interface error class，get the call value or error code of every interface.<br>
 * </p>
 */
public class Error {

	/**
	 * interface call successfully
	 */
	public static final int SUCCESS = 200;
	/**
	 * server internal error
	 */
	public static final int SERVER_ERROR = 600;

	// register error value
	/**
	 * server error when register
	 */
	public static final int VERIFICATION_SERVER_ERROR = 400;
	/**
	 * illegal arguments when register
	 */
	public static final int VERIFICATION_ILLEAGAL_ARGUMENTS = 401;
	/**
	 * product key does not match the domain when register
	 */
	public static final int VERIFICATION_PRODUCTKEY_DOMAIN_NOT_MATCH = 420;
	/**
	 * duplicate register 
	 */
	public static final int VERIFICATION_DUPLICATE_REGISTER = 440;
	/**
	 * signature failed when register
	 */
	public static final int VERIFICATION_SIGNATURE_FAIL = 450;
	/**
	 * signature failed because of a server error when register
	 */
	public static final int VERIFICATION_SIGNATURE_FAIL_SERVER_ERROR = 460;
	/**
	 * signature is not exist when register
	 */
	public static final int VERIFICATION_SIGNATURE_NOT_EXIST = 470;
	/**
	 * signature is out of date when register
	 */
	public static final int VERIFICATION_SIGNATURE_OUT_OF_DATE = 480;

	// connect server error value
	/**
	 * The network is not available
	 */
	public static final int SERVICE_LOST_NETWORK_UNAVAILABLE = 500;
	/**
	 * connection lost because the server is unavailable
	 */
	public static final int SERVICE_LOST_SERVER_UNAVAILABLE = 510;
	/**
	 * connect to server failed
	 */
	public static final int SERVICE_CONNECT_SERVER_UNAVAILABLE = 520;

	// send message error
	/**
	 * the socket connection has not been established
	 */
	public static final int SERVICE_SEND_UNCONNECTED = 530;
	/**
	 * interface error has occurred when sending the message
	 */
	public static final int SERVICE_SEND_INNER = 540;
	/**
	 * illegal arguments when sending the message
	 */
	public static final int SERVICE_SEND_ILLEAGAL_ARGUMENTS = 550;
	/**
	 * exception of sending the message
	 */
	public static final int SERVICE_SEND_COMMUNICATION = 560;
	/**
	 * exception of the heartbeat
	 */
	public static final int SERVICE_HEARTBEAT_EXCEPTION = 570;
	
	/**
	 * Starts at 0, which matches none of the codes above, until setErrorType is called.
	 */
	private int errorType;
	/**
	 * Stays null until setErrorDes is called. No default text is derived from errorType.
	 */
	private String errorDes;
	
	/**
	 * get error description message from event
	 */
	public String getErrorDes() {
		return errorDes;
	}
	
	/**
	 * get error type from event
	 */
	public int getErrorType() {
		return errorType;
	}
	
	public void setErrorDes(String errorDes) {
		this.errorDes = errorDes;
	}
	
	/**
	 * Any int is accepted, including values outside the constants declared above.
	 */
	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}
}
