/*
 * Click handler that takes the default path with no dialog. It clears debugEnabled, saves "zh-CN",
 * applies the locale, and opens the splash screen.
 */
package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.vshow.android.utils.AppConstants;

class CheckLanguageEnvironmentClickListener implements View.OnClickListener {
	final CheckLanguageEnvironmentActivity activity;
	CheckLanguageEnvironmentClickListener(CheckLanguageEnvironmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AppConstants.debugEnabled = false;
		activity.settings.putString("SettingAppLanguage", "zh-CN");
		activity.applyLocale();
		activity.openSplash();
	}
	
}
