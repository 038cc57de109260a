/*
 * Builds newline-terminated JSON text records for upload: the "h" upload header, an app header and
 * the "e" event record. Each builder opens a brace, writes its first field with isFirst true and
 * every later one with a leading comma through EventPayload's field helpers, then closes with
 * "}\n" so a batch can hold one record per line. Device values are read from DeviceInfo on each
 * call, and the class keeps no fields, so its methods need no call order. It also carries its own
 * escape, field and percent-encoding helpers.
 */
package com.netease.mobidroid;

import android.content.Context;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PayloadFormatter {

    /**
     * Key order is fixed and only dataType omits the leading comma; the counters and times are
     * written as bare JSON numbers.
     */
    public static String buildUploadHeader(long uploadNum, long persistedTime, long uploadTime, String appKey, String appVersion, String channel, Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(EventPayload.formatStringField("dataType", "h", true));
        sb.append(EventPayload.formatLongField("uploadNum", uploadNum, false));
        sb.append(EventPayload.formatLongField("uploadTime", uploadTime, false));
        sb.append(EventPayload.formatLongField("persistedTime", persistedTime, false));
        sb.append(EventPayload.formatStringField("appKey", appKey, false));
        sb.append(EventPayload.formatStringField("appVersion", appVersion, false));
        sb.append(EventPayload.formatStringField("appChannel", channel, false));
        // The device values are inserted without escaping, and any that come back null are written
        // as a bare JSON null.
        sb.append(EventPayload.formatStringField("sdkVersion", DeviceInfo.getSdkVersion(), false));
        sb.append(EventPayload.formatStringField("deviceUdid", DeviceInfo.getDeviceUdid(context), false));
        sb.append(EventPayload.formatStringField("deviceAdid", DeviceInfo.getDeviceAdid(), false));
        sb.append(EventPayload.formatStringField("devicePlatform", DeviceInfo.getDeviceType(context), false));
        sb.append(EventPayload.formatStringField("deviceOs", DeviceInfo.getDevicePlatform(), false));
        sb.append(EventPayload.formatStringField("deviceOsVersion", DeviceInfo.getDeviceOsVersion(), false));
        sb.append(EventPayload.formatStringField("deviceModel", DeviceInfo.getDeviceModel(), false));
        sb.append(EventPayload.formatStringField("deviceMacAddr", DeviceInfo.getDeviceMacAddress(context), false));
        sb.append(EventPayload.formatStringField("deviceResolution", DeviceInfo.getDeviceResolution(context), false));
        sb.append(EventPayload.formatStringField("deviceCarrier", DeviceInfo.getCarrierName(context), false));
        sb.append(EventPayload.formatStringField("deviceNetwork", DeviceInfo.getNetworkType(context), false));
        sb.append(EventPayload.formatStringField("localeLanguage", DeviceInfo.getLocaleLanguage(), false));
        sb.append(EventPayload.formatStringField("localeCountry", DeviceInfo.getLocaleCountry(), false));
        sb.append(EventPayload.formatStringField("deviceIMEI", DeviceInfo.getDeviceImei(context), false));
        sb.append(EventPayload.formatStringField("wifiSsid", DeviceInfo.getWifiSsid(context), false));
        sb.append(EventPayload.formatStringField("wifiBssid", DeviceInfo.getWifiBssid(context), false));
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * Unlike the upload header, this record has no dataType field, so appKey is the field written
     * with isFirst true.
     */
    public static String buildAppHeader(Context context, String appKey, String appVersion, String appChannel) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(EventPayload.formatStringField("appKey", appKey, true));
        sb.append(EventPayload.formatStringField("deviceOs", DeviceInfo.getDevicePlatform(), false));
        sb.append(EventPayload.formatStringField("deviceOsVersion", Build.VERSION.RELEASE, false));
        sb.append(EventPayload.formatStringField("deviceModel", DeviceInfo.getDeviceModel(), false));
        // An empty or null channel or version is sent as the string "default" rather than null or
        // "".
        if (appChannel == null || appChannel.length() == 0) {
            appChannel = "default";
        }
        sb.append(EventPayload.formatStringField("appChannel", appChannel, false));
        if (appVersion == null || appVersion.length() == 0) {
            appVersion = "default";
        }
        sb.append(EventPayload.formatStringField("appVersion", appVersion, false));
        sb.append(EventPayload.formatStringField("deviceResolution", DeviceInfo.getDeviceResolution(context), false));
        // clientTime is in whole seconds, for example 1700000000123 ms becomes 1700000000.
        long timestamp = System.currentTimeMillis() / 1000;
        sb.append(EventPayload.formatLongField("clientTime", timestamp, false));
        sb.append(EventPayload.formatStringField("deviceUdid", DeviceInfo.getDeviceUdid(context), false));
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * Backslash must be replaced first, otherwise the backslashes added for quotes and control
     * characters would be doubled again; a single quote becomes backslash-quote here, and a null
     * argument throws NullPointerException.
     */
    static String escapeJson(String s) {
      return s.replace("\\", "\\\\")
              .replace("\"", "\\\"")
              .replace("'", "\\'")
              .replace("\n", "\\n")
              .replace("\t", "\\t")
              .replace("\b", "\\b")
              .replace("\r", "\\r")
              .replace("\f", "\\f")
              ;
    }

    /**
     * The boolean argument is not passed on, so these fields always carry a leading comma and must
     * never be the first field of a record.
     */
    static String formatLongField(String key, long val, boolean isFirst) {
        return EventPayload.formatField(key, Long.toString(val), false);
    }
    static String formatDoubleField(String key, double val, boolean isFirst) {
        return EventPayload.formatField(key, Double.toString(val), false);
    }

    /**
     * Percent-encodes each byte of s in the given charset; an unknown charset name throws
     * UnsupportedEncodingException.
     */
    private static String urlEncode(String s, String charset) throws UnsupportedEncodingException {
        byte[] bytes = s.getBytes(charset);
        StringBuilder result = new StringBuilder(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
          // Bytes are widened to 0..255 first, for example (byte)-61 becomes 195 and is then
          // written as "%C3".
          int c = (bytes[i] < 0) ? bytes[i] + 256 : bytes[i];
          if (c <= 32 || c >= 127 || c == '"' || c == '%' || c == '<' || c == '>'
                                  || c == ' ' || c == '[' || c == '\\' || c == ']'
                                  || c == '^' || c == '`' || c == '{' || c == '|'
                                  || c == '}') {
            // Control bytes, space, non-ASCII bytes and the listed punctuation get a two-digit
            // uppercase hex escape; every other byte is copied as one character.
            result.append(String.format("%%%02X", c));
          } else {
            result.append((char) c);
          }
        }
        return result.toString();
    }

    public static String buildEventJson(String eventId, String sessionUuid, long occurTime, long costTime,
            String userId,
            double latitude, double longitude,
            String category, String label, Map attributes) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(EventPayload.formatStringField("dataType", "e", true));
        sb.append(EventPayload.formatStringField("sessionUuid", sessionUuid, false));
        // Only eventId and the attribute keys and values are escaped; sessionUuid, userId,
        // category and label go in as given.
        sb.append(EventPayload.formatStringField("eventId", EventPayload.escapeJson(eventId), false));
        sb.append(EventPayload.formatLongField("occurTime", occurTime, false));
        sb.append(EventPayload.formatLongField("costTime", costTime, false));
        sb.append(EventPayload.formatStringField("userId", userId, false));
        // Coordinates are written only when both are non-zero, so a position on the equator or on
        // the prime meridian is dropped entirely.
        if (latitude != 0 && longitude != 0) {
            sb.append(EventPayload.formatDoubleField("latitude", latitude, false));
            sb.append(EventPayload.formatDoubleField("longitude", longitude, false));
        }
        sb.append(EventPayload.formatStringField("category", category, false));
        sb.append(EventPayload.formatStringField("label", label, false));

        if (attributes != null) {
            // The attributes object always starts with a comma, because dataType comes before it;
            // an empty map yields "attributes":{}, and a null map leaves the key out.
            sb.append(String.format(",\"%s\":{", "attributes"));
            boolean isFirst = true;
            Set keys = attributes.keySet();
            Iterator it = keys.iterator();
            while (it.hasNext()) {
                // Keys and values are cast to String, so non-String entries throw
                // ClassCastException.
                String key = (String) it.next();
                if (key == null) {
                    key = "null";
                }
                // The lookup uses the replaced key "null", not the original null key, and a
                // missing value is sent as the string "null" instead of a JSON null.
                String val = (String)attributes.get(key);
                if (val == null) {
                    val = "null";
                }
                // isFirst is true only for the first entry, so the object holds no leading comma.
                sb.append(EventPayload.formatStringField(EventPayload.escapeJson(key), EventPayload.escapeJson(val), isFirst));
                isFirst = false;
            }
            sb.append("}");
        }

        sb.append("}\n");

        return sb.toString();
    }

    /**
     * Writes "key":value with a leading comma unless isFirst is set; the value is inserted raw, so
     * callers must quote or escape it themselves.
     */
    static String formatField(String key, String value, boolean isFirst) {
        StringBuilder sb = new StringBuilder();
        if (!isFirst) {
            sb.append(",");
        }
        sb.append(String.format("%s:%s", String.format("\"%s\"", key), value));
        return sb.toString();
    }

    /**
     * A null value becomes an unquoted null; any other value is wrapped in quotes without
     * escaping, so a quote inside it would end the string early.
     */
    static String formatStringField(String key, String value, boolean isFirst) {
        if (value == null) {
            return EventPayload.formatField(key, "null", isFirst);
        }
        return EventPayload.formatField(key, String.format("\"%s\"", value), isFirst);
    }
}
