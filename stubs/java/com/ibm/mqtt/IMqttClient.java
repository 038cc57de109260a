/* Stand-in for IBM WMQTT (IA92) IMqttClient. */
package com.ibm.mqtt;

/**
 * Lacks the library interface's subscribe and unsubscribe.
 */
public interface IMqttClient {

	void connect(String clientId, boolean cleanStart, short keepAlive, String willTopic, int willQoS,
			String willMessage, boolean willRetain) throws MqttException;

	void disconnect() throws MqttPersistenceException;

	boolean isConnected();

	int publish(String topic, byte[] message, int qos, boolean retained) throws MqttException;

	void registerSimpleHandler(MqttSimpleCallback callback);
}
