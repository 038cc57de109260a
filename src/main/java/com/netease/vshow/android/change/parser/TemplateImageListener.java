/*
 * Waits for a template's background image, then shows it in a TemplateDialog, holding every
 * template field from MainHelper.showTemplateBanner until the load finishes. Only a completed load
 * with a bitmap clears the pending templateId and jsonParams in SharedPrefs, so the template
 * appears once. A failed or cancelled load changes nothing, and the same template is fetched again
 * next time.
 */
package com.netease.vshow.android.change.parser;

import android.graphics.Bitmap;
import android.view.View;

import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.view.TemplateDialog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class TemplateImageListener implements ImageLoadingListener {

	/**
	 * The image URL the load was started with; used here only in log messages.
	 */
	final String background;
	final BaseFragmentActivity activity;
	final String content;
	final String title;
	final String buttonText;
	final String buttonLink;
	final String textColor;
	final String icon;
	final int templateId;
	final int buttonLinkType;
	final int roomId;
	final int roomType;
	final int plat;

	TemplateImageListener(String background, BaseFragmentActivity activity, String content,
			String title, String buttonText, String buttonLink, String textColor, String icon,
			int templateId, int buttonLinkType, int roomId, int roomType, int plat) {
		this.background = background;
		this.activity = activity;
		this.content = content;
		this.title = title;
		this.buttonText = buttonText;
		this.buttonLink = buttonLink;
		this.textColor = textColor;
		this.icon = icon;
		this.templateId = templateId;
		this.buttonLinkType = buttonLinkType;
		this.roomId = roomId;
		this.roomType = roomType;
		this.plat = plat;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
		Logger.logDebugWithTag("asmith", "onLoadingComplete----->" + background);
		if (loadedImage != null) {
			SharedPrefs sp = SharedPrefs.getInstance(activity.getApplicationContext());
			// The prefs are cleared before the dialog is built and shown, so this template is not
			// requested again once a bitmap has arrived.
			sp.putInt("templateId", -1);
			sp.putString("jsonParams", null);
			TemplateDialog dialog = new TemplateDialog(activity);
			dialog.setData(activity.getSupportFragmentManager(), loadedImage, content, title, buttonText,
					buttonLink, textColor, icon, templateId, buttonLinkType, roomId, roomType, plat);
			dialog.show();
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		Logger.logDebugWithTag("asmith", "onLoadingFailed----->" + background);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
