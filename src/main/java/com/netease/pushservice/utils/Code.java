/*
 * Maps an int result code from event.Error to a fixed English text through one switch; nothing is
 * stored, so getDes keeps no state between calls.
 */
package com.netease.pushservice.utils;

import com.netease.pushservice.event.Error;

/**
 * Descriptions of the result codes of the push server and service (the codes of event.Error).
 */
public class Code {

	/**
	 * Each case label must be a compile-time constant, so the Error fields named here are
	 * constants, and no two of them may share a value or the switch no longer compiles.
	 */
	public static String getDes(int code) {
		switch (code) {
		case Error.SUCCESS: return "success";
		case Error.SERVER_ERROR: return "server error";
		case Error.VERIFICATION_SERVER_ERROR: return "verification server error";
		case Error.VERIFICATION_ILLEAGAL_ARGUMENTS: return "illegal arguments";
		case Error.VERIFICATION_PRODUCTKEY_DOMAIN_NOT_MATCH: return "product key does not match the domain";
		case Error.VERIFICATION_DUPLICATE_REGISTER: return "domain is registered already";
		case Error.VERIFICATION_SIGNATURE_FAIL: return "signature verification failed";
		case Error.VERIFICATION_SIGNATURE_FAIL_SERVER_ERROR: return "signature verification failed on server error";
		case Error.VERIFICATION_SIGNATURE_NOT_EXIST: return "signature does not exist";
		case Error.VERIFICATION_SIGNATURE_OUT_OF_DATE: return "signature is out of date";
		case Error.SERVICE_LOST_NETWORK_UNAVAILABLE: return "connection lost: network unavailable";
		case Error.SERVICE_LOST_SERVER_UNAVAILABLE: return "connection lost: server unavailable";
		case Error.SERVICE_CONNECT_SERVER_UNAVAILABLE: return "cannot connect to the server";
		case Error.SERVICE_SEND_UNCONNECTED: return "send failed: not connected";
		case Error.SERVICE_SEND_INNER: return "send failed: inner error";
		case Error.SERVICE_SEND_ILLEAGAL_ARGUMENTS: return "send failed: illegal arguments";
		case Error.SERVICE_SEND_COMMUNICATION: return "send failed: communication error";
		case Error.SERVICE_HEARTBEAT_EXCEPTION: return "heartbeat failed";
		// Any code without a case lands here, so a code added to Error but not to this switch
		// reads as "unknown error" rather than failing.
		default: return "unknown error";
		}
	}
}
