/*
 * Handles a tap in the folder list: it checks the tapped row at once, then posts the folder switch
 * to run 100 ms later on the calling thread's looper.
 */
package com.netease.vshow.android.lib.photoselector;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final SelectedPhotoActivity activity;

    FolderItemClickListener(SelectedPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> listView, View item, int position, long id) {
        this.activity.folderAdapter.setSelectedIndex(position);
        new Handler().postDelayed(new FolderSelectRunnable(this, position, listView), 100);
    }
}
