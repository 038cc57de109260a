/*
 * Process-wide holder for the anchor cover state: the chosen bitmap and image path, upload and
 * ready flags, a retry counter, and a tip dialog whose shown flag is kept in UserPrefs under
 * anchor_cover_tips_shown. getInstance creates the single instance on first use, and its
 * constructor reads the stored flag once. showCoverTips opens a TipDialog whose confirm and
 * dismiss listeners reach back into the package-visible dialog field. The dismiss listener clears
 * that field, so a later call can open a fresh dialog.
 */
package com.netease.vshow.android.laixiu.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.dialog.TipDialog;
import com.netease.vshow.android.laixiu.home.UserPrefs;

public class AnchorCoverTips {
	private static AnchorCoverTips instance;
	private Bitmap coverBitmap;
	private boolean uploading;
	private boolean ready;
	private String imagePath;
	private boolean tipsShown;
	private int retryCount = 0;
	/**
	 * Package-visible so CoverTipsClickListener and CoverTipsDismissListener can dismiss it and
	 * reset it; null means no tip dialog is tracked.
	 */
	TipDialog dialog;
	private AnchorCoverTips() {
		tipsShown = UserPrefs.getInstance().getBoolean("anchor_cover_tips_shown", false);
	}

	public static AnchorCoverTips getInstance() {
		if (instance == null) {
			instance = new AnchorCoverTips();
		}
		return instance;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	/**
	 * forceHide dismisses any open dialog and forgets it; otherwise a new dialog is built only
	 * when none is showing, so repeated calls do not stack two tips.
	 */
	public void showCoverTips(Context context, boolean forceHide) {
		if (forceHide) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		} else {
			if (dialog == null || !dialog.isShowing()) {
				dialog = new TipDialog(context);
				dialog.setTitleText(R.string.anchor_cover_dialog_title);
				String text = context.getString(R.string.anchor_cover_dialog_content);
				dialog.setContent(text);
				dialog.setContentGravity(Gravity.LEFT);
				dialog.setConfirmButton(R.string.i_known, new CoverTipsClickListener(this));
				dialog.setOnDismissListener(new CoverTipsDismissListener(this));
				dialog.show();
			}
		}
	}

	public void setCoverBitmap(Bitmap coverBitmap) {
		this.coverBitmap = coverBitmap;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Starting an upload (true) resets retryCount to 0; clearing the flag leaves the count as it
	 * is.
	 */
	public void setUploading(boolean uploading) {
		if (uploading) {
			retryCount = 0;
		}
		this.uploading = uploading;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public boolean isUploading() {
		return uploading;
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * Writes to UserPrefs only when the value changes, so repeating the same value skips the
	 * store.
	 */
	public void saveTipsShown(boolean tipsShown) {
		if (this.tipsShown != tipsShown) {
			UserPrefs.getInstance().putBoolean("anchor_cover_tips_shown", tipsShown);
			this.tipsShown = tipsShown;
		}
	}

	public int getRetryCount() {
		return retryCount;
	}

	public String getImagePath() {
		return imagePath;
	}

	public Bitmap getCoverBitmap() {
		return coverBitmap;
	}

	/**
	 * The isRecycled check keeps a second call from recycling twice, and nulling the field makes
	 * getCoverBitmap return null afterwards.
	 */
	public void recycleCover() {
		if (coverBitmap != null && !coverBitmap.isRecycled()) {
			coverBitmap.recycle();
		}
		coverBitmap = null;
	}

	public boolean isTipsShown() {
		return tipsShown;
	}
}
