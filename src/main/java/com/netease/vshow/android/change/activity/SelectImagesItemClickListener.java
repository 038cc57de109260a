/*
 * When an image in the grid is tapped, converts its path to a Uri and opens CropActivity with that
 * Uri and JPEG as the output format. It waits for the result under request code 5.
 */
package com.netease.vshow.android.change.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import com.netease.vshow.android.change.entity.TagEntity;
import com.netease.vshow.android.utils.ImageUrlUtils;

class SelectImagesItemClickListener implements AdapterView.OnItemClickListener {
    final SelectImagesActivity activity;

    SelectImagesItemClickListener(SelectImagesActivity selectImagesActivity) {
        this.activity = selectImagesActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must index imageList. The stored value is the image path.
        String imagePath = this.activity.imageList.get(position).getValue();
        Uri uri = ImageUrlUtils.toUri(this.activity, imagePath);
        Intent intent = new Intent(this.activity, CropActivity.class);
        intent.putExtra("path", uri);
        intent.putExtra("outputFormat", "JPEG");
        // The cropped result comes back to onActivityResult under request code 5.
        this.activity.startActivityForResult(intent, 5);
    }
}
