/*
 * Opens or closes the folder popup from one click target, creating the popup lazily on first use
 * and fading the dim mask with it. On show it registers a FolderLayoutListener to cap the list
 * height, then scrolls the list near the checked folder.
 */
package com.netease.vshow.android.lib.photoselector;

import android.view.View;
import android.view.animation.AnimationUtils;

class FolderToggleListener implements View.OnClickListener {
    final SelectedPhotoActivity activity;

    FolderToggleListener(SelectedPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.folderPopup == null) {
            this.activity.createFolderPopup();
        }

        if (this.activity.folderPopup.isShowing()) {
            this.activity.popupMask.setVisibility(View.INVISIBLE);
            this.activity.popupMask.startAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), 2130968610));
            this.activity.folderPopup.dismiss();
        } else {
            this.activity.popupMask.setVisibility(View.VISIBLE);
            this.activity.popupMask.startAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), 2130968609));
            this.activity.folderPopup.show();
            this.activity.folderPopup.getListView().getViewTreeObserver().addOnGlobalLayoutListener(new FolderLayoutListener(this));
            // Scrolls to the row above the checked one so that row stays in view; for example, an
            // index of 3 selects row 2, while 0 stays 0.
            int count = this.activity.folderAdapter.getSelectedIndex();
            if(count !=0){
                count = count-1;
            }
            this.activity.folderPopup.getListView().setSelection(count);
        }
    }
}
