/*
 * Reads device identifiers, hardware facts, network state and location updates from Android system
 * services, and turns some of them into a hashed fingerprint or an encrypted JSON report. Most
 * getters check a permission or catch every exception and fall back to null, an empty string or
 * false, so callers must handle missing values. getEncryptedDeviceInfo calls the getters one after
 * another, nests their non-null results under barb.data and passes the JSON text to StringUtil for
 * AES encryption. requestLocation stores the LocationManager in a static field that stopLocation
 * reads, so stopLocation does nothing until requestLocation has run.
 */
package com.netease.loginapi.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.netease.loginapi.NELog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * 设备工具类
 */
public class DeviceUtil {
	private static final String TAG = "DeviceUtil";
	/**
	 * 无效的android id
	 */
	public static final String INVALID_ANDROID_ID = "9774d56d682e549c";

	/**
	 * 获取app版本名
	 */
	public static String getAppVersionName(final Context ctx) {

		// Stays "?" when the package manager cannot find this app's own package; that error is
		// only logged.
		String version = "?";

		try {
			version = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {

			NELog.e(TAG, NELog.stackWriter(e));
		}

		return version;
	}

	/**
	 * 获取手机型号
	 */
	public static String getModel() {

		return android.os.Build.MODEL;
	}

	/**
	 * 获取手机型号，去掉空格
	 */
	public static String getModelNoSpaces() {

		return android.os.Build.MODEL.replace(" ", "");
	}

	/**
	 * 获取设备的平台名
	 */
	public static String getOsName() {

		return "android";
	}

	/**
	 * 返回设备的平台SDK版本
	 */
	public static String getSdkVersion() {

		return String.valueOf(android.os.Build.VERSION.SDK_INT);
	}

	/**
	 * 返回IMEI 如果没有权限android.permission.READ_PHONE_STATE则返回空字符串
	 */
	public static String getImei(Context context) {

		String imei = "";

		PackageManager pkgManager = context.getPackageManager();

		// Without READ_PHONE_STATE the method returns "" and never touches TelephonyManager.
		boolean hasPermission = (pkgManager.checkPermission(
				"android.permission.READ_PHONE_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED);

		if (hasPermission) {

			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// With the permission granted, the result is whatever getDeviceId returns, which may
			// be null, so "" only means the permission is missing.
			imei = tm.getDeviceId();
		}

		return imei;
	}

	/**
	 * 获取MAC
	 */
	public static String getWifiMac(Context context) {

		// Null both when ACCESS_WIFI_STATE is missing (logged at debug level) and when there is no
		// connection info.
		String wifiMac = null;

		PackageManager pkgManager = context.getPackageManager();

		boolean hasPermission = (pkgManager.checkPermission(
				"android.permission.ACCESS_WIFI_STATE",
				context.getPackageName()) == PackageManager.PERMISSION_GRANTED);

		if (hasPermission) {
			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			WifiInfo wi = wm.getConnectionInfo();

			if (wi != null) {

				wifiMac = wi.getMacAddress();
			}
		} else {

			NELog.d(TAG,
					"Failed to get mac address due to Application does not have permission ACCESS_WIFI_STATE.");
		}

		return wifiMac;
	}

	/**
	 * Classifies the device as "PAD" when TelephonyManager reports PHONE_TYPE_NONE and as "Mobile"
	 * for any other phone type; null if the lookup throws.
	 */
	private static String getPhoneType2(Context context) {
		String type = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			int phoneType = telephonyManager.getPhoneType();
			if (phoneType == TelephonyManager.PHONE_TYPE_NONE)
				type = "PAD";
			else
				type = "Mobile";
		} catch (Exception e) {
			NELog.d(TAG,
					"getType fail: " + Trace.simpleStackTrace(e));
		}
		return type;
	}

	/**
	 * Same value as getImei, but any exception thrown there is logged and becomes null.
	 */
	public static String getDeviceId2(Context context) {
		String deviceId = null;
		try {
			deviceId = getImei(context);
		} catch (Exception e) {
			NELog.d(TAG,
					"getDeviceId fail: " + NELog.stackWriter(e));
		}
		return deviceId;
	}

	/**
	 * Subscriber id when READ_PHONE_STATE is granted, otherwise null; unlike getImei, a missing
	 * permission gives null rather than "".
	 */
	public static String getImsi(Context context) {
		String imsi = null;
		try {
			PackageManager pkgManager = context.getPackageManager();
			boolean hasPermission = (pkgManager.checkPermission(
					"android.permission.READ_PHONE_STATE",
					context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
			if (hasPermission) {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				imsi = tm.getSubscriberId();
			}
		} catch (Exception e) {
			NELog.d(TAG, "getIMSI fail: " + NELog.stackWriter(e));
		}
		return imsi;
	}

	/**
	 * Returns ANDROID_ID unfiltered; getDeviceFingerprint blanks a null or INVALID_ANDROID_ID
	 * value, while getEncryptedDeviceInfo sends it as is.
	 */
	public static String getAndroidId(Context context) {

		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * 获取MAC地址
	 */
	public static String getMacAddress2(Context context) {
		// Unlike getWifiMac, no permission check is made; a missing permission or null connection
		// info throws inside the try and yields null.
		String macAddress = null;
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			macAddress = wifiManager.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			NELog.d(TAG,
					"getMacAddress fail: " + NELog.stackWriter(e));
		}
		return macAddress;
	}

	/**
	 * 路由器MAC地址
	 */
	public static String getRouterMacAddress(Context context) {
		String macAddress = null;
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			// BSSID of the current wifi connection; null on any failure.
			macAddress = wifiManager.getConnectionInfo().getBSSID();
		} catch (Exception e) {
			NELog.d(TAG,
					"getRouterMacAddress fail: " + NELog.stackWriter(e));
		}
		return macAddress;
	}

	public static String getIpAddress2(Context context) {
		String ip = null;
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			int ipInt = wifiManager.getConnectionInfo().getIpAddress();
			ip = String.format(Locale.US, "%d.%d.%d.%d",
					(ipInt & 0xff), (ipInt >> 8 & 0xff), (ipInt >> 16 & 0xff),
					(ipInt >> 24 & 0xff));
			// Any failure here, including runtime ones, yields a null result.
			ip = InetAddress.getByName(ip).getHostAddress().toString();
		} catch (Exception e) {
			NELog.d(TAG,
					"getIpAddress fail: " + NELog.stackWriter(e));
			ip = null;
		}
		return ip;
	}

	public static String getScreenResolution(Context context) {
		String screenResolution = null;
		if (context != null) {
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getMetrics(dm);
			// Width and height in pixels joined by "*", e.g. "1080*1920"; null only when context
			// is null.
			screenResolution = dm.widthPixels + "*" + dm.heightPixels;
		}
		return screenResolution;
	}

	public static boolean isRooted(Context context) {
		boolean rooted = false;
		try {
			// Reports rooted as soon as a file named su exists in any of these five directories;
			// an exception during the checks leaves the result false.
			String[] paths = { "/system/bin/", "/system/xbin/",
					"/system/sbin/", "/sbin/", "/vendor/bin/" };
			for (String path : paths) {
				File file = new File(path + "su");
				if (file != null && file.exists()) {
					rooted = true;
					break;
				}
			}
		} catch (Exception e) {
			NELog.e(TAG, NELog.stackWriter(e));
		}
		return rooted;
	}

	/**
	 * 判断是否是模拟器
	 */
	public static boolean isEmulator(Context context) {
		return NELoginJni.isEmulator(context);
	}

	/**
	 * TelephonyManager's network operator string; null if the service lookup throws.
	 */
	public static String getNetworkOperator2(Context context) {
		String networkOperator = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			networkOperator = telephonyManager.getNetworkOperator();
		} catch (Exception e) {
			NELog.d(TAG, NELog.stackWriter(e));
		}
		return networkOperator;
	}

	/**
	 * Codes 1 to 16 follow TelephonyManager's NETWORK_TYPE_ numbering, which getNetworkType2
	 * passes straight to toNetworkLabel; -1 is a local marker used only for wifi.
	 */
	public static final int NET_TYPE_WIFI = -1;
	public static final int NET_TYPE_UNKNOWN = 0;
	public static final int NET_TYPE_1 = 1;// GPRS
	public static final int NET_TYPE_2 = 2;// EDGE
	public static final int NET_TYPE_3 = 3;// UMTS
	public static final int NET_TYPE_4 = 4;// CDMA
	public static final int NET_TYPE_5 = 5;// EVDO_0
	public static final int NET_TYPE_6 = 6;// EVDO_A
	public static final int NET_TYPE_7 = 7;// 1xRTT
	public static final int NET_TYPE_8 = 8;// HSDPA
	public static final int NET_TYPE_9 = 9;// HSUPA
	public static final int NET_TYPE_10 = 10;// HSPA
	public static final int NET_TYPE_11 = 11;// IDEN
	public static final int NET_TYPE_12 = 12;// EVDO_B
	public static final int NET_TYPE_13 = 13;// LTE：4g
	public static final int NET_TYPE_14 = 14;// EHRPD
	public static final int NET_TYPE_15 = 15;// HSPAP
	public static final int NET_TYPE_16 = 16;// GSM,2g

	public static final String NET_LABEL_UNKNOWN = "UNKNOWN";
	public static final String NET_LABEL_2G = "2G";
	public static final String NET_LABEL_3G = "3G";
	public static final String NET_LABEL_4G = "4G";
	public static final String NET_LABEL_WIFI = "WIFI";

	private static String toNetworkLabel(int netType) {
		// A code with no case keeps this default, e.g. 20 gives "UNKNOWN_20", while 0 maps to
		// plain "UNKNOWN".
		String label = "UNKNOWN_" + netType;
		switch (netType) {
		case NET_TYPE_UNKNOWN:
			label = NET_LABEL_UNKNOWN;
			break;
		case NET_TYPE_1:// GPRS
		case NET_TYPE_2:// EDGE
		case NET_TYPE_4:// CDMA
		case NET_TYPE_7:// 1xRTT
		case NET_TYPE_11:// IDEN
		case NET_TYPE_16:// GSM，2g
			label = NET_LABEL_2G;
			break;
		case NET_TYPE_3:// UMTS
		case NET_TYPE_5:// EVDO_0
		case NET_TYPE_6:// EVDO_A
		case NET_TYPE_8:// HSDPA
		case NET_TYPE_9:// HSUPA
		case NET_TYPE_10:// HSPA
		case NET_TYPE_12:// EVDO_B
		case NET_TYPE_14:// EHRPD
		case NET_TYPE_15:// HSPAP
			label = NET_LABEL_3G;
			break;
		case NET_TYPE_13:// LTE:4g
			label = NET_LABEL_4G;
			break;
		case NET_TYPE_WIFI:
			label = NET_LABEL_WIFI;
			break;
		}
		return label;
	}

	private static boolean isWifiConnected(Context applicationContext) {
		boolean connected = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) applicationContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// With no active network getActiveNetworkInfo returns null; the resulting exception is
			// caught and the method reports false.
			connected = cm.getActiveNetworkInfo().getTypeName()
					.equals("WIFI");
		} catch (Exception e) {
			NELog.d(TAG, NELog.stackWriter(e));
		}
		return connected;
	}

	/**
	 * @desc:netType 1-GPRS, 2-EDGE, 3-UMTS, 4-CDMA, 5-EVDO_0, 6-EVDO_A,
	 *                       7-1xRTT, 8-HSDPA, 9-HSUPA, 10-HSPA, 11-IDEN,
	 *                       12-EVDO_B, 13-LTE, 14-EHRPD, 15-HSPAP, 16-GSM
	 *                       wifi=-1
	 */
	public static String getNetworkType2(Context context) {
		String netType = null;
		try {
			// When the active network is wifi the label is "WIFI" whatever the cellular type;
			// otherwise the telephony code is mapped to 2G, 3G, 4G or an UNKNOWN label, and any
			// exception leaves null.
			if (!isWifiConnected(context)) {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				netType = toNetworkLabel(tm.getNetworkType());
			} else {
				netType = toNetworkLabel(NET_TYPE_WIFI);
			}
		} catch (Exception e) {
			NELog.d(TAG, NELog.stackWriter(e));
		}
		return netType;
	}
	public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) 
        		context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        //获取活动网络连接信息  
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();  
        // True only when an active network exists and is both available and connected.
        if(null != networkInfo && networkInfo.isAvailable() && networkInfo.isConnected()){
        	isConnected = true;
        }
        return isConnected;
	}

	/**
	 * 得到定位
	 * 
	 * @param context
	 * @param listener
	 *            定位回调
	 * @param looper
	 *            用于回调
	 */
	static public void requestLocation(Context context,
			LocationListener listener, Looper looper) {
		// Replaces the shared locationManager on every call; stopLocation uses it to remove the
		// listener.
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		Location location = null;
		String provider = LocationManager.GPS_PROVIDER;
		try {
			// The cached GPS fix only picks the provider: GPS is kept if it exists, fine
			// permission is held and a fix is cached; otherwise the network provider is used when
			// present, else GPS remains.
			if (locationManager.getAllProviders().contains(
					LocationManager.GPS_PROVIDER)
					&& hasFineLocationPermission(context)) {
				location = locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (location == null) {
				if (locationManager.getAllProviders().contains(
						LocationManager.NETWORK_PROVIDER)) {
					provider = LocationManager.NETWORK_PROVIDER;
				}
			}
			// Register for location updates
			if (hasFineLocationPermission(context)
					|| hasCoarseLocationPermission(context)) {
				// Updates are requested only with fine or coarse permission, at most every
				// LOCATION_MIN_TIME_MS (300000 ms, five minutes) or MIN_DISTANCE_METERS (100 m),
				// and delivered to listener on looper; any failure is logged and swallowed.
				locationManager.requestLocationUpdates(provider,
						LOCATION_MIN_TIME_MS, MIN_DISTANCE_METERS, listener,
						looper);
			}
		} catch (Exception e) {
			NELog.e(TAG, NELog.stackWriter(e));
		}
	}

	static public void stopLocation(LocationListener listener, Context context) {
		try {
			// Does nothing when requestLocation never ran, when listener is null, or when both
			// location permissions are now missing.
			if (locationManager != null && listener != null) {
				if (hasFineLocationPermission(context)
						|| hasCoarseLocationPermission(context)) {
					locationManager.removeUpdates(listener);
				}
			}
		} catch (Exception e) {
			NELog.e(TAG, NELog.stackWriter(e));
		}
	}

	private static boolean hasFineLocationPermission(Context context) {
		return (context
				.getPackageManager()
				.checkPermission(
						"android.permission.ACCESS_FINE_LOCATION",
						context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
	}

	private static boolean hasCoarseLocationPermission(Context context) {
		return (context
				.getPackageManager()
				.checkPermission(
						"android.permission.ACCESS_COARSE_LOCATION",
						context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Written by requestLocation and read by stopLocation, so all callers share it.
	 */
	private static LocationManager locationManager;
	// The minimum distance to change Updates in meters
	private static final int MIN_DISTANCE_METERS = 100;
	// The minimum time between updates in milliseconds
	private static final long LOCATION_MIN_TIME_MS = 1000 * 60 * 5;

	/**
	 * 由imei、androidId、wifiMac和型号计算设备指纹(SHA十六进制串)
	 */
	public static String getDeviceFingerprint(Context context) {
		// 获取imei
		String imei = DeviceUtil.getImei(context);
		// 获取androidId
		String androidId = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null ANDROID_ID, or one equal to INVALID_ANDROID_ID ignoring case, adds nothing to the
		// hash input.
		if (androidId == null
				|| androidId.toLowerCase().equals(INVALID_ANDROID_ID)) {
			androidId = "";
		}
		// 获取wifiMac
		String wifiMac = DeviceUtil.getWifiMac(context);
		if (wifiMac == null) {
			wifiMac = "";
		}
		String model = DeviceUtil.getModel();
		// The four values are joined in this fixed order with no separator; changing the order or
		// any fallback value changes every existing fingerprint.
		String fingerprint = sha1Hex(imei + androidId + wifiMac + model);
		return fingerprint == null ? "" : fingerprint;
	}

	public static String getEncryptedDeviceInfo(Context ctx,
			String paramsOp) {
		String deviceInfo = null;
		String info = "";
		JSONObject data = new JSONObject();
		JSONObject barb = new JSONObject();
		JSONObject jb = new JSONObject();
		try {
			String type = getPhoneType2(ctx);
			// Each optional field is added only when its getter returned non-null, so data may
			// lack type, imei, imsi, mac, deviceid, lmac or ip, while os, osv, simulator and root
			// are always written.
			if (type != null) {
				data.put("type", type);
			}
			data.put("os", "ANDROID");
			data.put("osv", Build.VERSION.RELEASE);
			String deviceId = getDeviceId2(ctx);
			if (deviceId != null) {
				data.put("imei", deviceId);
			}
			String imsi = getImsi(ctx);
			if (imsi != null) {
				data.put("imsi", imsi);
			}
			String macAddress = getMacAddress2(ctx);
			if (macAddress != null) {
				data.put("mac", macAddress);
			}
			String android_id = getAndroidId(ctx);
			if (android_id != null) {
				data.put("deviceid", android_id);
			}
			String routerMac = getRouterMacAddress(ctx);
			if (routerMac != null) {
				data.put("lmac", routerMac);
			}

			data.put("simulator", isEmulator(ctx));
			String ipAddr = getIpAddress2(ctx);
			if (ipAddr != null) {
				data.put("ip", ipAddr);
			}
			data.put("root", isRooted(ctx));

			// The report takes the shape {"barb":{"op":paramsOp,"data":{...}}} before encryption.
			barb.put("op", paramsOp);
			barb.put("data", data);
			jb.put("barb", barb);
			info = jb.toString();
		} catch (JSONException e) {
			NELog.e(TAG, NELog.stackWriter(e));
			// A JSONException skips encryption and returns null; otherwise the result is whatever
			// StringUtil.getAESEncryptString gives for the JSON text.
			return deviceInfo;
		}
		deviceInfo = StringUtil.getAESEncryptString(ctx, info);
		return deviceInfo;
	}

	private static String sha1Hex(String paramString) {
		String str = null;
		try {
			// "SHA" names SHA-1 in the standard providers; the input is encoded as UTF-8.
			MessageDigest md = MessageDigest.getInstance("SHA");
			byte[] hashMd5 = md.digest(paramString.getBytes("UTF-8"));
			BigInteger bi = new BigInteger(1, hashMd5);
			// BigInteger with signum 1 reads the 20-byte digest as a positive number. toString(16)
			// writes lowercase hex without leading zeros, so a digest whose first byte is zero
			// gives fewer than 40 characters; null if hashing throws.
			str = bi.toString(16);
		} catch (Exception localThrowable) {
			NELog.e(TAG, Trace.simpleStackTrace(localThrowable));
		}
		return str;
	}
}
