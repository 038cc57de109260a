// Stand-in for the URS passport service (passport.example) the login SDK com.netease.loginapi talks to:
// plain-text line replies (line 0 = code, 201 = ok; line 1 = message; line 3 = payload), AES-128/ECB/PKCS5
// with the hex key handed out by initMobApp, accounts and passwords from the State.
package backend;

import backend.Backend.Request;
import backend.Backend.Text;
import backend.State.User;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Passport {

    /** A fixed-length head the SDK cuts off line 3 (substring(7)) before decrypting. */
    private static final String PREFIX = "0000000";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Passport() {
    }

    static void register() {
        Backend.route("/services/initMobApp", Passport::initMobApp);
        Backend.route("/services/safeUserLoginForMob", Passport::login);
        Backend.route("/services/checkMobToken", Passport::checkToken);
        Backend.route("/services/safeRemoveMobToken", Passport::removeToken);
    }

    static Object initMobApp(Request r) {
        byte[] k = new byte[16];
        RANDOM.nextBytes(k);
        String key = hex(k);
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        State s = Backend.state();
        synchronized (s) {
            s.ursKeys.put(id, key);
        }
        return lines("201", "ok", "", "id=" + id + "&key=" + key);
    }

    static Object login(Request r) throws Exception {
        Map<String, String> p = decrypt(r);
        if (p == null) {
            return lines("401", "应用未初始化");
        }
        State s = Backend.state();
        User u = s.userByAccount(p.getOrDefault("username", ""));
        if (u == null) {
            return lines("420", "用户不存在");
        }
        String pw = p.getOrDefault("password", "");
        if (!pw.equals(u.password) && !pw.equalsIgnoreCase(State.md5(u.password))) {
            return lines("460", "密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        String key;
        synchronized (s) {
            s.ursTokens.put(token, u.account);
            key = s.ursKeys.get(r.p("id"));
        }
        return lines("201", "ok", "", PREFIX + aes(Cipher.ENCRYPT_MODE, key,
                ("username=" + u.account + "&token=" + token).getBytes(StandardCharsets.UTF_8)));
    }

    static Object checkToken(Request r) throws Exception {
        Map<String, String> p = decrypt(r);
        State s = Backend.state();
        synchronized (s) {
            if (p != null && s.ursTokens.containsKey(p.getOrDefault("token", ""))) {
                return lines("201", "ok");
            }
        }
        return lines("420", "token无效");
    }

    static Object removeToken(Request r) throws Exception {
        Map<String, String> p = decrypt(r);
        State s = Backend.state();
        synchronized (s) {
            if (p != null && s.ursTokens.remove(p.getOrDefault("token", "")) != null) {
                return lines("201", "ok");
            }
        }
        return lines("420", "token无效");
    }

    /** The "params" of a request, decrypted with the key of its "id"; null when the id is unknown. */
    private static Map<String, String> decrypt(Request r) throws Exception {
        String key;
        State s = Backend.state();
        synchronized (s) {
            key = s.ursKeys.get(r.p("id", ""));
        }
        if (key == null || r.p("params") == null) {
            return null;
        }
        String plain = new String(hexBytes(aes(Cipher.DECRYPT_MODE, key, hexBytes(r.p("params")))),
                StandardCharsets.UTF_8);
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : plain.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return m;
    }

    /** AES/ECB/PKCS5 with a hex key; returns the result as hex. */
    private static String aes(int mode, String key, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(hexBytes(key), "AES"));
        return hex(c.doFinal(data));
    }

    private static Text lines(String... l) {
        return new Text(String.join("\n", l));
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }

    static byte[] hexBytes(String h) {
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
