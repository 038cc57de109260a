/*
 * Builds the request URLs for the passport login, token and device-registration endpoints. Most
 * builders follow one pattern: assemble a plain key=value string, append the shared device and
 * location fields from buildCommonParams, AES-encrypt it with the configured key, then join an
 * ordered map of "id" and "&params" into the query. Whenever a signature is involved, it is made
 * with the client RSA private key, stripped of whitespace and URL-encoded before being embedded.
 * NEConfig supplies id, key, token and product, and some builders also write into it. The static
 * lastLocation set through setLocation feeds every later build.
 */
package com.netease.loginapi.protocol;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELog;
import com.netease.loginapi.http.StringCodec;
import com.netease.loginapi.http.impl.DefaultUrlProvider;
import com.netease.loginapi.library.vo.LogConfig;
import com.netease.loginapi.util.AesUtil;
import com.netease.loginapi.util.ConfigCache;
import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.Md5Util;
import com.netease.loginapi.util.RsaUtil;
import com.netease.loginapi.util.StringUtil;
import com.netease.loginapi.util.Trace;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NEProtocol {

	/**
	 * HTTP status codes re-exported from HttpURLConnection, so callers can compare responses
	 * without importing it.
	 */
	public final static int STATUS_CREATED = HttpURLConnection.HTTP_CREATED;
	public final static int STATUS_OK = HttpURLConnection.HTTP_OK;
	public final static int STATUS_ACCEPTED = HttpURLConnection.HTTP_ACCEPTED;

	// SDK
	public static final String regHttpUrl = "http://passport.example";
	public static final String initSdkPath = "/services/initSdk";
	public static final String login1Path = "/interfaces/yd/login1.do";
	public static final String login2Path = "/interfaces/yd/login2.do";
	public static final String pwdLoginInterfacePath = "/interfaces/yd/pwdlogin.do";
	public static final String checkTokenInterfacePath = "/interfaces/yd/checkToken.do";
	public static final String updateConfigPath = "/interfaces/updateConfig.do";

	// mob
	private static final String logTag = "NEProtocol";
	private static final String initMobAppPath = "/services/initMobApp";
	private static final String exchangeTokenPath = "/interfaces/shareLogin/exchageToken.do";
	private static final String checkMobTokenPath = "/services/checkMobToken";
	private static final String safeUserLoginPath = "/services/safeUserLoginForMob";
	private static final String login1MobPath = "/interfaces/yd/login1.do";
	private static final String login2MobPath = "/interfaces/yd/login2.do";
	private static final String pwdLoginPath = "/interfaces/yd/pwdlogin.do";
	private static final String checkTokenPath = "/interfaces/yd/checkToken.do";
	/**
	 * These two paths already end in "?", so their builders append "id=" directly instead of
	 * adding a separator.
	 */
	private static final String exchangeMobLoginTokenPath = "/outerLogin/oauth2/exchageMobLoginToken.do?";
	private static final String exchangeAlipayTokenPath = "/outerLogin/oauth2/exchageAlipayOauthToken.do?";
	private static final String setMobPassPath = "/interfaces/mob/setMobPass.do";
	private static final String mobCheckTokenPath = "/interfaces/mob/checkToken.do";
	private static final String safeRemoveMobTokenPath = "/services/safeRemoveMobToken";
	private static final String shareLoginUpPath = "/interfaces/shareLogin/up.do";
	private static final String regClientPath = "/reg/regClient.jsp";
	private static final String queryLoginInfoPath = "/interfaces/shareLogin/queryLoginInfo.do";
	private static final String shareLoginViewUrl = "http://passport.example/sharelg/view.do";

	private final static String charsetName = "UTF-8";
	private static Location lastLocation = null;

	/**
	 * The three base URLs are picked once, when the class is initialised, from
	 * NEConfig.useHttps(). Because they are static final, changing that setting after the class
	 * has loaded does not affect them.
	 */
	public static final String sdkBaseUrl = NEConfig.useHttps() ? "https://passport.example" : "http://passport.example";

	public static final String mobBaseUrl = NEConfig.useHttps() ? "https://passport.example" : "http://passport.example";

	public static final String baseUrl = NEConfig.useHttps() ? "https://passport.example" : "http://passport.example";

	/**
	 * Codec behind encrypt and decrypt below; it is shared by every caller.
	 */
	private static StringCodec httpClient = new DefaultUrlProvider();

	/**
	 * get the username param, with an empty value if no user name is set.
	 */
	private static String getUsernameParam() {
		// An unset or empty user name still produces the key with an empty value, so the server
		// always receives a username field.
		if (TextUtils.isEmpty(NEConfig.getUserName())) {
			return "&username=";
		}

		return "&username=" + NEConfig.getUserName();
	}

	/**
	 * get url of exchangeToken interface.
	 */
	public static String getExchangeMobTokenUrl(int target, String accessToken, String openID, Context ctx) {

		// With no access token there is nothing to exchange, so null is returned before NEConfig
		// is touched.
		if (TextUtils.isEmpty(accessToken)) {
			NELog.d(logTag, "access token is empty");
			return null;
		}

		// The token is stored in NEConfig before the URL is built, so it stays set even if
		// encryption fails below and null is returned.
		NEConfig.setAccessToken(accessToken);
		StringBuilder urlBuild = new StringBuilder(mobBaseUrl + exchangeMobLoginTokenPath);

		StringBuilder params = new StringBuilder();

		params.append("target").append("=").append(target);
		params.append("&").append("access_token").append("=").append(accessToken);
		// buildCommonParams begins with "&", so it needs target and access_token already in the
		// string to avoid a leading separator.
		params.append(buildCommonParams(ctx)).append(getUsernameParam());

		// this target also sends the openid
		if (target == 13) {
			params.append("&").append("openid").append("=").append(openID);
		}

		NELog.d(logTag, "params: " + params.toString());

		// LinkedHashMap keeps insertion order, and the second key carries its own "&". Joining
		// {"id":"A","&params":"B"} therefore gives "id=A&params=B", with only the values
		// URL-encoded.
		Map<String, String> map = new LinkedHashMap<String, String>();

		try {
			map.put("id", NEConfig.getId());
			// Only the id travels in clear; every other field is inside the AES ciphertext made
			// with NEConfig's key.
			map.put("&" + "params", AesUtil.encrypt(params.toString(), NEConfig.getKey()));
			Trace.p("getExchangeMobTokenURL", "id:%s\nparam:[%s]", map.get("id"), params.toString());

			for (String key : map.keySet()) {
				urlBuild.append(key).append("=").append(urlEncode(map.get(key)));
			}
		} catch (Exception e) {
			NELog.d(logTag, NELog.stackWriter(e));
			return null;
		}

		return urlBuild.toString();
	}

	/**
	 * Unlike the other builders, this one does not use NEConfig's key. A fresh AES key is
	 * generated per call, and the code prefixes it with 4 random characters and sends it
	 * RSA-encrypted as pinfo. The params in the same URL are encrypted with that key.
	 */
	public static String getInitSdkUrl(Context ctx) {
		final String version = "1.4.5";
		final String product = NEConfig.getProduct();
		final String deviceFinger = DeviceUtil.getDeviceFingerprint(ctx);
		final Long currentTime = System.currentTimeMillis();
		final String rand4 = StringUtil.randomString(4);
		final String key = AesUtil.generateKey();
		final String cls2 = rand4 + key;

		String pinfo = null;

		try {
			// pinfo直接使用ursaPublickey加密发送，不要两次加密
			pinfo = RsaUtil.rsaEncrypt(cls2.getBytes(), NEConfig.getURSServerPublicKey());
		} catch (Exception e) {
			NELog.e(logTag, NELog.stackWriter(e));
			return null;
		}

		// The RSA output may contain line breaks or spaces, which would be turned into '+' or %0A
		// by URL encoding. Removing them first keeps the value compact.
		pinfo = stripWhitespace(pinfo);

		String params = null;
		StringBuilder signBuff = new StringBuilder();
		StringBuilder paramsBuff = new StringBuilder();

		StringBuilder signParamsbuilder = new StringBuilder();
		// The signed text is product, version, fingerprint and time concatenated with no
		// separators. The same currentTime is sent as ctt, so the signed value and the one in
		// params match.
		signParamsbuilder.append(product).append(version).append(deviceFinger).append(currentTime);

		String signature = RsaUtil.sign(NEConfig.getURSClientPrivateKey(), signParamsbuilder.toString());
		String signPinfo = stripWhitespace(signature);

		try {
			// The signature is URL-encoded inside the plain text so that characters such as '+',
			// '=' or '&' cannot split the decrypted key=value string. The whole ciphertext is
			// URL-encoded again later.
			signPinfo = URLEncoder.encode(signPinfo, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			NELog.e(logTag, NELog.stackWriter(e));
			return null;
		}

		signBuff.append("ctt=").append(currentTime).append("&sign=").append(signPinfo).append(buildCommonParams(ctx));

		StringBuilder urlBuild = new StringBuilder(baseUrl);

		try {
			params = AesUtil.encrypt(signBuff.toString(), key);
			urlBuild.append(initSdkPath).append("?");
			Map<String, String> map = new LinkedHashMap<String, String>();
			// The query order here is product, pinfo, then params, each separated by the "&"
			// carried in its key.
			map.put("product", NEConfig.getProduct());
			map.put("&" + "pinfo", pinfo);
			map.put("&" + "params", params);

			for (String name : map.keySet()) {
				urlBuild.append(name).append("=").append(urlEncode(map.get(name)));
			}

		} catch (Exception e) {
			NELog.e(logTag, NELog.stackWriter(e));
			return null;
		}

		return urlBuild.toString();
	}

	/**
	 * Uses the fixed shareLoginViewUrl, which is always plain http regardless of useHttps. Only
	 * version and type are encrypted; no device or location fields are added.
	 */
	public static String getShareLoginViewUrl(Context ctx, int targetType) {
		StringBuilder params = new StringBuilder();
		String url = shareLoginViewUrl;
		StringBuilder urlBuild = new StringBuilder(url + "?");
		Map<String, String> map = new LinkedHashMap<String, String>();

		try {
			params.append("version=").append("1.4.5");
			params.append("&type=").append(targetType);
			map.put("id", NEConfig.getId());
			map.put("&" + "params", AesUtil.encrypt(params.toString(), NEConfig.getKey()));

			for (String key : map.keySet()) {
				urlBuild.append(key).append("=").append(urlEncode(map.get(key)));
			}
		} catch (Exception e) {
			NELog.e(logTag, NELog.stackWriter(e));
			return null;
		}

		return urlBuild.toString();
	}

	/**
	 * get url of exchageToken interface.
	 */
	public static String getExchangeTokenUrl(Context context, String qrcode) {
		// encrypt with urs_client_private_key
		final String deviceFinger = DeviceUtil.getDeviceFingerprint(context);
		StringBuilder buff = new StringBuilder();
		// The signed input is the ticket followed directly by the device fingerprint, URL-encoded
		// as a whole before signing.
		buff.append(qrcode).append(deviceFinger);
		String needsign = null;
		try {
			needsign = URLEncoder.encode(buff.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			NELog.e(logTag, NELog.stackWriter(e1));
			return null;
		}
		String sign = null;
		StringBuilder params = new StringBuilder();
		StringBuilder urlBuild = new StringBuilder(baseUrl + exchangeTokenPath + "?");

		Map<String, String> map = new LinkedHashMap<String, String>();

		try {
			sign = RsaUtil.sign(NEConfig.getURSClientPrivateKey(), needsign);

			// get urlsafe sign string
			sign = stripWhitespace(sign);
			sign = URLEncoder.encode(sign, "UTF-8");

			// The ticket goes into params unencoded; only the signature is escaped here.
			params.append("ticket=").append(qrcode);
			params.append("&sign=").append(sign);
			params.append(buildCommonParams(context)).append(getUsernameParam());

			map.put("id", NEConfig.getId());
			map.put("&" + "params", AesUtil.encrypt(params.toString(), NEConfig.getKey()));

			for (String key : map.keySet()) {
				urlBuild.append(key).append("=").append(urlEncode(map.get(key)));
			}
		} catch (UnsupportedEncodingException e) {
			NELog.e(logTag, NELog.stackWriter(e));
			return null;
		} catch (Exception e) {
			NELog.e(logTag, NELog.stackWriter(e));
			return null;
		}

		return urlBuild.toString();
	}

	/**
	 * get url of getSafeUserLogin interface.
	 */
	public static String getSafeUserLoginUrl(Context context, String username, String password, boolean md5FLag) {
		StringBuilder buff = new StringBuilder();
		StringBuilder urlBuild = new StringBuilder(baseUrl + safeUserLoginPath + "?");
		Map<String, String> map = new LinkedHashMap<String, String>();

		try {
			buff.append("username=").append(username);

			// When md5FLag is true, the MD5 hex digest of the password is sent instead of the raw
			// password; either way it is sent only inside the encrypted params.
			if (md5FLag) {
				buff.append("&password=").append(Md5Util.md5Hex(password));
			} else {
				buff.append("&password=").append(password);
			}

			buff.append(buildCommonParams(context));
			map.put("id", NEConfig.getId());
			map.put("&" + "params", AesUtil.encrypt(buff.toString(), NEConfig.getKey()));

			for (String key : map.keySet()) {
				urlBuild.append(key).append("=").append(urlEncode(map.get(key)));
			}
		} catch (Exception e) {
			NELog.e(logTag, NELog.stackWriter(e));
			return null;
		}

		return urlBuild.toString();
	}

	/**
	 * Delegates to the shared StringCodec, a DefaultUrlProvider, so responses and bodies use the
	 * same codec instance.
	 */
	public static String encrypt(String content) {
		return httpClient.encrypt(content);
	}

	public static String decrypt(String content) {
		return httpClient.decrypt(content);
	}

	public static void setLocation(Location location) {
		// Stored statically and read by every later buildCommonParams call. Passing null makes
		// later requests send empty longitude and latitude.
		lastLocation = location;
		NELog.d(logTag, "setLocation: " + lastLocation);
	}

	/**
	 * get url of initMobApp interface.
	 */
	public static String getInitMobAppUrl(Context context) {
		// A null context returns null here, whereas most other builders pass the context straight
		// to DeviceUtil.
		if (context == null) {
			return null;
		}

		final String product = NEConfig.getProduct();
		final String pdtVersion = DeviceUtil.getAppVersionName(context);
		final String mac = DeviceUtil.getMacAddress2(context);
		final String deviceType = DeviceUtil.getModelNoSpaces();
		final String systemName = DeviceUtil.getOsName();
		final String systemVersion = DeviceUtil.getSdkVersion();
		final String resolution = DeviceUtil.getScreenResolution(context);
		final String uniqueID = DeviceUtil.getDeviceFingerprint(context);

		// The device fields are appended in clear without URL encoding or encryption, unlike the
		// other builders. Values containing '&' or spaces therefore go into the query unchanged.
		StringBuilder urlBuild = new StringBuilder();
		urlBuild.append(mobBaseUrl).append(initMobAppPath);
		urlBuild.append("?").append("product").append("=").append(product);
		urlBuild.append("&").append("pdtVersion").append("=").append(pdtVersion);
		urlBuild.append("&").append("mac").append("=").append(mac);
		urlBuild.append("&").append("deviceType").append("=").append(deviceType);
		urlBuild.append("&").append("systemName").append("=").append(systemName);
		urlBuild.append("&").append("systemVersion").append("=").append(systemVersion);
		urlBuild.append("&").append("resolution").append("=").append(resolution);
		urlBuild.append("&").append("uniqueID").append("=").append(uniqueID);

		return urlBuild.toString();
	}

	/**
	 * get url of exchageAlipayOauthToken
	 */
	public static String getExchangeAlipayTokenUrl(Context context, String id, String key, String authCode) {
		String url = null;

		try {
			// Both the id and the key come from the arguments rather than NEConfig, and nothing is
			// stored. Either one being empty gives null.
			if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key)) {
				return null;
			}

			NELog.d(logTag, "alipay authCode: " + authCode);
			NELog.d(logTag, "alipay params: " + "auth_code=" + authCode + getUsernameParam() + buildCommonParams(context));

			// The plain text is rebuilt here rather than reused from the log line, so
			// buildCommonParams runs a second time. If the encryption throws, url stays null and
			// null is returned.
			url = baseUrl + exchangeAlipayTokenPath + "id=" + id + "&params=" + urlEncode(AesUtil.encrypt("auth_code=" + authCode + getUsernameParam() + buildCommonParams(context), key));
		} catch (Exception e) {
			NELog.e(logTag, NELog.stackWriter(e));
		}

		return url;
	}

	/**
	 * get url of updateToken interface.
	 */
	public static String getUpdateTokenUrl(Context ctx, String id, String key, String token) {
		StringBuilder params = new StringBuilder();

		final String uniqueID = DeviceUtil.getDeviceFingerprint(ctx);

		// All three values must be present. Only after this check are they written into NEConfig,
		// where getCheckTokenUrl and getRemoveMobTokenUrl later read them.
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key) || TextUtils.isEmpty(token)) {
			NELog.d("updateToken", "id or key or token is empty");
			return null;
		}

		NEConfig.setId(id);
		NEConfig.setKey(key);
		NEConfig.setToken(token);
		NELog.d(logTag, "id: " + id);

		// The device fields are listed here instead of through buildCommonParams, so no location,
		// product, androidID, imei, carrier or network is sent in params.
		params.append("pdtVersion=").append(DeviceUtil.getAppVersionName(ctx));
		params.append("&mac=").append(DeviceUtil.getMacAddress2(ctx));
		params.append("&deviceType=").append(DeviceUtil.getModelNoSpaces());
		params.append("&systemName=").append(DeviceUtil.getOsName());
		params.append("&systemVersion=").append(DeviceUtil.getSdkVersion());
		params.append("&resolution=").append(DeviceUtil.getScreenResolution(ctx));
		params.append("&uniqueID=").append(uniqueID);
		params.append("&uniqueID_cf=").append(uniqueID).append(getUsernameParam());

		// The token and the current time travel in a second block, params2. It is encrypted with
		// the same key and sent as its own "&params2" query value.
		StringBuilder params2 = new StringBuilder();
		Long ctime = System.currentTimeMillis();
		params2.append("token=").append(token);
		params2.append("&ctt=").append(ctime);

		StringBuilder urlBuild = new StringBuilder(mobBaseUrl + shareLoginUpPath + "?");

		Map<String, String> map = new LinkedHashMap<String, String>();

		try {
			map.put("id", id);
			map.put("&" + "params", AesUtil.encrypt(params.toString(), key));
			map.put("&" + "params2", AesUtil.encrypt(params2.toString(), key));

			for (String qkey : map.keySet()) {
				urlBuild.append(qkey).append("=").append(urlEncode(map.get(qkey)));
			}
		} catch (Exception e) {
			NELog.e(logTag, NELog.stackWriter(e));
			return null;
		}

		return urlBuild.toString();
	}

	/**
	 * get url of checkMobToken interface.
	 */
	public static String getCheckTokenUrl(Context context) {
		StringBuilder urlBuild = new StringBuilder(baseUrl);
		StringBuilder params = new StringBuilder();
		Map<String, String> map = new LinkedHashMap<String, String>();

		String id = NEConfig.getId();
		String key = NEConfig.getKey();

		// Without a stored id and key, which getUpdateTokenUrl sets, nothing can be encrypted, so
		// null is returned before any work is done.
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key)) {
			return null;
		}

		try {
			params.append("token=").append(NEConfig.getToken());
			params.append("&userip=").append(DeviceUtil.getIpAddress2(context));
			params.append(buildCommonParams(context)).append(getUsernameParam());

			// Sends the cached config version, or 0 when none is cached, after the common and
			// username fields.
			params.append("&configVersion=").append(getConfigVersion(context));
			map.put("id", id);
			map.put("&" + "params", AesUtil.encrypt(params.toString(), key));

			urlBuild.append(checkMobTokenPath).append("?");

			for (String name : map.keySet()) {
				urlBuild.append(name).append("=").append(urlEncode(map.get(name)));
			}
		} catch (Exception e) {
			NELog.d(logTag, NELog.stackWriter(e));
			return null;
		}

		return urlBuild.toString();
	}

	/**
	 * The first branch "\s*" already covers tab, CR and LF, so every run of whitespace is removed.
	 * The zero-length matches it also produces replace nothing. For example, "ab\r\n cd" becomes
	 * "abcd".
	 */
	static String stripWhitespace(String src) {

		Pattern p = Pattern.compile("\\s*|\t|\r|\n"); // 连续的空白 + 水平制表符 + 回车符 +
														// 换行符
		Matcher m = p.matcher(src);
		String after = m.replaceAll("");

		return after;
	}

	/**
	 * get url of removeMobToken interface.
	 */
	public static String getRemoveMobTokenUrl(Context context) {
		StringBuilder params = new StringBuilder();
		StringBuilder urlBuild = new StringBuilder(baseUrl + safeRemoveMobTokenPath + "?");
		Map<String, String> map = new LinkedHashMap<String, String>();

		try {
			// The token and id come from NEConfig. If they are unset, the request is still built,
			// with whatever values getToken and getId return.
			params.append("token=").append(NEConfig.getToken());
			params.append(buildCommonParams(context)).append(getUsernameParam());
			map.put("id", NEConfig.getId());
			map.put("&" + "params", AesUtil.encrypt(params.toString(), NEConfig.getKey()));

			for (String key : map.keySet()) {
				urlBuild.append(key).append("=").append(urlEncode(map.get(key)));
			}
		} catch (Exception e) {
			NELog.e(logTag, NELog.stackWriter(e));
			return null;
		}

		return urlBuild.toString();
	}

	/**
	 * @throws UnsupportedEncodingException
	 */
	private static String urlEncode(String str) throws UnsupportedEncodingException {
		// Uses UTF-8, so a space becomes '+', and '+', '/' and '=' become %2B, %2F and %3D.
		return URLEncoder.encode(str, charsetName);
	}

	/**
	 * get url of register interface.
	 */
	public static String getRegisterUrl() {
		// A plain path with no query and no encryption.
		return baseUrl + regClientPath;
	}

	/**
	 * get url of queryLoginInfo interface.
	 */
	public static String getQueryLoginInfoUrl(Context ctx) {
		// encrypt with urs_client_private_key
		final String deviceFinger = DeviceUtil.getDeviceFingerprint(ctx);
		final Long currentTime = System.currentTimeMillis();
		StringBuilder builder = new StringBuilder();
		// A fixed prefix, the fingerprint and the time are concatenated with no separators and
		// URL-encoded as one string before signing.
		builder.append("rs@!cUrs").append(deviceFinger).append(currentTime);
		String needsign = null;

		try {
			needsign = URLEncoder.encode(builder.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			NELog.e(logTag, NELog.stackWriter(e));
			return null;
		}

		String sign = null;
		StringBuilder signParamsBuilder = new StringBuilder();
		StringBuilder urlBuild = null;
		Map<String, String> map = new LinkedHashMap<String, String>();
		urlBuild = new StringBuilder(baseUrl + queryLoginInfoPath + "?");

		try {
			sign = RsaUtil.sign(NEConfig.getURSClientPrivateKey(), needsign);

			// get urlsafe sign string
			sign = stripWhitespace(sign);
			sign = URLEncoder.encode(sign, "UTF-8");

			signParamsBuilder.append("sign=").append(sign);
			// The time that was signed is sent as ctt next to the signature inside the encrypted
			// params.
			signParamsBuilder.append("&ctt=").append(currentTime);

			signParamsBuilder.append(buildCommonParams(ctx)).append(getUsernameParam());

			map.put("id", NEConfig.getId());
			map.put("&" + "params", AesUtil.encrypt(signParamsBuilder.toString(), NEConfig.getKey()));

			for (String key : map.keySet()) {
				urlBuild.append(key).append("=").append(urlEncode(map.get(key)));
			}
		} catch (UnsupportedEncodingException e) {
			NELog.e(logTag, NELog.stackWriter(e));
			return null;
		} catch (Exception e) {
			NELog.e(logTag, NELog.stackWriter(e));
			return null;
		}

		return urlBuild.toString();
	}

	/**
	 * Reads the cached config version, 0 if no local config is stored.
	 */
	private static long getConfigVersion(Context ctx) {
		// Reads the "local_config" entry as a LogConfig. When nothing is cached, 0 is returned, so
		// the request still carries a configVersion.
		LogConfig config = (LogConfig) ConfigCache.read(ctx, "local_config", LogConfig.class);

		if (config != null) {
			return config.getConfigVersion();
		}

		return 0l;
	}

	/**
	 * Builds the location and device parameters appended to the requests.
	 */
	private static String buildCommonParams(Context context) {
		// The result always starts with "&", so callers must append it after at least one
		// key=value pair.
		StringBuilder params = new StringBuilder();

		// With no location set, both keys are still sent with empty values, so the field list
		// stays the same either way.
		if (lastLocation != null) {
			NELog.d(logTag, "location00");
			params.append("&longitude=").append(lastLocation.getLongitude());
			params.append("&latitude=").append(lastLocation.getLatitude());
		} else {
			NELog.d(logTag, "location11");
			params.append("&longitude=").append("");
			params.append("&latitude=").append("");
		}

		params.append("&product=").append(NEConfig.getProduct());
		params.append("&pdtVersion=").append(DeviceUtil.getAppVersionName(context));
		params.append("&mac=").append(DeviceUtil.getMacAddress2(context));
		params.append("&deviceType=").append(DeviceUtil.getModelNoSpaces());
		params.append("&systemName=").append(DeviceUtil.getOsName());
		params.append("&systemVersion=").append(DeviceUtil.getSdkVersion());
		params.append("&resolution=").append(DeviceUtil.getScreenResolution(context));
		params.append("&uniqueID=").append(DeviceUtil.getDeviceFingerprint(context));
		// uniqueID and uniqueID_cf both carry the same device fingerprint.
		params.append("&uniqueID_cf=").append(DeviceUtil.getDeviceFingerprint(context));
		params.append("&androidID=").append(DeviceUtil.getAndroidId(context));

		params.append("&imei=").append(DeviceUtil.getDeviceId2(context));
		params.append("&carrier=").append(DeviceUtil.getNetworkOperator2(context));
		params.append("&network=").append(DeviceUtil.getNetworkType2(context));
		NELog.d(logTag, "params: " + params.toString());

		return params.toString();
	}
}
