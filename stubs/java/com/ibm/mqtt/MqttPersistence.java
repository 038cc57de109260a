/* Stand-in for IBM WMQTT (IA92) MqttPersistence: a message store; the app passes none, and this client keeps in-flight messages in memory. */
package com.ibm.mqtt;

public interface MqttPersistence {
}
