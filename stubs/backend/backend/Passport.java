// Stand-in for the URS passport service (passport.example) the login SDK com.netease.loginapi talks to:
// the init handshake (initSdk: RSA-wrapped AES key and RSA signatures, JSON reply; initMobApp: plain id/key),
// then plain-text line replies (line 0 = code, 201 = ok; line 1 = message; line 3 = payload), AES-128/ECB/PKCS5
// with the hex key handed out by the init, accounts and passwords from the State. The mobile interfaces (SMS
// login, share-login tickets, token exchange and update) answer JSON {result, msg}, msg AES-encrypted.
package backend;

import backend.Backend.Request;
import backend.Backend.Text;
import backend.State.User;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Passport {

    /** A fixed-length head the SDK cuts off line 3 (substring(7)) before decrypting. */
    private static final String PREFIX = "0000000";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The SDK protocol version the init signature covers (the SDK sends it as its yd-version). */
    private static final String SDK_VERSION = "1.4.5";
    /** The product the app registers (res/values/strings_account.xml urs_product). */
    private static final String PRODUCT = "vshow";
    /** The passport's RSA private key (hex PKCS#8); the app holds its public half (urs_server_public_key). */
    private static final String SERVER_PRIVATE_KEY = "30820275020100300d06092a864886f70d01010105000482025f3082025b02010002818100c30d89550a27b857a456fb3273"
            + "ded4d03562c04f9e2c02fba90d1011cc2c3d756e0570013a8e2610a738fe1805f352564c9e2ebab5e048eddf6e40e278efb0"
            + "6e47ee94b75b402f4f9a622f383aac5d70ada4d9fe2e18988e3202cf6a03b19eb31aa42fd3b52dca565a0b62d15aea24cec8"
            + "8aee5b353de4054f67c97228c6d107020301000102818059471fdde1b90e8267013d16f9bc3bb2554d2ef30255e8c3a1bc0d"
            + "e7e789345444988e8cb16d90f4bc65b4bff031503599fa292f62c216ff71ee381ab0fa1cc98064c6de9ff5f05cd5f9f57372"
            + "4675e9a55015d86ce48554bd0255e932e1b2664c637e92ce71008d3ff84fde5f5d826cf0a96c0b2c4a53b56dcef2211d0a09"
            + "61024100d01c0a97e49c9537845a14edd8558a9e15c4289688c885e2ffcac43e721a32059687424dac33df14c04bf7b439ff"
            + "a098f4740c4e99f5ef5162efacb0169bb1d7024100eff05025911b78695cddfdca9cd550cdaac88178f6bf179dc93b10bf3a"
            + "9ed8cc25a65cd97713d1fe2f40db98d8c08351a1d1e7580992988b5279a1c7aaff545102406101c13a5e7952e10713ca8fb7"
            + "f8dfdda2bdc641ad4ef38205c429c805fe09f52adeafdc6ef9daf1dc554d08b8c45cc30fa80c989311ddd56d2dd5ac5b4d86"
            + "0f02401f1358ce04c5320b3363ed02d8dd27e1fb448cc045f4e9f21da5f0bd53b24f11e1ae7248180c111e82b03bc0c811e6"
            + "f023ad33f14b0c1985b1e0defb25427c8102402dfff43364995825a74a587d8c2b363bfb1eee75614a8a594c244b9f663920"
            + "fef4833c16b7f4d29401d364d0e077a73026b6014d5b7c16fd66ad864fe65b0bb0";
    /** The app's RSA public key (hex X.509); the app holds its private half (urs_client_private_key). */
    private static final String CLIENT_PUBLIC_KEY = "30819f300d06092a864886f70d010101050003818d0030818902818100af6ebb20dc3d1229fb76a3de5f8e6c12bab9c35e03"
            + "8a306f765deb5bc6a1ab555937c1b6f31b2a44ba5a25a838644176e06286e38e3b86e8c23eaea1d31907aa52c22df92887c2"
            + "fe07de94ec7efd3bb9712d1db12ee42c943f25ae02912746aefa3c426d6ed56ec06fc4afde6821797f80e91a501afeabaf0e"
            + "e3a91ca0d9ff350203010001";

    private Passport() {
    }

    static void register() {
        Backend.route("/services/initSdk", Passport::initSdk);
        Backend.route("/services/initMobApp", Passport::initMobApp);
        Backend.route("/services/safeUserLoginForMob", Passport::login);
        Backend.route("/services/checkMobToken", Passport::checkToken);
        Backend.route("/services/safeRemoveMobToken", Passport::removeToken);
        Backend.route("/interfaces/yd/login1.do", Passport::smsCode);
        Backend.route("/interfaces/yd/login2.do", Passport::smsLogin);
        Backend.route("/interfaces/shareLogin/queryLoginInfo.do", Passport::loginInfo);
        Backend.route("/interfaces/shareLogin/exchageToken.do", Passport::exchangeToken);
        Backend.route("/interfaces/shareLogin/up.do", Passport::updateToken);
    }

    /**
     * pinfo = RSA(passport public key) of 4 random chars + an AES key; params = AES(that key) of
     * ctt, sign (the app's RSA signature of product + SDK version + uniqueID + ctt) and the device parameters.
     * Reply: result 201, rk = RSA(app public key) of a reply AES key, msg = AES(reply key) of {id, key, sign}
     * where sign is the passport's RSA signature of id + key.
     */
    static Object initSdk(Request r) throws Exception {
        if (!PRODUCT.equals(r.p("product")) || r.p("pinfo") == null || r.p("params") == null) {
            return Json.obj("result", 400, "msg", "参数错误");
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(hexBytes(SERVER_PRIVATE_KEY))));
        String pinfo = new String(rsa.doFinal(Base64.getMimeDecoder().decode(r.p("pinfo"))), StandardCharsets.UTF_8);
        Map<String, String> p = query(new String(hexBytes(aes(Cipher.DECRYPT_MODE, pinfo.substring(4),
                hexBytes(r.p("params")))), StandardCharsets.UTF_8));
        Signature verify = Signature.getInstance("SHA256withRSA");
        verify.initVerify(KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(hexBytes(CLIENT_PUBLIC_KEY))));
        verify.update((PRODUCT + SDK_VERSION + p.getOrDefault("uniqueID", "") + p.getOrDefault("ctt", ""))
                .getBytes(StandardCharsets.UTF_8));
        if (!verify.verify(Base64.getMimeDecoder().decode(URLDecoder.decode(p.getOrDefault("sign", ""), "UTF-8")))) {
            return Json.obj("result", 401, "msg", "签名错误");
        }
        byte[] k = new byte[16];
        RANDOM.nextBytes(k);
        String key = hex(k);
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        State s = Backend.state();
        synchronized (s) {
            s.ursKeys.put(id, key);
        }
        Signature sign = Signature.getInstance("SHA256withRSA");
        sign.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(hexBytes(SERVER_PRIVATE_KEY))));
        sign.update((id + key).getBytes(StandardCharsets.UTF_8));
        String info = Json.write(Json.obj("id", id, "key", key, "sign", Base64.getEncoder().encodeToString(sign.sign())));
        RANDOM.nextBytes(k);
        String replyKey = hex(k);
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(hexBytes(CLIENT_PUBLIC_KEY))));
        String rk = Base64.getEncoder().encodeToString(rsa.doFinal(replyKey.getBytes(StandardCharsets.UTF_8)));
        return Json.obj("result", 201, "msg", aes(Cipher.ENCRYPT_MODE, replyKey, info.getBytes(StandardCharsets.UTF_8)),
                "rk", rk);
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
        String token = newToken(u.account, p.get("uniqueID"));
        String key;
        synchronized (s) {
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
                return lines("200", "ok");
            }
        }
        return lines("420", "token无效");
    }

    /** The "params" of a request, decrypted with the key of its "id"; null when the id is unknown. */
    private static Map<String, String> decrypt(Request r) throws Exception {
        return decrypt(r, "params");
    }

    private static Map<String, String> decrypt(Request r, String name) throws Exception {
        String key;
        State s = Backend.state();
        synchronized (s) {
            key = s.ursKeys.get(r.p("id", ""));
        }
        if (key == null || r.p(name) == null) {
            return null;
        }
        return query(new String(hexBytes(aes(Cipher.DECRYPT_MODE, key, hexBytes(r.p(name)))),
                StandardCharsets.UTF_8));
    }

    /** A new URS token of the account, handed to the device (uniqueID). */
    private static String newToken(String account, String device) {
        String token = UUID.randomUUID().toString().replace("-", "");
        State s = Backend.state();
        synchronized (s) {
            s.ursTokens.put(token, account);
            s.ursDevices.put(token, String.valueOf(device));
        }
        return token;
    }

    /** A JSON reply of the mobile interfaces: result 201 with msg = AES(key of the request's id) of the text. */
    private static Object ok(Request r, String text) throws Exception {
        String key;
        synchronized (Backend.state()) {
            key = Backend.state().ursKeys.get(r.p("id", ""));
        }
        return Json.obj("result", 201, "msg", aes(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8)));
    }

    private static User userByPhone(String mobile) {
        State s = Backend.state();
        synchronized (s) {
            for (User u : s.users.values()) {
                if (mobile.equals(u.phone)) {
                    return u;
                }
            }
        }
        return null;
    }

    /** login1.do: sends (keeps) an SMS code to a mobile number a user has bound. */
    static Object smsCode(Request r) throws Exception {
        Map<String, String> p = decrypt(r);
        if (p == null) {
            return Json.obj("result", 401, "msg", "应用未初始化");
        }
        String mobile = p.getOrDefault("mobile", "");
        if (userByPhone(mobile) == null) {
            return Json.obj("result", 420, "msg", "该手机号未绑定帐号");
        }
        synchronized (Backend.state()) {
            Backend.state().smsCodes.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
        }
        return Json.obj("result", 201, "msg", "短信已发送");
    }

    /** login2.do: the SMS code of the mobile number signs its user in (username, token, ssn as a query text). */
    static Object smsLogin(Request r) throws Exception {
        Map<String, String> p = decrypt(r);
        if (p == null) {
            return Json.obj("result", 401, "msg", "应用未初始化");
        }
        String mobile = p.getOrDefault("mobile", "");
        synchronized (Backend.state()) {
            String sms = Backend.state().smsCodes.get(mobile);
            if (sms == null || !sms.equals(p.get("smscode"))) {
                return Json.obj("result", 413, "msg", "验证码错误");
            }
            Backend.state().smsCodes.remove(mobile);
        }
        User u = userByPhone(mobile);
        return ok(r, "username=" + u.account + "&token=" + newToken(u.account, p.get("uniqueID")) + "&ssn=" + u.account);
    }

    /** queryLoginInfo.do: a one-use ticket for each account signed in on this device (uniqueID). */
    static Object loginInfo(Request r) throws Exception {
        Map<String, String> p = decrypt(r);
        if (p == null) {
            return Json.obj("result", 401, "msg", "应用未初始化");
        }
        java.util.List<Object> tickets = new java.util.ArrayList<>();
        State s = Backend.state();
        synchronized (s) {
            for (Map.Entry<String, String> t : s.ursTokens.entrySet()) {
                if (String.valueOf(p.get("uniqueID")).equals(s.ursDevices.get(t.getKey()))) {
                    String ticket = UUID.randomUUID().toString().replace("-", "");
                    s.ursTickets.put(ticket, t.getValue());
                    tickets.add(Json.obj("logo", "http://passport.example/img/" + PRODUCT + ".png", "product", PRODUCT,
                            "productName", "秀场", "scheme", "", "ticket", ticket, "uico", "", "username", t.getValue()));
                }
            }
        }
        return ok(r, Json.write(tickets));
    }

    /** exchageToken.do: a ticket of queryLoginInfo, taken back, for a new token of its account. */
    static Object exchangeToken(Request r) throws Exception {
        Map<String, String> p = decrypt(r);
        if (p == null) {
            return Json.obj("result", 401, "msg", "应用未初始化");
        }
        String account;
        synchronized (Backend.state()) {
            account = Backend.state().ursTickets.remove(p.getOrDefault("ticket", ""));
        }
        if (account == null) {
            return Json.obj("result", 420, "msg", "ticket无效");
        }
        return ok(r, Json.write(Json.obj("username", account, "token", newToken(account, p.get("uniqueID")))));
    }

    /** up.do: a valid token (params2) is replaced, with a new app id and key: {id, key, token}. */
    static Object updateToken(Request r) throws Exception {
        Map<String, String> p = decrypt(r);
        Map<String, String> p2 = decrypt(r, "params2");
        if (p == null || p2 == null) {
            return Json.obj("result", 401, "msg", "应用未初始化");
        }
        String account;
        synchronized (Backend.state()) {
            account = Backend.state().ursTokens.remove(p2.getOrDefault("token", ""));
        }
        if (account == null) {
            return Json.obj("result", 420, "msg", "token无效");
        }
        byte[] k = new byte[16];
        RANDOM.nextBytes(k);
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        synchronized (Backend.state()) {
            Backend.state().ursKeys.put(id, hex(k));
        }
        return ok(r, Json.write(Json.obj("id", id, "key", hex(k), "token", newToken(account, p.get("uniqueID")))));
    }

    private static Map<String, String> query(String plain) {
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
