/* Stand-in for IBM WMQTT (IA92) MqttNotConnectedException: the client has no connection. */
package com.ibm.mqtt;

public class MqttNotConnectedException extends MqttException {

	public MqttNotConnectedException(String message) {
		super(message);
	}
}
