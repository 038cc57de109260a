/*
 * Caps the folder popup's height once its list has been laid out. If the measured list height plus
 * four times DimensionUtil's offset height would exceed the screen, the popup and its list are
 * both set to five eighths of the screen height and shown again. The toggle listener registers a
 * new instance each time it shows the popup, and each instance unregisters itself on its first
 * callback.
 */
package com.netease.vshow.android.lib.photoselector;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.netease.vshow.android.lib.photoselector.util.DimensionUtil;

class FolderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FolderToggleListener toggleListener;

    FolderLayoutListener(FolderToggleListener toggleListener) {
        super();
        this.toggleListener = toggleListener;
    }

    /**
     * Targets API 16 for removeOnGlobalLayoutListener; older releases take the else branch with
     * the earlier removeGlobalOnLayoutListener name.
     */
    @TargetApi(value = 16)
    public void onGlobalLayout() {
        int height = this.toggleListener.activity.folderPopup.getListView().getHeight();
        int screenHeight = DimensionUtil.getScreenHeight(this.toggleListener.activity);
        int limitHeight = height + DimensionUtil.getOffsetHeight(this.toggleListener.activity.context) * 4;
        Log.e(SelectedPhotoActivity.TAG, "onGlobalLayout: height=" + height + " " + ("limit height=" + limitHeight));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.toggleListener.activity.folderPopup.getListView().getViewTreeObserver().removeOnGlobalLayoutListener(((ViewTreeObserver.OnGlobalLayoutListener) this));
        } else {
            this.toggleListener.activity.folderPopup.getListView().getViewTreeObserver().removeGlobalOnLayoutListener(((ViewTreeObserver.OnGlobalLayoutListener) this));
        }

        // Shrink the folder list to 5/8 of the screen when it would grow too tall
        if (limitHeight > screenHeight) {
            Log.e(SelectedPhotoActivity.TAG, "onGlobalLayout:  update view");
            // Example: a 1920 px screen gives 1920 * 5 / 8 = 1200 px for both the popup and its
            // list.
            this.toggleListener.activity.folderPopup.setHeight(screenHeight * 5 / 8);
            this.toggleListener.activity.folderPopup.getListView().getLayoutParams().height = screenHeight * 5 / 8;
            this.toggleListener.activity.folderPopup.show();
        }

    }
}
