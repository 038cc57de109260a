/*
 * Caches one folder row's cover, name, count and check indicator views, and stores itself as the
 * row's tag for reuse.
 */
package com.netease.vshow.android.lib.photoselector.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.lib.photoselector.bean.ImageFolder;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

class FolderViewHolder {
    TextView countView;
    ImageView checkView;
    final FolderListAdapter owner;
    TextView nameView;
    ImageView coverView;

    FolderViewHolder(FolderListAdapter owner, View view) {
        super();

        this.owner = owner;
        this.coverView = ((ImageView) view.findViewById(R.id.cover));
        this.nameView = ((TextView) view.findViewById(R.id.name));
        this.countView = ((TextView) view.findViewById(R.id.size));
        this.checkView = ((ImageView) view.findViewById(R.id.indicator));
        view.setTag(this);
    }

    /**
     * Needs a non-null folder with images and a cover; the adapter calls it only for rows after
     * the first. The count is the folder's image total with a fixed suffix, and the cover loads
     * through the ImageLoader singleton.
     */
    void bind(ImageFolder folder) {
        this.nameView.setText(folder.name);
        this.countView.setText(folder.images.size() + "张");
        ImageLoader.getInstance().displayImage(ImageUrlUtils.toUri(folder.cover.path), this.coverView);
    }
}
