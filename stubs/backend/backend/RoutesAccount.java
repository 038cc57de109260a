// Stand-in for the app's servers (backend stand-in): the account part's routes (push and broadcast switches,
// registration, phone binding, feedback, the network-diagnosis report), built from the request and the State.
package backend;

import backend.Backend.Request;
import backend.State.User;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class RoutesAccount {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** device_id -> the image code shown to it (phone registration). */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();

    private RoutesAccount() {
    }

    static void register() {
        Backend.route("/spe-data/api/isPushOn.htm", RoutesAccount::isPushOn);
        Backend.route("/spe-data/api/switchPush.htm", RoutesAccount::switchPush);
        Backend.route("/spe-data/api/broadcastSwitch/switchBroadcast.htm", RoutesAccount::switchBroadcast);
        Backend.route("/spe-data/api/feedback/uploadMessage.htm", RoutesAccount::feedback);
        Backend.route("/spe-data/api/phoneRegister/getVerifyCode.htm", RoutesAccount::captcha);
        Backend.route("/spe-data/api/phoneRegister/newRegMobAccountStep1.htm", RoutesAccount::registerStep1);
        Backend.route("/spe-data/api/phoneRegister/newRegMobAccountStep2.htm", RoutesAccount::registerStep2);
        Backend.route("/spe-data/api/phoneCode/getPhoneCode1.htm", RoutesAccount::bindCode);
        Backend.route("/spe-data/api/phoneCode/bindPhone1.htm", RoutesAccount::bindPhone);
        Backend.route("/spe-data/api/phoneCode/getBindStatus.htm", RoutesAccount::bindStatus);
        Backend.route("/spe-data/api/fastRegPassport/getVerifyCode2.htm", RoutesAccount::captcha);
        Backend.route("/spe-data/api/fastRegPassport/register2.htm", RoutesAccount::fastRegister);
        Backend.route("/api/third-login-urs", RoutesAccount::thirdLogin);
        Backend.route("/spe-data/api/app/androidVersion.htm", RoutesAccount::androidVersion);
        Backend.routePrefix("/download/", RoutesAccount::download);
        Backend.route("/api/ping/report.htm", RoutesAccount::pingReport);
        CAPTCHAS.clear();
    }

    private static State st() {
        return Backend.state();
    }

    /** The signed-in user a request names (userId), or null. */
    private static User signedIn(Request r) {
        User u = st().user(r.p("userId"));
        return u != null && st().signedIn(u.userId) ? u : null;
    }

    /**
     * The QQ / Weibo sign-in page the login web views load (type, platform and the URS app id of the SDK init):
     * GET shows the sign-in form; its POST (account, password) signs in at the URS side and answers a page whose
     * script hands the result to the app's LoginUtil bridge (loginResultUrs: status, userId, app token, URS token).
     */
    static Object thirdLogin(Request r) {
        String type = r.p("type", "");
        boolean known;
        synchronized (st()) {
            known = st().ursKeys.containsKey(r.p("id", ""));
        }
        if (!"qq".equals(type) && !"weibo".equals(type) || !known) {
            return new Backend.Text(page("登录失败", "<p>参数错误</p>"));
        }
        String form = "<form method=\"post\" action=\"/api/third-login-urs\">"
                + "<input type=\"hidden\" name=\"type\" value=\"" + type + "\">"
                + "<input type=\"hidden\" name=\"platform\" value=\"" + r.p("platform", "2") + "\">"
                + "<input type=\"hidden\" name=\"id\" value=\"" + r.p("id") + "\">"
                + "<input name=\"account\"><input type=\"password\" name=\"password\">"
                + "<button type=\"submit\">授权并登录</button></form>";
        String title = "qq".equals(type) ? "QQ登录" : "微博登录";
        if (!"POST".equals(r.method)) {
            return new Backend.Text(page(title, form));
        }
        User u = st().userByAccount(r.p("account", ""));
        if (u == null || !r.p("password", "").equals(u.password)) {
            return new Backend.Text(page(title, "<p>帐号或密码错误</p>" + form));
        }
        String ursToken = java.util.UUID.randomUUID().toString().replace("-", "");
        synchronized (st()) {
            st().ursTokens.put(ursToken, u.account);
        }
        return new Backend.Text(page(title, "<script>LoginUtil.loginResultUrs(\"1\",\"" + u.userId + "\",\""
                + st().issueToken(u.userId) + "\",\"" + ursToken + "\");</script>"));
    }

    /** The update check's version description: one item (name, value) per field, as UpdateInfoParser reads it. */
    static Object androidVersion(Request r) {
        int code;
        String version;
        synchronized (st()) {
            code = st().releaseCode;
            version = st().releaseVersion;
        }
        return new Backend.Text("<?xml version=\"1.0\" encoding=\"UTF-8\"?><update>"
                + "<item name=\"code\" value=\"" + code + "\"/><item name=\"version\" value=\"" + version + "\"/>"
                + "<item name=\"downloadUrl\" value=\"http://www.service.example/download/vshow-" + version + ".apk\"/>"
                + "<item name=\"forceUpdate\" value=\"0\"/></update>");
    }

    /**
     * The network diagnosis report: data = Base64 of the report's JSON (device and network fields, pingInfo as a
     * JSON text). Kept, answered "OK"; a report that does not decode, or has no pings, is answered "FAIL".
     */
    static Object pingReport(Request r) {
        Map<String, Object> report;
        try {
            report = Json.parseObject(new String(Base64.getDecoder().decode(r.p("data", "")), StandardCharsets.UTF_8));
            report.put("pingInfo", Json.parseObject(Json.str(report, "pingInfo")).get("pingInfo"));
        } catch (RuntimeException e) {
            return new Backend.Text("FAIL");
        }
        if (!(report.get("pingInfo") instanceof List) || ((List<?>) report.get("pingInfo")).isEmpty()) {
            return new Backend.Text("FAIL");
        }
        synchronized (st()) {
            st().pingReports.add(report);
        }
        return new Backend.Text("OK");
    }

    /** The package the update check names (download/vshow-<version>.apk): served for the newest release only. */
    static Object download(Request r) {
        synchronized (st()) {
            if (!r.path.equals("/download/vshow-" + st().releaseVersion + ".apk")) {
                return null;
            }
            return ("vshow " + st().releaseVersion + " (" + st().releaseCode + ")").getBytes(StandardCharsets.UTF_8);
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    static Object isPushOn(Request r) {
        User u = signedIn(r);
        if (u == null) {
            return Json.obj("success", 0, "error", "请先登录");
        }
        return Json.obj("success", 1, "on", u.pushOn);
    }

    static Object switchPush(Request r) {
        User u = signedIn(r);
        if (u == null) {
            return Json.obj("success", 0, "error", "请先登录");
        }
        synchronized (st()) {
            u.pushOn = Boolean.parseBoolean(r.p("on", "true"));
        }
        return Json.obj("success", 1, "on", u.pushOn);
    }

    static Object switchBroadcast(Request r) {
        User u = signedIn(r);
        if (u == null) {
            return Json.obj("respCode", 400, "errortext", "请先登录");
        }
        synchronized (st()) {
            u.broadcastOn = r.i("broadcast_on", 1) == 1 ? 1 : 0;
        }
        return Json.obj("respCode", 200, "broadcast_on", u.broadcastOn);
    }

    /** A feedback message (guests send userId 0): kept with the device fields; an empty message fails. */
    static Object feedback(Request r) {
        String message = r.p("message", "");
        if (message.isEmpty()) {
            return Json.obj("respCode", 10000, "msg", "内容为空");
        }
        synchronized (st()) {
            st().feedback.add(Json.obj("userId", r.p("userId", "0"), "message", message, "imei", r.p("imei", ""),
                    "phonemodel", r.p("phonemodel", ""), "systemversion", r.p("systemversion", ""),
                    "serviceprovider", r.p("serviceprovider", "")));
        }
        return Json.obj("respCode", 200);
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** The account a phone registers as (LoginActivity adds the same suffix to phone numbers). */
    private static String phoneAccount(String mobile) {
        return mobile + "@mail.example";
    }

    static Object captcha(Request r) {
        String code = digits(4);
        CAPTCHAS.put(r.p("device_id", ""), code);
        return Json.obj("code", code);
    }

    /** Sends (keeps) an SMS code once the image code matches; result = a 3-digit code + text. */
    static Object registerStep1(Request r) {
        String mobile = r.p("mobile", "");
        if (!r.p("code", "").equalsIgnoreCase(CAPTCHAS.getOrDefault(r.p("device_id", ""), ""))) {
            return Json.obj("status", 1, "result", "500 图片验证码错误");
        }
        if (!mobile.matches("1\\d{10}")) {
            return Json.obj("status", 1, "result", "410 手机号错误");
        }
        if (st().userByAccount(phoneAccount(mobile)) != null) {
            return Json.obj("status", 1, "result", "421 手机号已注册");
        }
        synchronized (st()) {
            st().smsCodes.put(mobile, digits(6));
        }
        return Json.obj("status", 1, "result", "201 短信已发送");
    }

    /** Creates the account when the SMS code matches; the password arrives DES-encrypted with the mobile. */
    static Object registerStep2(Request r) throws Exception {
        String mobile = r.p("mobile", "");
        String sms;
        synchronized (st()) {
            sms = st().smsCodes.get(mobile);
        }
        if (sms == null || !sms.equals(r.p("smscode"))) {
            return Json.obj("result", "413 验证码错误");
        }
        String password = desDecrypt(mobile, r.p("password", ""));
        if (password.length() < 6) {
            return Json.obj("result", "412 密码不合法");
        }
        if (st().userByAccount(phoneAccount(mobile)) != null) {
            return Json.obj("result", "421 手机号已注册");
        }
        User u;
        synchronized (st()) {
            st().smsCodes.remove(mobile);
            u = st().addUser(String.valueOf(30001 + st().users.size()), "用户" + mobile.substring(7),
                    phoneAccount(mobile), password);
            u.phone = mobile;
        }
        return Json.obj("result", "200 注册成功", "tokenResult",
                Json.obj("token", st().issueToken(u.userId), "userId", u.userId));
    }

    static Object bindCode(Request r) {
        User u = signedIn(r);
        String phone = r.p("phone", "");
        if (u == null) {
            return Json.obj("respCode", 10001, "errortext", "请先登录");
        }
        if (!phone.matches("\\d{6,15}") || !r.p("countryCode", "").matches("\\d{1,4}")) {
            return Json.obj("respCode", 10002, "errortext", "手机号错误");
        }
        synchronized (st()) {
            for (User o : st().users.values()) {
                if (o != u && phone.equals(o.phone)) {
                    return Json.obj("respCode", 10003, "errortext", "手机号已被绑定");
                }
            }
            st().smsCodes.put(phone, digits(6));
        }
        return Json.obj("respCode", 200);
    }

    static Object bindPhone(Request r) {
        User u = signedIn(r);
        String phone = r.p("phone", "");
        if (u == null) {
            return Json.obj("respCode", 10001, "errortext", "请先登录");
        }
        synchronized (st()) {
            String sms = st().smsCodes.get(phone);
            if (sms == null || !sms.equals(r.p("verifyCode"))) {
                return Json.obj("respCode", 10004, "errortext", "验证码错误");
            }
            st().smsCodes.remove(phone);
            boolean first = u.phone == null;
            u.phone = phone;
            return Json.obj("respCode", 200, "hasReward", first);
        }
    }

    static Object bindStatus(Request r) {
        User u = signedIn(r);
        if (u == null) {
            return Json.obj("respCode", 10001, "errortext", "请先登录");
        }
        return Json.obj("respCode", 200, "user", Json.obj("userId", u.userId, "phone", u.phone == null ? "" : u.phone));
    }

    /**
     * URS fast registration: username (a mail account), password = DES(username in lower case, md5), the image
     * code of the device. The account keeps the md5 as its password (the passport and accessToken accept it).
     */
    static Object fastRegister(Request r) {
        String username = r.p("username", "");
        String code = r.p("verifyCode", "");
        if (code.isEmpty()) {
            return Json.obj("result", "000 验证码为空");
        }
        if (!code.equalsIgnoreCase(CAPTCHAS.getOrDefault(r.p("device_id", ""), ""))) {
            return Json.obj("result", "444 验证码错误");
        }
        String md5 = desDecryptOrNull(username.toLowerCase(), r.p("password", ""));
        if (!username.matches("[A-Za-z0-9_.]{3,32}@[A-Za-z0-9.]+") || md5 == null || md5.length() != 32) {
            return Json.obj("result", "401 邮箱或密码格式错误");
        }
        synchronized (st()) {
            if (st().userByAccount(username) != null) {
                return Json.obj("result", "421 已注册");
            }
            st().addUser(String.valueOf(30001 + st().users.size()), username.substring(0, username.indexOf('@')),
                    username, md5.toLowerCase());
        }
        return Json.obj("result", "201 注册成功");
    }

    /** desDecrypt, or null when the text is not a DES cipher text of that key. */
    static String desDecryptOrNull(String key, String hex) {
        try {
            return desDecrypt(key, hex);
        } catch (Exception e) {
            return null;
        }
    }

    /** SecurityUtil.desEncrypt undone: DES/ECB/PKCS5, key = the first 8 bytes of key (zero padded), hex text. */
    private static String desDecrypt(String key, String hex) throws Exception {
        byte[] keyBytes = new byte[8];
        byte[] raw = key.getBytes("UTF-8");
        System.arraycopy(raw, 0, keyBytes, 0, Math.min(8, raw.length));
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
        return new String(c.doFinal(Passport.hexBytes(hex)), "UTF-8");
    }
}
