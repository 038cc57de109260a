/*
 * Holds the login SDK's configuration in two places. The product name and RSA keys live only in
 * static fields filled by init, which createAPI calls, so they are lost with the process and must
 * be supplied again at each start. The id, key, token, account data and init way go through one
 * private SharedPreferences file reached through the factory's application context. Before
 * createAPI, every read returns null and every write is dropped. needMobInit, the init-way markers
 * and clearLoginData build the login lifecycle on these stored values.
 */
package com.netease.loginapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.RsaUtil;
import com.netease.loginapi.util.StringUtil;

/**
 * The SDK's settings and login state: product and RSA keys (from NELoginAPIFactory.createAPI), the app id and
 * AES key handed out by the passport init, and the logged-in account and token. The state is kept in the
 * app's preferences, so a login survives a restart.
 */
public class NEConfig {
    public static boolean SDK_DEBUG = false;
    /** Ask for the device location at registerHandler (sent with the requests). */
    public static boolean SDK_LOCATE = false;
    private static boolean HTTPS = false;

    private static final String PREFS = "ne_login_config";
    private static final String ID = "id";
    private static final String KEY = "key";
    private static final String TOKEN = "token";
    private static final String USER_NAME = "username";
    private static final String SSN = "ssn";
    private static final String FLAG_PASS = "flag_pass";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String INIT_WAY = "init_way";

    private static String product;
    private static String serverPublicKey;
    private static String clientPrivateKey;

    static void init(String product, String serverPublicKey, String clientPrivateKey) {
        NEConfig.product = product;
        NEConfig.serverPublicKey = serverPublicKey;
        NEConfig.clientPrivateKey = clientPrivateKey;
    }

    private static SharedPreferences prefs() {
        NELoginAPIFactory api = NELoginAPIFactory.getInstance();
        // Null while no factory exists; get and set then act as no stored value and a no-op write.
        return api == null ? null : api.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(String name) {
        SharedPreferences p = prefs();
        return p == null ? null : p.getString(name, null);
    }

    private static void set(String name, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            // commit writes synchronously, so the value is persisted before the call returns.
            // Putting null removes the key, which is how clearLoginData erases entries.
            p.edit().putString(name, value).commit();
        }
    }

    public static boolean useHttps() {
        return HTTPS;
    }

    public static String getProduct() {
        return product;
    }

    public static String getURSServerPublicKey() {
        return serverPublicKey;
    }

    public static String getURSClientPrivateKey() {
        return clientPrivateKey;
    }

    public static String getId() {
        return get(ID);
    }

    public static void setId(String id) {
        set(ID, id);
    }

    public static String getKey() {
        return get(KEY);
    }

    public static void setKey(String key) {
        set(KEY, key);
    }

    public static String getToken() {
        return get(TOKEN);
    }

    public static void setToken(String token) {
        set(TOKEN, token);
    }

    public static String getUserName() {
        return get(USER_NAME);
    }

    public static void setUserName(String userName) {
        set(USER_NAME, userName);
    }

    public static void setSSN(String ssn) {
        set(SSN, ssn);
    }

    public static void setFlagPass(String flag) {
        set(FLAG_PASS, flag);
    }

    public static void setAccessToken(String accessToken) {
        set(ACCESS_TOKEN, accessToken);
    }

    /** 1 = the old init (initMobApp), 2 = the new one (initSdk), 0 = none yet. */
    public static int getInitWay() {
        // Stored as the text "1" or "2" by oldInitDone and newInitDone and parsed back here.
        return StringUtil.parseIntOrDefault(get(INIT_WAY));
    }

    public static void oldInitDone() {
        set(INIT_WAY, "1");
    }

    public static void newInitDone() {
        set(INIT_WAY, "2");
    }

    /** True while the app holds no id and key from an init. */
    public static boolean needMobInit() {
        // Either value missing is enough, so an init that stored only the id still reports that
        // init is needed.
        return TextUtils.isEmpty(getId()) || TextUtils.isEmpty(getKey());
    }

    /** Forgets the logged-in account; the app id and key stay. */
    public static void clearLoginData() {
        set(TOKEN, null);
        set(USER_NAME, null);
        set(SSN, null);
        set(FLAG_PASS, null);
        set(ACCESS_TOKEN, null);
    }

    /**
     * The client signature of the device at a time: RSA (app private key) over uniqueID + uniqueID + time,
     * without white space; null without keys.
     */
    public static String getCommonRSASign(long timestamp, boolean stripWhitespace) {
        NELoginAPIFactory api = NELoginAPIFactory.getInstance();
        // Returns null until createAPI has supplied both the factory and a client private key. The
        // server public key is not used here.
        if (api == null || TextUtils.isEmpty(clientPrivateKey)) {
            return null;
        }
        String uuid = DeviceUtil.getDeviceFingerprint(api.getApplicationContext());
        // The fingerprint appears twice before the time: fingerprint abc at time 1700 signs the
        // string abcabc1700.
        String sign = RsaUtil.sign(clientPrivateKey, uuid + uuid + timestamp);
        // A null signature is returned as is; whitespace is stripped only when the caller asks.
        return sign != null && stripWhitespace ? StringUtil.removeWhitespace(sign) : sign;
    }
}
