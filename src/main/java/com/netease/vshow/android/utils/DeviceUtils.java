/*
 * Gives device and network details as strings and ints. Most methods forward straight to
 * SystemUtil. Network type and subtype come from the active NetworkInfo that getActiveInfo fetches
 * from the connectivity service, and the secondary id is read from secure settings. Missing values
 * become "NONE" or empty strings rather than null.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

/**
 * Device and network facts for logs, preference keys and request parameters; the plain values
 * come from SystemUtil.
 */
public class DeviceUtils {

    public static String getDeviceModel() {
        return SystemUtil.getDeviceModel();
    }

    public static String getPhoneModel() {
        return SystemUtil.getPhoneModel();
    }

    public static String getOsVersion() {
        return SystemUtil.getOsVersion();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The platform level compared against the minimum level that may go live (17). */
    public static int getDurationStart() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAppVersion(Context context) {
        return SystemUtil.getVersionName(context);
    }

    public static String getOperator(Context context) {
        return SystemUtil.getSimOperator(context);
    }

    /** "WIFI", "MOBILE" or "NONE". */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // A network that exists but is still connecting counts as NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected type other than Wi-Fi, such as Ethernet or Bluetooth, is reported as
        // MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static String getNetworkSubtype(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.getSubtypeName() != null ? info.getSubtypeName() : "";
    }

    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no connectivity service is returned, which both callers treat as no network.
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    /**
     * getDeviceId and getDeviceId3 return the same SystemUtil value.
     */
    public static String getDeviceId(Context context) {
        return SystemUtil.getDeviceId3(context);
    }

    public static String getDeviceId3(Context context) {
        return SystemUtil.getDeviceId3(context);
    }

    public static String getPrimaryDeviceId(Context context) {
        return SystemUtil.getImei(context);
    }

    public static String getSecondaryDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty string when secure settings hold no ANDROID_ID, so callers can concatenate
        // without a null check.
        return id != null ? id : "";
    }

    /** Model and OS version, e.g. "Pixel Android 10". */
    public static String getDeviceInfo(Context context) {
        return getDeviceModel() + " Android " + getOsVersion();
    }

    /** Two digits at least: 5 gives "05". */
    public static String formatNumber(int value) {
        // Negative numbers are not padded: -3 gives "-3", and 12 stays "12".
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }
}
