/*
 * Reacts only to taps on the upload grid's last cell, opening the photo picker with a limit of
 * nine minus the paths already chosen.
 */
package com.netease.vshow.android.lib.photoselector;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.netease.vshow.android.lib.photoselector.bean.ImgOptions;

class UploadItemClickListener implements AdapterView.OnItemClickListener {
    final UploadPhotoActivity activity;

    UploadItemClickListener(UploadPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> listView, View item, int position, long id) {
        if (position == this.activity.adapter.getCount() - 1) {
            // A last cell at position 9 means ten cells, and a toast is shown instead of the
            // picker.
            if (position == 9) {
                Toast.makeText(this.activity.context, this.activity.context.getResources().getString(2131100593), Toast.LENGTH_SHORT).show();
            } else {
                // Sets the shared static limit before the picker starts; for example, 4 chosen
                // paths give 9 - 4 = 5.
                ImgOptions.MAX_SELECTED = 9 - this.activity.selectedPaths.size();
                ImgOptions options = new ImgOptions(1, true);
                this.activity.startActivityForResult(SelectedPhotoActivity.createIntent(this.activity, options), 2);
            }
        }
    }
}
