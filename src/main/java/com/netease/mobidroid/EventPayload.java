package com.netease.mobidroid;

import android.content.Context;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Holds one event's data and builds the newline-terminated JSON records for upload: "h" upload
 * header, "e" event, "s" session start and "c" session close.
 */
public class EventPayload {

    private String eventId;
    private int eventCount;
    private double latitude;
    private double longitude;
    private String category;
    private String label;
    private Map attributes;
    private boolean isSampled;

    public EventPayload() {}

    public EventPayload(String eventId, int eventCount, double latitude, double longitude,
            String category, String label, Map attributes, boolean isSampled) {
        this.eventId = eventId;
        this.eventCount = eventCount;
        this.latitude = latitude;
        this.longitude = longitude;
        this.category = category;
        this.label = label;
        this.attributes = attributes;
        this.isSampled = isSampled;
    }

    /**
     * Builds the "h" header record. Key order is fixed, and only the first field omits its leading
     * comma. The device values are inserted without escaping, and any of them that are null become
     * a bare JSON null.
     */
    public static String buildUploadHeader(long uploadNum, long persistedTime, long uploadTime, String appKey, String appVersion, String channel, Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(formatStringField("dataType", "h", true));
        sb.append(formatLongField("uploadNum", uploadNum, false));
        sb.append(formatLongField("uploadTime", uploadTime, false));
        sb.append(formatLongField("persistedTime", persistedTime, false));
        sb.append(formatStringField("appKey", appKey, false));
        sb.append(formatStringField("appVersion", appVersion, false));
        sb.append(formatStringField("appChannel", channel, false));
        sb.append(formatStringField("sdkVersion", DeviceInfo.getSdkVersion(), false));
        sb.append(formatStringField("deviceUdid", DeviceInfo.getDeviceUdid(context), false));
        sb.append(formatStringField("deviceAdid", DeviceInfo.getDeviceAdid(), false));
        sb.append(formatStringField("devicePlatform", DeviceInfo.getDeviceType(context), false));
        sb.append(formatStringField("deviceOs", DeviceInfo.getDevicePlatform(), false));
        sb.append(formatStringField("deviceOsVersion", DeviceInfo.getDeviceOsVersion(), false));
        sb.append(formatStringField("deviceModel", DeviceInfo.getDeviceModel(), false));
        sb.append(formatStringField("deviceMacAddr", DeviceInfo.getDeviceMacAddress(context), false));
        sb.append(formatStringField("deviceResolution", DeviceInfo.getDeviceResolution(context), false));
        sb.append(formatStringField("deviceCarrier", DeviceInfo.getCarrierName(context), false));
        sb.append(formatStringField("deviceNetwork", DeviceInfo.getNetworkType(context), false));
        sb.append(formatStringField("localeLanguage", DeviceInfo.getLocaleLanguage(), false));
        sb.append(formatStringField("localeCountry", DeviceInfo.getLocaleCountry(), false));
        sb.append(formatStringField("deviceIMEI", DeviceInfo.getDeviceImei(context), false));
        sb.append(formatStringField("wifiSsid", DeviceInfo.getWifiSsid(context), false));
        sb.append(formatStringField("wifiBssid", DeviceInfo.getWifiBssid(context), false));
        // Every record ends with a newline, so a batch can be one record per line.
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * Builds the app header. An empty or null channel or version is sent as "default" rather than
     * null. clientTime is in whole seconds, for example 1700000000123 ms becomes 1700000000.
     */
    public static String buildAppHeader(Context context, String appKey, String appVersion, String appChannel) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(formatStringField("appKey", appKey, true));
        sb.append(formatStringField("deviceOs", DeviceInfo.getDevicePlatform(), false));
        sb.append(formatStringField("deviceOsVersion", Build.VERSION.RELEASE, false));
        sb.append(formatStringField("deviceModel", DeviceInfo.getDeviceModel(), false));
        if (appChannel == null || appChannel.length() == 0) {
            appChannel = "default";
        }
        sb.append(formatStringField("appChannel", appChannel, false));
        if (appVersion == null || appVersion.length() == 0) {
            appVersion = "default";
        }
        sb.append(formatStringField("appVersion", appVersion, false));
        sb.append(formatStringField("deviceResolution", DeviceInfo.getDeviceResolution(context), false));
        long timestamp = System.currentTimeMillis() / 1000;
        sb.append(formatLongField("clientTime", timestamp, false));
        sb.append(formatStringField("deviceUdid", DeviceInfo.getDeviceUdid(context), false));
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * Backslash must be replaced first; otherwise the backslashes added for quotes and control
     * characters would be doubled again. A null argument throws NullPointerException.
     */
    static String escapeJson(String s) {
      return s.replace("\\", "\\\\")
              .replace("\"", "\\\"")
              .replace("'", "\\u0027")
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
        return formatField(key, Long.toString(val), false);
    }
    static String formatDoubleField(String key, double val, boolean isFirst) {
        return formatField(key, Double.toString(val), false);
    }

    /**
     * Percent-encodes each byte of s in the given charset. Bytes are widened to 0..255 first, for
     * example (byte)-61 becomes 195 and is written as "%C3". Control bytes, space, non-ASCII bytes
     * and the listed punctuation are encoded; the rest are copied as is.
     */
    private static String urlEncode(String s, String charset) throws UnsupportedEncodingException {
        byte[] bytes = s.getBytes(charset);
        StringBuilder result = new StringBuilder(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
          int c = (bytes[i] < 0) ? bytes[i] + 256 : bytes[i];
          if (c <= 32 || c >= 127 || c == '"' || c == '%' || c == '<' || c == '>'
                                  || c == ' ' || c == '[' || c == '\\' || c == ']'
                                  || c == '^' || c == '`' || c == '{' || c == '|'
                                  || c == '}') {
            result.append(String.format("%%%02X", c));
          } else {
            result.append((char) c);
          }
        }
        return result.toString();
    }

    /**
     * Builds the "e" event record. Only eventId and the attribute keys and values are escaped;
     * sessionUuid, userId, category and label are inserted as given.
     */
    public static String buildEventJson(String eventId, String sessionUuid, long occurTime, long costTime,
            String userId,
            double latitude, double longitude,
            String category, String label, Map attributes) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(formatStringField("dataType", "e", true));
        sb.append(formatStringField("sessionUuid", sessionUuid, false));
        sb.append(formatStringField("eventId", escapeJson(eventId), false));
        sb.append(formatLongField("occurTime", occurTime, false));
        sb.append(formatLongField("costTime", costTime, false));
        sb.append(formatStringField("userId", userId, false));
        // Coordinates are written only when both are non-zero, so a position on the equator or on
        // the prime meridian is dropped.
        if (latitude != 0 && longitude != 0) {
            sb.append(formatDoubleField("latitude", latitude, false));
            sb.append(formatDoubleField("longitude", longitude, false));
        }
        sb.append(formatStringField("category", category, false));
        sb.append(formatStringField("label", label, false));

        if (attributes != null) {
            // The attributes object always starts with a comma, because at least dataType comes
            // before it. An empty map yields "attributes":{}.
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
                sb.append(formatStringField(escapeJson(key), escapeJson(val), isFirst));
                isFirst = false;
            }
            sb.append("}");
        }

