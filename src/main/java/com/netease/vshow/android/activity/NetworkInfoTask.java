/*
 * Background job for the settings screen's network diagnostics. When a network is available it
 * fills the activity's fields with the operator, network type, app version, model and address
 * details, taken from DHCP on Wi-Fi and from NetworkUtils on mobile. It then pings three hosts
 * into pingResults and starts pingTask on the first host. With no network it only sends what 105
 * to messageHandler. All results reach the activity through its shared fields, which are written
 * off the UI thread.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Message;

import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.NetworkUtils;
import com.netease.vshow.android.utils.SystemUtil;

public class NetworkInfoTask extends AsyncTask<String, Integer, String> {
    final SettingActivity activity;
    private final Context context;

    public NetworkInfoTask(SettingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    protected String collectNetworkInfo(String... params) {
        // When offline, everything below is skipped, including the pings.
        if (NetworkUtils.isNetworkAvailable(context)) {
            activity.operator = DeviceUtils.getOperator(context);
            activity.network = DeviceUtils.getNetworkType(context);
            activity.appVersion = SystemUtil.getVersionName(activity.getApplication());
            activity.phoneModel = DeviceUtils.getPhoneModel();

            activity.platform = "Android";

            // Only Wi-Fi fills dns1, dns2, gateway and netMask; on mobile those fields keep their
            // earlier values.
            if (NetworkUtils.isWifi(context)) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // The Wi-Fi and DHCP addresses are ints, and ipToString turns each one into text.
                activity.ipAddress = SettingActivity.ipToString(wifiInfo.getIpAddress());
                activity.macAddress = wifiInfo.getMacAddress();
                activity.dns1 = SettingActivity.ipToString(dhcpInfo.dns1);
                activity.dns2 = SettingActivity.ipToString(dhcpInfo.dns2);
                activity.gateway = SettingActivity.ipToString(dhcpInfo.gateway);
                activity.netMask = SettingActivity.ipToString(dhcpInfo.netmask);
            } else if (NetworkUtils.isMobile(context)) {
                activity.ipAddress = NetworkUtils.getLocalIpAddress();
                activity.macAddress = NetworkUtils.getMacAddress(context);
            }
            Logger.logDebugWithTag("dev_three", "ipAddress----->" + activity.ipAddress);
            Logger.logDebugWithTag("dev_three", "macAddress----->" + activity.macAddress);
            Logger.logDebugWithTag("dev_three", "dns1----->" + activity.dns1);

            // Prepared before the three pingHost calls, each of which writes into one of slots 0,
            // 1 and 2.
            activity.initPingEntities(activity.pingResults);
            NetworkUtils.pingHost("extapi.live.example", activity.pingResults[0]);
            NetworkUtils.pingHost("www.show.example", activity.pingResults[1]);
            NetworkUtils.pingHost("login.show.example", activity.pingResults[2]);
            activity.pingTask.ping("extapi.live.example", 40);
        } else {
            // obtainMessage binds the message to messageHandler, so sendToTarget queues it on that
            // handler's thread.
            Message msg = activity.messageHandler.obtainMessage();
            msg.what = 105;
            msg.sendToTarget();
        }
        // Always null; callers see results only through the activity fields.
        return null;
    }

    @Override
    protected String doInBackground(String... params) {
        return this.collectNetworkInfo(params);
    }
}
