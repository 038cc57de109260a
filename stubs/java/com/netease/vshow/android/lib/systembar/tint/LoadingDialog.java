/* Stand-in for the app's vendored copy of jgilfelt's SystemBarTintManager, named lib.systembar.tint.LoadingDialog
   in the code: hands on to the served library (com.readystatesoftware.systembartint:systembartint:1.0.3, AAR). */
package com.netease.vshow.android.lib.systembar.tint;

import android.app.Activity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class LoadingDialog extends SystemBarTintManager {

	public LoadingDialog(Activity activity) {
		super(activity);
	}
}
