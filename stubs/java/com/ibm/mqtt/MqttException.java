/* Stand-in for IBM WMQTT (IA92) MqttException. */
package com.ibm.mqtt;

public class MqttException extends Exception {

	public MqttException(String message) {
		super(message);
	}

	public MqttException(String message, Throwable cause) {
		super(message, cause);
	}
}
