/*
 * Chooses the app language from a location fix. A fix for which LocationUtils.isInTaiwan returns
 * true shows the activity's confirm dialog, whose buttons then decide the language. A fix
 * elsewhere, a null fix, or a disabled provider goes straight to the default instead. That default
 * clears debugEnabled, saves "zh-CN", applies the locale, and opens the splash screen.
 */
package com.netease.vshow.android.activity;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.LocationUtils;
import com.netease.vshow.android.utils.Logger;

class CheckLanguageLocationListener implements LocationListener {
	final CheckLanguageEnvironmentActivity activity;
	
	CheckLanguageLocationListener(CheckLanguageEnvironmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLocationChanged(Location loc) {
		Logger.logInfoWithTag("GetLocation", "onLocationChanged. loc: " + loc);
		// A null location takes the same default path as a fix outside the region.
		if (null != loc) {
			Logger.logInfoWithTag("GetLocation", "onLocationChanged. latitude: " + loc.getLatitude() + " , longtitude: " + loc.getLongitude());
			if (LocationUtils.isInTaiwan(activity, loc.getLatitude(), loc.getLongitude())) {
				activity.showConfirmDialog();
			} else {
				AppConstants.debugEnabled = false;
				activity.settings.putString("SettingAppLanguage", "zh-CN");
				activity.applyLocale();
				activity.openSplash();
			}
		} else {
			AppConstants.debugEnabled = false;
			activity.settings.putString("SettingAppLanguage", "zh-CN");
			activity.applyLocale();
			activity.openSplash();
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		// A disabled provider is treated like a failed fix, so startup continues without one.
		Logger.logInfoWithTag("GetLocation", "onProviderDisabled. ");
		AppConstants.debugEnabled = false;
		activity.settings.putString("SettingAppLanguage", "zh-CN");
		activity.applyLocale();
		activity.openSplash();
	}

	@Override
	public void onProviderEnabled(String provider) {
		// Enabling a provider or a status change only logs; neither starts nor ends the check.
		Logger.logInfoWithTag("GetLocation", "onProviderEnabled. ");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Logger.logInfoWithTag("GetLocation", "onStatusChanged. ");
	}
}
