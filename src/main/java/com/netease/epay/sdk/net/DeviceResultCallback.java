/*
 * Receives the outcome of device registration as a parsed DeviceResponse, for both success and
 * failure.
 */
package com.netease.epay.sdk.net;

public interface DeviceResultCallback {
	void onSuccess(DeviceResponse response);
	void onFailure(DeviceResponse response);
}
