/*
 * Reacts to package install and uninstall broadcasts, using the domain files kept through
 * FileUtil. On PACKAGE_REMOVED, it looks up the removed package's domain in register_domain.dat.
 * If this app has a running task and the registered-domain count is not exactly one, it waits a
 * random time and then starts the push service with either the service version or that domain as
 * an extra. On PACKAGE_ADDED, a reinstalled package's domain is taken out of uninstall.dat.
 * checkIfRunning serves only the removal path.
 */
package com.netease.pushservice.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.netease.pushservice.utils.FileUtil;
import com.netease.pushservice.utils.LogUtil;
import com.netease.pushservice.utils.Utils;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PushServicePackageReceiver extends BroadcastReceiver {

	private static final String LOGTAG = LogUtil.makeLogTag(PushServicePackageReceiver.class);
	
	/**
	 * Returns true when any of up to 100 running tasks has both its top and base activity in this
	 * app's package. If the package lookup fails, the name becomes empty, which matches no
	 * package, so the result is false.
	 */
	@SuppressWarnings("deprecation")
	private boolean checkIfRunning(Context context) {
		LogUtil.d(LOGTAG, "checkIfRunning()...");
		
		String packageName;
		try {
			packageName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		}
		catch (PackageManager.NameNotFoundException e) {
			LogUtil.d(LOGTAG, "could not find package name --> NameNotFound exception", e);
			packageName = "";
		}
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
		boolean isRunning = false;
		for(ActivityManager.RunningTaskInfo info : taskList) {
			boolean topBaseTemp = info.topActivity.getPackageName().equals(packageName)
					&& info.baseActivity.getPackageName().equals(packageName);
			// Once set to true, the flag stays true; the loop still visits every task.
			isRunning = topBaseTemp ? true : isRunning;
		}
		return isRunning;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d(LOGTAG, "onReceive()...");
		
		// All three are needed because the data string is cut and the action is compared below.
		if(intent != null && intent.getAction() != null && intent.getDataString() != null) {
			if(intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
				LogUtil.d(LOGTAG, "receive remove application broadcast");

				// Drops the first 8 characters, the "package:" scheme prefix of the data URI,
				// which leaves the bare package name.
				String uninstallPackage = intent.getDataString().substring(8);
				Set<String> domains = Utils.getAllRegisterDomains();
				String domain = FileUtil.getProperty("register_domain.dat", uninstallPackage);
				// Nothing is started when this app has no running task.
				if(!checkIfRunning(context)) {
					LogUtil.d(LOGTAG, "there is no running application.");
				}
				else if(domain != null && domains != null && domains.size() != 1) {
					String uninstallDomain = FileUtil.getProperty("register_domain.dat", uninstallPackage);
					int serviceVersion = Utils.getServiceVersion(context);
					
					Intent service = new Intent();
					service.setAction("netease.pomelo.push.dl.new.messageservice_V1");
					if(Utils.getPackageName(context) != null) {
						service.setPackage(Utils.getPackageName(context));
					}
					else {
						service.setPackage(context.getPackageName());
					}
					// Versions above 1 pass only the version number. Version 1 or lower passes the
					// removed domain under pomelo_uninstall.
					if(serviceVersion > 1) {
						service.putExtra("pomelo_has_service", serviceVersion);
					}
					else {
						service.putExtra("pomelo_uninstall", uninstallDomain);
					}
					// wait a random time before starting the service
					SystemClock.sleep(Utils.randomWaitTime(3000));
					try {
						context.startService(service);
					}
					catch (SecurityException e) {
						LogUtil.e(LOGTAG, "start service error because of security Exception.");
					}
				}
			}
			else if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
				LogUtil.d(LOGTAG, "receive add application broadcast");
				
				// Same 8-character prefix strip as in the removal branch.
				String installPackage = intent.getDataString().substring(8);
				String installDomain = FileUtil.getProperty("register_domain.dat", installPackage);
				// A package with no recorded domain needs no cleanup.
				if(installDomain != null) {
					Set<String> uninstallDomains = FileUtil.getValues("uninstall.dat");
					if(uninstallDomains != null) {
						boolean isFound = false;
						Iterator<String> iterator = uninstallDomains.iterator();
						while(iterator.hasNext()) {
							String domain = iterator.next();
							if(installDomain.equals(domain)) {
								isFound = true;
								break;
							}
						}
						// Only a domain that is listed in uninstall.dat is removed. The file is
						// then rewritten with the remaining domains, or deleted when none remain.
						if(isFound == true) {
							uninstallDomains.remove(installDomain);
							if(uninstallDomains.size() == 0) {
								FileUtil.deleteFile("uninstall.dat");
								return;
							}
							else {
								FileUtil.writeValues("uninstall.dat", uninstallDomains);
							}
						}
						else {
							return;
						}
					}
					return;
				}
				return;
			}
		}
		return;
	}
}
