/* Stand-in for IBM WMQTT (IA92) MqttPersistenceException: the message store failed. */
package com.ibm.mqtt;

public class MqttPersistenceException extends MqttException {

	public MqttPersistenceException(String message) {
		super(message);
	}
}
