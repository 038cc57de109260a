/*
 * Starts the push message service when a broadcast arrives, using an Intent for the V1 service
 * action that is bound to one package. The package comes from Utils.getPackageName when that
 * returns non-null, and otherwise is this app's own package. A SecurityException from startService
 * is logged and swallowed, so the receiver never throws it.
 */
package com.netease.pushservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.pushservice.utils.LogUtil;
import com.netease.pushservice.utils.Utils;

/** 
 * ClassName: PushServiceBootReceiver <br/> 
 *  Push boot receiver, add the startup under the boot to start the service for normal use service
 */
 public class PushServiceBootReceiver extends BroadcastReceiver {

	private static final String LOGTAG = LogUtil.makeLogTag(PushServiceBootReceiver.class);
	
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d(LOGTAG, "onReceive()...");
		
		Intent service = new Intent();
		service.setAction("netease.pomelo.push.dl.new.messageservice_V1");
		// Setting a package makes the intent explicit, which newer Android versions require for
		// startService.
		if(Utils.getPackageName(context) != null) {
			service.setPackage(Utils.getPackageName(context));
		}
		else {
			service.setPackage(context.getPackageName());
		}
		try {
			context.startService(service);
		}
		catch (SecurityException e) {
			LogUtil.e(LOGTAG, "start service error because of security Exception.");
		}		
	}
}
