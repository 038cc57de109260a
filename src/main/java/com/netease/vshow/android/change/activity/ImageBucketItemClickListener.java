/*
 * When a bucket row is tapped, marks it selected and then opens SelectImagesActivity for that
 * bucket. It passes the row position, the bucket's title and the count of images already added,
 * and waits for a result under request code 102.
 */
package com.netease.vshow.android.change.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ImageBucketItemClickListener implements AdapterView.OnItemClickListener {
    final ImageBucketChooseActivity activity;

    ImageBucketItemClickListener(ImageBucketChooseActivity imageBucketChooseActivity) {
        this.activity = imageBucketChooseActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectBucket runs before the new screen is started.
        this.activity.selectBucket(position);
        Intent intent = new Intent(this.activity, SelectImagesActivity.class);
        intent.putExtra("image_list_position", position);
        // The title comes from the static buckets list, so position must be a valid index into it.
        intent.putExtra("buck_name", ImageBucketChooseActivity.buckets.get(position).title);
        intent.putExtra("has_added_image_size", this.activity.addedImageCount);
        // The result arrives in the activity's onActivityResult under request code 102.
        this.activity.startActivityForResult(intent, 102);
    }
}
