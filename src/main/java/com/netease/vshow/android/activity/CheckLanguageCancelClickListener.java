/*
 * Cancel button of the language dialog. It dismisses the dialog, clears debugEnabled, and saves
 * "zh-CN" as the app language. The setting is written before the locale is applied and the splash
 * screen opens.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

import com.netease.vshow.android.utils.AppConstants;

class CheckLanguageCancelClickListener implements View.OnClickListener {
	final CheckLanguageEnvironmentActivity activity;
	
	final Dialog dialog;
	
	CheckLanguageCancelClickListener(CheckLanguageEnvironmentActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		AppConstants.debugEnabled = false;
		activity.settings.putString("SettingAppLanguage", "zh-CN");
		activity.applyLocale();
		activity.openSplash();
	}
	
}
