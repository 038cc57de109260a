// Stand-in for the push gateway (MQTT broker) that com.netease.pushservice connects to: MQTT 3.1 over TCP on
// the port of the SDK's host/port setting (NETEASE_POMELO_PORT, default 6002; the host name maps here through
// stubs/hosts). It answers what the SDK publishes (register, bind/reg_bind, cancel_bind, ack, reconnect2, ping;
// notes/server.md section 7) and delivers what the backend publishes for a user ("<domain>/specify") or for all
// ("<domain>/broadcast"). Messages for a user who is not bound wait until the user binds; acked ones are dropped.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class PushGateway {

    public static final int PORT = 6002;
    private static final int CONNECT = 1, CONNACK = 2, PUBLISH = 3, PUBACK = 4, PUBREC = 5, PUBREL = 6, PUBCOMP = 7,
            SUBSCRIBE = 8, SUBACK = 9, PINGREQ = 12, PINGRESP = 13, DISCONNECT = 14;

    private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
    /** "domain/user" -> messages sent and not yet acked (in order). */
    private final Map<String, List<Map<String, Object>>> pending = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());
    private ServerSocket server;
    private static PushGateway current;

    /** The gateway of the running backend stand-in. */
    public static synchronized PushGateway current() {
        return current;
    }

    /** Called by Backend.start(): stops the gateway of an earlier start and listens afresh on PORT. */
    static synchronized void restart() throws IOException {
        stopCurrent();
        current = new PushGateway();
        current.start(PORT);
    }

    /** Called by Backend.stop(). */
    static synchronized void stopCurrent() {
        if (current != null) {
            current.stop();
            current = null;
        }
    }

    void start(int port) throws IOException {
        server = ChatServer.listen(new InetSocketAddress(port), "backend-push-accept", s -> {
            Conn c = new Conn(s);
            conns.add(c);
            c.begin();
        });
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
        for (Conn c : conns) {
            c.close();
        }
        conns.clear();
    }

    /** True when a device has bound userId under domain on a live connection. */
    public boolean isBound(String domain, String userId) {
        for (Conn c : conns) {
            if (c.users.contains(domain + "/" + userId)) {
                return true;
            }
        }
        return false;
    }

    /** Sends a message with this content (the JSON text the app's MessageDispatcher reads) to userId's devices. */
    public String publish(String domain, String userId, String content) {
        String msgId = String.valueOf(ids.incrementAndGet());
        Map<String, Object> msg = Json.obj("msgId", msgId, "user", userId, "timestamp", System.currentTimeMillis(),
                "type", "specify", "message", Json.obj("content", content));
        pending.computeIfAbsent(domain + "/" + userId, k -> new CopyOnWriteArrayList<>()).add(msg);
        for (Conn c : conns) {
            if (c.users.contains(domain + "/" + userId)) {
                c.publish(domain + "/specify", Json.write(Json.arr(msg)));
            }
        }
        return msgId;
    }

    /** Sends a message with this content to every connected device. */
    public void broadcast(String domain, String content) {
        Map<String, Object> msg = Json.obj("msgId", String.valueOf(ids.incrementAndGet()), "timestamp",
                System.currentTimeMillis(), "message", Json.obj("content", content));
        for (Conn c : conns) {
            c.publish(domain + "/broadcast", Json.write(Json.arr(msg)));
        }
    }

    private void received(Conn c, String topic, String payload) {
        Map<String, Object> body;
        try {
            body = Json.parseObject(payload);
        } catch (RuntimeException e) {
            body = Json.obj();
        }
        int slash = topic.indexOf('/');
        String domain = slash < 0 ? null : topic.substring(0, slash);
        String type = slash < 0 ? topic : topic.substring(slash + 1);
        String msgId = Json.str(body, "msgId");
        switch (type) {
            case "ping":
                c.publish("pong", "{}");
                break;
            case "register":
                c.publish(domain + "/registerack", Json.write(Json.obj("msgId", msgId, "code", 200)));
                break;
            case "bind":
            case "reg_bind": {
                String user = Json.str(body, "user");
                if (user == null || user.isEmpty()) {
                    c.publish(domain + "/bindack", Json.write(Json.obj("msgId", msgId, "code", 401)));
                    break;
                }
                if (!signed(domain, user, Json.str(body, "nonce"), Json.str(body, "signature"))) {
                    c.publish(domain + "/bindack", Json.write(Json.obj("msgId", msgId, "code", 450)));
                    break;
                }
                c.users.add(domain + "/" + user);
                c.publish(domain + "/bindack", Json.write(Json.obj("msgId", msgId, "code", 200, "user", user)));
                resend(c, domain, user);
                break;
            }
            case "cancel_bind": {
                String user = Json.str(body, "user");
                c.users.remove(domain + "/" + user);
                c.publish(domain + "/cancel_bindack", Json.write(Json.obj("msgId", msgId, "code", 200, "user", user)));
                break;
            }
            case "ack": {
                String user = Json.str(body, "user");
                String acked = Json.str(body, "msgIds");
                List<Map<String, Object>> list = pending.get(domain + "/" + user);
                if (list != null && acked != null) {
                    for (String id : acked.split(";")) {
                        list.removeIf(m -> id.equals(m.get("msgId")));
                    }
                }
                break;
            }
            case "reconnect2": {
                // users: "domain:user:time:signature;..." -> rebind each, answer with the domains now served
                List<String> domains = new ArrayList<>();
                String users = Json.str(body, "users");
                if (users != null && !users.isEmpty()) {
                    for (String entry : users.split(";")) {
                        String[] f = entry.split(":");
                        if (f.length >= 2) {
                            c.users.add(f[0] + "/" + f[1]);
                            if (!domains.contains(f[0])) {
                                domains.add(f[0]);
                            }
                        }
                    }
                }
                c.publish("reconnect2_ack", Json.write(Json.obj("code", 200, "domains", String.join(";", domains))));
                for (String u : new ArrayList<>(c.users)) {
                    int s = u.indexOf('/');
                    resend(c, u.substring(0, s), u.substring(s + 1));
                }
                break;
            }
            case "uninstall":
                c.publish("uninstallack", "{}");
                break;
            default:
                if (domain != null && ("ordinary".equals(type) || "reportInfo".equals(type))) {
                    c.publish(domain + "/" + type + "ack", Json.write(Json.obj("msgId", msgId, "code", 200)));
                }
                break;
        }
    }

    /** The app's domain binds with the signature RoutesChat handed out; other domains are not checked. */
    private static boolean signed(String domain, String user, String nonce, String signature) {
        if (!RoutesChat.DOMAIN.equals(domain)) {
            return true;
        }
        try {
            return signature != null && signature.equals(RoutesChat.sign(user, nonce));
        } catch (Exception e) {
            return false;
        }
    }

    private void resend(Conn c, String domain, String user) {
        List<Map<String, Object>> list = pending.get(domain + "/" + user);
        if (list != null && !list.isEmpty()) {
            c.publish(domain + "/specify", Json.write(new ArrayList<Object>(list)));
        }
    }

    /** One device connection. */
    private final class Conn {
        final Socket socket;
        final Set<String> users = ConcurrentHashMap.newKeySet();
        private OutputStream out;
        private int nextId = 1;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void begin() {
            Thread t = new Thread(this::read, "backend-push-conn");
            t.setDaemon(true);
            t.start();
        }

        private void read() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                while (true) {
                    int header = in.readUnsignedByte();
                    byte[] body = readBody(in);
                    int type = header >> 4;
                    if (type == CONNECT) {
                        // Every CONNECT gets return code 0 without any of its fields being read,
                        // whereas an MQTT 3.1 broker checks the protocol version and client
                        // identifier and can answer with a refusal code.
                        send(CONNACK << 4, new byte[] {0, 0});
                    } else if (type == PUBLISH) {
                        int qos = (header >> 1) & 3;
                        int topicLength = ((body[0] & 0xFF) << 8) | (body[1] & 0xFF);
                        String topic = new String(body, 2, topicLength, StandardCharsets.UTF_8);
                        int pos = 2 + topicLength;
                        int id = 0;
                        if (qos > 0) {
                            id = ((body[pos] & 0xFF) << 8) | (body[pos + 1] & 0xFF);
                            pos += 2;
                        }
                        String payload = new String(body, pos, body.length - pos, StandardCharsets.UTF_8);
                        if (qos == 1) {
                            send(PUBACK << 4, new byte[] {(byte) (id >> 8), (byte) id});
                        } else if (qos == 2) {
                            send(PUBREC << 4, new byte[] {(byte) (id >> 8), (byte) id});
                        }
                        received(this, topic, payload);
                    } else if (type == PUBREL) {
                        send(PUBCOMP << 4, new byte[] {body[0], body[1]});
                    } else if (type == SUBSCRIBE) {
                        // The SUBACK always grants QoS 1 in a single byte, whatever topic filters
                        // the SUBSCRIBE listed and however many there were; an MQTT 3.1 broker
                        // returns one granted QoS per requested filter. The subscription is not
                        // recorded anywhere.
                        send(SUBACK << 4, new byte[] {body[0], body[1], 1});
                    } else if (type == PINGREQ) {
                        send(PINGRESP << 4, new byte[0]);
                    } else if (type == DISCONNECT) {
                        break;
                    }
                }
            } catch (IOException | RuntimeException e) {
                // connection dropped
            }
            close();
        }

        /**
         * Delivery goes to whichever connections the caller picks: publish() picks by bound user
         * and broadcast() picks every connection, never by subscription. An MQTT broker sends a
         * PUBLISH only to clients subscribed to a matching topic.
         */
        void publish(String topic, String payload) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] t = topic.getBytes(StandardCharsets.UTF_8);
            body.write(t.length >> 8);
            body.write(t.length & 0xFF);
            body.write(t, 0, t.length);
            int id;
            synchronized (this) {
                id = nextId;
                nextId = nextId == 0xFFFF ? 1 : nextId + 1;
            }
            body.write(id >> 8);
            body.write(id & 0xFF);
            byte[] p = payload.getBytes(StandardCharsets.UTF_8);
            body.write(p, 0, p.length);
            try {
                // Each message goes out once at QoS 1, and a PUBACK coming back from the device
                // falls through the loop in read() unused. An MQTT 3.1 broker keeps a QoS 1
                // message until its PUBACK arrives and resends it, with the DUP flag, if none
                // does.
                send((PUBLISH << 4) | (1 << 1), body.toByteArray());
            } catch (IOException e) {
                close();
            }
        }

        private synchronized void send(int header, byte[] body) throws IOException {
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            packet.write(header);
            int len = body.length;
            do {
                int digit = len % 128;
                len /= 128;
                packet.write(len > 0 ? digit | 0x80 : digit);
            } while (len > 0);
            packet.write(body, 0, body.length);
            out.write(packet.toByteArray());
            out.flush();
        }

        private byte[] readBody(DataInputStream in) throws IOException {
            int len = 0;
            int mult = 1;
            int b;
            do {
                b = in.readUnsignedByte();
                len += (b & 0x7F) * mult;
                mult *= 128;
            } while ((b & 0x80) != 0);
            byte[] body = new byte[len];
            in.readFully(body);
            return body;
        }

        void close() {
            conns.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