        sb.append("}\n");

        return sb.toString();
    }

    /**
     * Writes "key":value with a leading comma unless isFirst is set. The value is inserted raw, so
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
     * escaping.
     */
    static String formatStringField(String key, String value, boolean isFirst) {
        if (value == null) {
            return formatField(key, "null", isFirst);
        }
        return formatField(key, String.format("\"%s\"", value), isFirst);
    }

    /**
     * The coordinate parameters are accepted but not written.
     */
    public static String buildSessionStart(String sessionUuid, long occurTime, long sessionNum, long sessionInterval, double latitude, double longitude) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(formatStringField("dataType", "s", true));
        sb.append(formatStringField("sessionUuid", sessionUuid, false));
        sb.append(formatLongField("sessionStartTime", occurTime, false));
        sb.append(formatLongField("sessionNum", sessionNum, false));
        sb.append(formatLongField("sessionInterval", sessionInterval, false));
        sb.append("}\n");

        return sb.toString();
    }

    public static String buildSessionClose(String sessionUuid, long occurTime, long sessionEndTime, String userId, double latitude, double longitude) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(formatStringField("dataType", "c", true));
        sb.append(formatStringField("sessionUuid", sessionUuid, false));
        sb.append(formatLongField("sessionStartTime", occurTime, false));
        sb.append(formatLongField("sessionCloseTime", sessionEndTime, false));
        // The total length is the close time minus the start time, in whatever unit the callers
        // pass; for example 5000 - 2000 gives 3000.
        long len = sessionEndTime - occurTime;
        sb.append(formatLongField("sessionTotalLength", len, false));
        sb.append(formatStringField("userId", userId, false));
        sb.append("}\n");

        return sb.toString();
    }

    public final String getEventId() {
        return eventId;
    }

    public final int getEventCount() {
        return eventCount;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final String getCategory() {
        return category;
    }

    public final String getLabel() {
        return label;
    }

    public final Map getAttributes() {
        return attributes;
    }

    public final boolean isSampled() {
        return isSampled;
    }
}
