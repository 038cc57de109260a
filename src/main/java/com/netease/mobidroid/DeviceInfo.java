/*
 * Reads device facts for payload headers through platform services, each in a static call with no
 * cached state. Reads that need READ_PHONE_STATE or ACCESS_WIFI_STATE check the permission first
 * and fall back to "" or null, while getCarrierName, getWifiSsid and getWifiBssid read without a
 * check. getDeviceUdid combines several of these reads into one hashed identifier.
 */
package com.netease.mobidroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Static helpers that read device, locale and network details for the payload headers.
 */
public class DeviceInfo
{
    /**
     * Compared with the lower-cased Android ID in getDeviceUdid.
     */
    private static String placeholderAndroidId = "9774d56d682e549c";

    public static String getSdkVersion() {
        // Fixed text, not read from the build.
        return "1.5";
    }

    /**
     * The ID is the SHA-1 of IMEI + Android ID + MAC + model concatenated. Any missing part just
     * shortens the input, so the result stays stable only while the same parts are available.
     */
    public static String getDeviceUdid(Context context) {
        StringBuilder sb = new StringBuilder();
        // A null IMEI is appended as the text "null", since StringBuilder.append does that for a
        // null String; a refused permission appends nothing.
        sb.append(getDeviceImei(context));

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An Android ID equal to the placeholder constant, compared without regard to case, is
        // skipped so that it does not feed the hash.
        if (androidId != null && !androidId.toLowerCase().equals(placeholderAndroidId)) {
            sb.append(androidId);
        }
        // A null MAC adds nothing here.
        sb.append(getDeviceMacAddress(context)==null?"":getDeviceMacAddress(context));

        // The model goes last, so the parts always keep the order IMEI, Android ID, MAC, model.
        sb.append(Build.MODEL);
        return sha1Hex(sb.toString());
    }

    /**
     * Uses BigInteger hex, so leading zero digits are dropped and the result can be shorter than
     * 40 characters.
     */
    static String sha1Hex(String text) {
        try {
            // "SHA" names SHA-1 among the standard MessageDigest algorithms, giving a 20-byte
            // digest.
            MessageDigest digest = MessageDigest.getInstance("SHA");
            digest.update(text.getBytes("UTF-8"));
            // Signum 1 reads the digest as a positive number, so no minus sign appears; a digest
            // starting with byte 0x0f, for example, yields hex starting with "f".
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            // Both failures are rethrown unchecked, so callers see a RuntimeException rather than
            // a checked one.
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getDeviceAdid() {
        return null;
    }

    /**
     * Returns "" without READ_PHONE_STATE. With the permission granted, the value is whatever
     * getDeviceId returns, possibly null.
     */
    public static String getDeviceImei(Context context) {
        String deviceImei = "";
        // checkPermission asks about this app's own package.
        if (PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName())) {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceImei = tm.getDeviceId();
        }

        return deviceImei;
    }

    public static String getDevicePlatform() {
        return "Android";
    }

    /**
     * Returns "Tablet" or "Phone" based on the screen size of the device this code is run on.
     * @param context the application context
     * @return "Tablet" or "Phone"
     */
    public static String getDeviceType(Context context) {
        // The diagonal is in inches from pixels / dpi per axis; for example 1200/200 and 1920/200
        // give sqrt(36+92.16), about 11.3, which counts as Tablet. The threshold is strictly over
        // 9.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Integer pixels divided by float dpi gives a float, so fractional inches are kept before
        // squaring.
        double x = Math.pow(dm.widthPixels/dm.xdpi,2);
        double y = Math.pow(dm.heightPixels/dm.ydpi,2);
        double screenInches = Math.sqrt(x+y);
        if (screenInches > 9.0) {
            return "Tablet";
        } else {
            return "Phone";
        }
    }

    public static String getDeviceOsVersion() {
        String os = "Android";
        String osVersion = Build.VERSION.RELEASE;
        return String.format("%s %s", os, osVersion);
    }

    /**
     * Returns null when ACCESS_WIFI_STATE is missing or the connection info cannot be read; it
     * never throws for the lookup itself.
     */
    public static String getDeviceMacAddress(Context context) {
        String ret = null;
        if (PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission("android.permission.ACCESS_WIFI_STATE", context.getPackageName()))
        {
            WifiManager wifimanager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = null;
            try {
                wifiInfo = wifimanager.getConnectionInfo();
            } catch (Exception e) {
                String TAG = DeviceInfo.class.getSimpleName();
            }
            if(wifiInfo != null) {
                ret = wifiInfo.getMacAddress();
            }
        } else {
            String TAG = DeviceInfo.class.getSimpleName();
        }

        return ret;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static  String getDeviceResolution(Context context) {
        // The default display's metrics give the size, for example "1080x1920" for a 1080 by 1920
        // pixel screen.
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        String resolution = metrics.widthPixels + "x" + metrics.heightPixels;
        return resolution;

    }

    public static String getLocaleLanguage() {
        // The language name is localized to the default locale, for example "English" when that
        // locale is English.
        return Locale.getDefault().getDisplayLanguage();
    }

    public static String getCarrierName(Context context) {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // No permission is checked before this read.
        return tm.getNetworkOperatorName();
    }

    public static String getLocaleCountry() {
        // The country name is localized the same way, for example "United States" for the locale
        // en_US.
        return Locale.getDefault().getDisplayCountry();
    }

    /**
     * Returns null without ACCESS_WIFI_STATE. Otherwise wifi is preferred over mobile, and
     * "unreachable" is returned when neither is connected or connecting.
     */
    public static String getNetworkType(Context context) {
        String networkType = null;
        if (PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission("android.permission.ACCESS_WIFI_STATE", context.getPackageName())) {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Each transport is looked up separately, and a null NetworkInfo counts as not
            // connected.
            final NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            final NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (wifi != null && wifi.isConnectedOrConnecting()) {
                networkType = "wifi";

            } else if (mobile != null && mobile.isConnectedOrConnecting()) {
                networkType = "cellular";

            } else {
                // Reached when both lookups are null or neither transport is connected or
                // connecting.
                networkType = "unreachable";

            }
        } else {
            String TAG = DeviceInfo.class.getSimpleName();
        }

        return networkType;
    }

    /**
     * These two do not check a permission, and they return "" only when the connection info is
     * null.
     */
    public static String getWifiSsid(Context context) {
        WifiInfo wifiInfo = getWifiConnectionInfo(context);
        if (wifiInfo != null) {
            // The SSID is returned as the platform gives it, which can include surrounding quotes.
            return wifiInfo.getSSID();
        }

        return "";
    }

    public static String getWifiBssid(Context context) {
        WifiInfo wifiInfo = getWifiConnectionInfo(context);
        if (wifiInfo != null) {
            return wifiInfo.getBSSID();
        }

        return "";
    }

    private static WifiInfo getWifiConnectionInfo(Context context) {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        // Unlike getDeviceMacAddress, this checks no permission, and any exception from
        // getConnectionInfo reaches the caller.
        return wifiManager.getConnectionInfo();
    }
}
