/*
 * Resolves the app's distribution channel and app key from manifest meta-data, falling back to
 * fixed strings when a key is absent. resolveChannel also keeps the last non-default channel in
 * shared preferences, so it survives a build whose meta-data holds only the default.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.netease.mobidroid.DATracker;

public class ChannelUtil {
    /**
     * Worked cases: meta-data "a" with stored "b" stores and returns "a"; meta-data default with
     * stored "b" returns "b"; both default returns the default. Only the first case writes.
     */
    public static String resolveChannel(Context context) {
        // 先从本地获取预编译时，将程序 channel 写到 metadata 中的值
        // 再从 sharedPreference 里面取出保存的值
        // 如果有值不同，则把新的 channel 渠道写到 sharedPref
        // 如果有值相同，则不需处理
        // 如果 metadata 中是默认值，则使用 sharedPref 中的值
        SharedPrefs prefs = SharedPrefs.getInstance(context);
        String newData = getChannel(context);
        String oldData = prefs.getString("core_channel_data",
                "neteaseRelease");

        String ret;
        if (!"neteaseRelease".equals(newData)) {
            if (!newData.equals(oldData)) { // 比较两个字符串的值
                ret = newData;
                prefs.putString("core_channel_data", ret);
            } else {
                ret = newData;
            }
        } else {
            if (!"neteaseRelease".equals(oldData)) {
                ret = oldData;
            } else {
                ret = "neteaseRelease";
            }
        }
        return ret;
    }

    /**
     * Returns null when the key is absent or any lookup step throws; the exception is logged and
     * tracked, not rethrown.
     */
    private static String readMetaData(Context context, String name){
        // 读取 metadata 内容
        String ret = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);

            Object obj = appInfo.metaData.get(name);
            if(obj != null)
                ret = obj.toString();
        } catch (Exception e){
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        return ret;
    }

    public static String getChannel(Context context){
        String channel = readMetaData(context, "CHANNEL");
        // A null from readMetaData becomes the same default string that resolveChannel compares
        // against.
        return (channel != null) ? channel : "neteaseRelease";
    }

    public static String getAppKey(Context context){
        String key = readMetaData(context, "APPKEY");
        return (key != null) ? key : "YOUR_APP_KEY";
    }
}
