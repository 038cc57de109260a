/*
 * Builds a reconnect request and hands it to the push service when its broadcast fires. It reads
 * this app's NETEASE_DOMAIN meta-data and collects each topic's stored timestamp and signature
 * from the NetEasePushService preferences that PushServiceSystemReceiver writes. It packs these
 * with the last broadcast and attachment timestamps, the device UUID, the network type and the IP
 * through Utils.transformJSONData. The service action ends with the version from
 * Utils.getServiceVersion, so that version chooses the target.
 */
package com.netease.pushservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.netease.pushservice.core.MessageType;
import com.netease.pushservice.utils.DeviceInfo;
import com.netease.pushservice.utils.LogUtil;
import com.netease.pushservice.utils.Utils;

import java.util.Map;
import java.util.Set;

/** 
 * ClassName: PushServiceReconnectReceiver <br/> 
 * description: Network reconnection POMELO Broadcast Receiver, in order to get a timestamp and receive information, so the user determines whether the missing message
 */
 public class PushServiceReconnectReceiver extends BroadcastReceiver {

	private static final String LOGTAG = LogUtil.makeLogTag(PushServiceReconnectReceiver.class);
	
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d(LOGTAG, "onReceive()...");
		
		SharedPreferences sharedPreference = context.getSharedPreferences("NetEasePushService", Context.MODE_PRIVATE);
		int serviceVersion = Utils.getServiceVersion(context);
		String topics = "";
		//Get registered Domain
		String domain = "";
		// Any failure here is caught and leaves domain empty, including a null metaData when the
		// app declares no meta-data.
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			for(String key : info.metaData.keySet()) {
				if(key.equals("NETEASE_DOMAIN")) {
					domain = (String)info.metaData.get(key);
				}
			}
		}
		catch (Exception e) {
			LogUtil.e(LOGTAG, "failed to find package name --> namenotfound exception", e);
		}
		Intent service = new Intent();
		Map<String, ?> map = sharedPreference.getAll();
		Set<String> set = map.keySet();
		// Each key with the timestamp prefix adds a segment topic:timestamp:signature; followed by
		// a semicolon, and a missing signature leaves an empty field. For example, topic news with
		// timestamp 123 and signature abc gives news:123:abc;
		for(String key : set) {
			if(key.startsWith("com.netase.pomelo.timestamp_G7")) {
				String topicName = key.replaceFirst("com.netase.pomelo.timestamp_G7", "");
				topics = topics 
						+ topicName + ":" 
						+ (String)map.get(key) + ":" 
						+ sharedPreference.getString("com.netase.pomelo.signature_G7" + topicName, "") + ";";
			}
		}
		// Removes the trailing semicolon so that it only separates segments. An empty string is
		// skipped, since substring(0, -1) would throw.
		if(!topics.equals("")) {
			topics = topics.substring(0, topics.length() - 1);
		}
		String NetworkType = DeviceInfo.getNetworkType(context);
		String IP = DeviceInfo.getIp(context);
		// Both timestamps are prefixed with the domain and default to "0" when they were never
		// stored.
		service.putExtra("pomelo_reconnect_message", Utils.transformJSONData(MessageType.reconnect2, null, null, Utils.generateUUID(context), 
				domain + ":" + sharedPreference.getString("LAST_RECEIVED_MESSAGE_TIMESTAMP", "0"),
				domain + ":" + sharedPreference.getString("LAST_ATTACHMENT_MESSAGE_TIMESTAMP", "0"),
				topics, NetworkType, IP));
		service.putExtra("pomelo_reconnect_domain", domain);
		service.setAction("netease.pomelo.push.dl.new.messageservice_V" + serviceVersion);
		if(Utils.getPackageName(context) != null) {
			service.setPackage(Utils.getPackageName(context));
		}
		else {
			service.setPackage(context.getPackageName());
		}
		// Any failure to start the service is silently dropped.
		try {
			context.startService(service);
		}
		catch (Exception ex) {
			
		}
	}
}
