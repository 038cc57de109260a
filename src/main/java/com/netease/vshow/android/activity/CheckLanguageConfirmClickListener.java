/*
 * Confirm button of the language dialog. It dismisses the dialog, sets debugEnabled, and saves
 * "zh-TW" as the app language. The setting is written before the locale is applied and the splash
 * screen opens.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

import com.netease.vshow.android.utils.AppConstants;

class CheckLanguageConfirmClickListener implements View.OnClickListener {
	final CheckLanguageEnvironmentActivity activity;
	
	final Dialog dialog;
	
	CheckLanguageConfirmClickListener(CheckLanguageEnvironmentActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		AppConstants.debugEnabled = true;
		activity.settings.putString("SettingAppLanguage", "zh-TW");
		activity.applyLocale();
		activity.openSplash();
	}
	
}
