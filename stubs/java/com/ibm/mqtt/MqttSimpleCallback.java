/* Stand-in for IBM WMQTT (IA92) MqttSimpleCallback: told of a lost connection and of each arriving message. */
package com.ibm.mqtt;

public interface MqttSimpleCallback {

	void connectionLost() throws Exception;

	void publishArrived(String topicName, byte[] payload, int qos, boolean retained) throws Exception;
}
