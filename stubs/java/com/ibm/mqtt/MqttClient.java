/* Stand-in for IBM WMQTT (IA92) MqttClient: a small MQTT 3.1 client over a TCP socket, for connection
 * strings "tcp://host@port" (also "tcp://host:port"). connect sends CONNECT (with the will) and waits for
 * CONNACK; a reader thread answers PUBLISH with PUBACK (QoS 1) or PUBREC/PUBCOMP (QoS 2), hands messages to
 * the MqttSimpleCallback and reports a dropped connection; PINGREQ is sent every keep-alive period.
 */
package com.ibm.mqtt;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class MqttClient implements IMqttClient {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final int CONNECT = 1, CONNACK = 2, PUBLISH = 3, PUBACK = 4, PUBREC = 5, PUBREL = 6,
			PUBCOMP = 7, PINGREQ = 12, PINGRESP = 13, DISCONNECT = 14;
	private static final int CONNECT_TIMEOUT_MS = 30000;

	private final String host;
	private final int port;
	private MqttSimpleCallback callback;
	private Socket socket;
	private DataInputStream in;
	private OutputStream out;
	private volatile boolean connected;
	private int nextMessageId = 1;
	private long keepAliveMs;
	private volatile long lastSent;
	private Thread reader;
	private Thread pinger;
	private final Map<Integer, Object[]> inboundQos2 = new HashMap<Integer, Object[]>();

	private MqttClient(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * The persistence argument is never used in this stub, whereas the IA92 client keeps in-flight
	 * messages in the MqttPersistence it is given.
	 */
	public static IMqttClient createMqttClient(String connection, MqttPersistence persistence) throws MqttException {
		if (connection == null || !connection.startsWith("tcp://")) {
			throw new MqttException("unsupported connection string: " + connection);
		}
		String address = connection.substring("tcp://".length());
		int sep = address.lastIndexOf('@');
		if (sep < 0) {
			sep = address.lastIndexOf(':');
		}
		String host = sep < 0 ? address : address.substring(0, sep);
		int port = 1883;
		if (sep >= 0) {
			try {
				port = Integer.parseInt(address.substring(sep + 1));
			} catch (NumberFormatException e) {
				throw new MqttException("bad port in " + connection, e);
			}
		}
		if (host.length() == 0) {
			throw new MqttException("no host in " + connection);
		}
		return new MqttClient(host, port);
	}

	@Override
	public void registerSimpleHandler(MqttSimpleCallback callback) {
		this.callback = callback;
	}

	@Override
	public synchronized void connect(String clientId, boolean cleanStart, short keepAlive, String willTopic,
			int willQoS, String willMessage, boolean willRetain) throws MqttException {
		if (connected) {
			closeSocket();
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		writeString(body, "MQIsdp");
		body.write(3);
		int flags = cleanStart ? 0x02 : 0;
		if (willTopic != null) {
			flags |= 0x04 | ((willQoS & 0x03) << 3) | (willRetain ? 0x20 : 0);
		}
		body.write(flags);
		body.write((keepAlive >> 8) & 0xFF);
		body.write(keepAlive & 0xFF);
		writeString(body, clientId);
		if (willTopic != null) {
			writeString(body, willTopic);
			writeString(body, willMessage == null ? "" : willMessage);
		}
		try {
			Socket s = new Socket();
			s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
			socket = s;
			in = new DataInputStream(s.getInputStream());
			out = s.getOutputStream();
			send(CONNECT << 4, body.toByteArray());
			s.setSoTimeout(CONNECT_TIMEOUT_MS);
			int header = in.readUnsignedByte();
			byte[] ack = readBody();
			if ((header >> 4) != CONNACK || ack.length < 2) {
				throw new MqttException("no CONNACK from " + host + ":" + port);
			}
			if (ack[1] != 0) {
				throw new MqttException("connection refused, code " + ack[1]);
			}
			s.setSoTimeout(0);
		} catch (IOException e) {
			closeSocket();
			throw new MqttException("cannot connect to " + host + ":" + port, e);
		} catch (MqttException e) {
			closeSocket();
			throw e;
		}
		connected = true;
		keepAliveMs = (keepAlive & 0xFFFF) * 1000L;
		startThreads();
	}

	@Override
	public void disconnect() throws MqttPersistenceException {
		if (!connected) {
			return;
		}
		connected = false;
		try {
			send(DISCONNECT << 4, new byte[0]);
		} catch (IOException e) {
			// the connection is closed below either way
		}
		closeSocket();
	}

	@Override
	public boolean isConnected() {
		return connected;
	}

	@Override
	public int publish(String topic, byte[] message, int qos, boolean retained) throws MqttException {
		if (qos < 0 || qos > 2) {
			throw new IllegalArgumentException("qos " + qos);
		}
		if (topic == null || topic.length() == 0) {
			throw new IllegalArgumentException("empty topic");
		}
		if (!connected) {
			throw new MqttNotConnectedException("not connected");
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		writeString(body, topic);
		int id = 0;
		if (qos > 0) {
			synchronized (this) {
				id = nextMessageId;
				nextMessageId = nextMessageId == 0xFFFF ? 1 : nextMessageId + 1;
			}
			body.write(id >> 8);
			body.write(id & 0xFF);
		}
		body.write(message, 0, message.length);
		try {
			send((PUBLISH << 4) | (qos << 1) | (retained ? 1 : 0), body.toByteArray());
		} catch (IOException e) {
			lost();
			throw new MqttNotConnectedException("connection broken: " + e.getMessage());
		}
		return id;
	}

	private void startThreads() {
		final Socket current = socket;
		reader = new Thread(new Runnable() {
			@Override
			public void run() {
				readLoop(current);
			}
		}, "MQTT Rec: " + host);
		reader.setDaemon(true);
		reader.start();
		if (keepAliveMs > 0) {
			pinger = new Thread(new Runnable() {
				@Override
				public void run() {
					pingLoop(current);
				}
			}, "MQTT Ping: " + host);
			pinger.setDaemon(true);
			pinger.start();
		}
	}

	private void pingLoop(Socket current) {
		while (connected && socket == current) {
			long wait = lastSent + keepAliveMs - System.currentTimeMillis();
			try {
				if (wait > 0) {
					Thread.sleep(Math.min(wait, 60000L));
					continue;
				}
				send(PINGREQ << 4, new byte[0]);
			} catch (InterruptedException e) {
				return;
			} catch (IOException e) {
				lost();
				return;
			}
		}
	}

	private void readLoop(Socket current) {
		try {
			while (socket == current) {
				int header = in.readUnsignedByte();
				byte[] body = readBody();
				handle(header, body);
			}
		} catch (IOException | RuntimeException e) {
			if (socket == current) {
				lost();
			}
		}
	}

	private void handle(int header, byte[] body) throws IOException {
		int type = header >> 4;
		switch (type) {
		case PUBLISH: {
			int qos = (header >> 1) & 0x03;
			boolean retained = (header & 0x01) != 0;
			int topicLength = ((body[0] & 0xFF) << 8) | (body[1] & 0xFF);
			String topic = new String(body, 2, topicLength, UTF8);
			int pos = 2 + topicLength;
			int id = 0;
			if (qos > 0) {
				id = ((body[pos] & 0xFF) << 8) | (body[pos + 1] & 0xFF);
				pos += 2;
			}
			byte[] payload = new byte[body.length - pos];
			System.arraycopy(body, pos, payload, 0, payload.length);
			if (qos == 2) {
				inboundQos2.put(id, new Object[] { topic, payload, Boolean.valueOf(retained) });
				send(PUBREC << 4, idBytes(id));
			} else {
				deliver(topic, payload, qos, retained);
				if (qos == 1) {
					send(PUBACK << 4, idBytes(id));
				}
			}
			break;
		}
		case PUBREL: {
			int id = ((body[0] & 0xFF) << 8) | (body[1] & 0xFF);
			Object[] held = inboundQos2.remove(id);
			if (held != null) {
				deliver((String) held[0], (byte[]) held[1], 2, ((Boolean) held[2]).booleanValue());
			}
			send(PUBCOMP << 4, idBytes(id));
			break;
		}
		case PUBREC:
			send((PUBREL << 4) | 0x02, body);
			break;
		case PUBACK:
		case PUBCOMP:
		case PINGRESP:
		default:
			break;
		}
	}

	private void deliver(String topic, byte[] payload, int qos, boolean retained) {
		MqttSimpleCallback cb = callback;
		if (cb == null) {
			return;
		}
		try {
			cb.publishArrived(topic, payload, qos, retained);
		} catch (Exception e) {
			// a failing handler does not end the connection
		}
	}

	private void lost() {
		boolean wasConnected;
		synchronized (this) {
			wasConnected = connected;
			connected = false;
			closeSocket();
		}
		if (wasConnected && callback != null) {
			try {
				callback.connectionLost();
			} catch (Exception e) {
				// nothing more to tell
			}
		}
	}

	private synchronized void closeSocket() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
		socket = null;
		if (pinger != null) {
			pinger.interrupt();
			pinger = null;
		}
	}

	private byte[] readBody() throws IOException {
		int length = 0;
		int multiplier = 1;
		int digit;
		do {
			digit = in.readUnsignedByte();
			length += (digit & 0x7F) * multiplier;
			multiplier *= 128;
		} while ((digit & 0x80) != 0 && multiplier <= 128 * 128 * 128);
		byte[] body = new byte[length];
		try {
			in.readFully(body);
		} catch (EOFException e) {
			throw new IOException("connection closed mid-packet", e);
		}
		return body;
	}

	private void send(int header, byte[] body) throws IOException {
		OutputStream o = out;
		if (o == null) {
			throw new IOException("no connection");
		}
		ByteArrayOutputStream packet = new ByteArrayOutputStream(body.length + 5);
		packet.write(header);
		int length = body.length;
		do {
			int digit = length % 128;
			length /= 128;
			packet.write(length > 0 ? digit | 0x80 : digit);
		} while (length > 0);
		packet.write(body, 0, body.length);
		synchronized (o) {
			o.write(packet.toByteArray());
			o.flush();
		}
		lastSent = System.currentTimeMillis();
	}

	private static byte[] idBytes(int id) {
		return new byte[] { (byte) (id >> 8), (byte) (id & 0xFF) };
	}

	private static void writeString(ByteArrayOutputStream body, String value) {
		byte[] bytes = value.getBytes(UTF8);
		body.write(bytes.length >> 8);
		body.write(bytes.length & 0xFF);
		body.write(bytes, 0, bytes.length);
	}
}
