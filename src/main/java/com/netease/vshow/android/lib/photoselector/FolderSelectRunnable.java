/*
 * Performs the delayed folder switch: it closes the popup, points the image grid at the chosen
 * folder and scrolls the grid back to the top. Row 0 is the all-images entry, so it reloads every
 * image through loader 0 and brings back the camera cell. Any other row reuses that folder's
 * grouped image list and hides the camera cell.
 */
package com.netease.vshow.android.lib.photoselector;

import android.widget.AdapterView;

import com.netease.vshow.android.lib.photoselector.bean.ImageFolder;

class FolderSelectRunnable implements Runnable {
    final AdapterView listView;
    final FolderItemClickListener clickListener;
    final int position;

    FolderSelectRunnable(FolderItemClickListener clickListener, int position, AdapterView listView) {
        super();
        this.clickListener = clickListener;
        this.position = position;
        this.listView = listView;
    }

    public void run() {
        this.clickListener.activity.folderPopup.dismiss();
        if (this.position == 0) {
            this.clickListener.activity.getSupportLoaderManager().restartLoader(0, null, this.clickListener.activity.loaderCallbacks);
            this.clickListener.activity.categoryText.setText(2131099977);
            this.clickListener.activity.imageAdapter.setHideCamera(false);
        } else {
            // A null folder leaves the grid's images and label as they were, but the camera cell
            // is still hidden.
            ImageFolder folder = ((ImageFolder) this.listView.getItemAtPosition(this.position));
            if (folder != null) {
                this.clickListener.activity.imageAdapter.setImages(folder.images);
                this.clickListener.activity.categoryText.setText(folder.name);
            }
            this.clickListener.activity.imageAdapter.setHideCamera(true);
        }

        this.clickListener.activity.imageGrid.smoothScrollToPosition(0);
    }
}
