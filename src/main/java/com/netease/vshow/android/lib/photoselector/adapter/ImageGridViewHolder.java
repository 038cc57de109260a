/*
 * Caches one image cell's views and stores itself as the cell's tag. Each bind refreshes the check
 * state, thumbnail and click handler for the given image.
 */
package com.netease.vshow.android.lib.photoselector.adapter;

import android.view.View;
import android.widget.ImageView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.lib.photoselector.bean.ImageBean;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class ImageGridViewHolder {
    View clickArea;
    ImageView imageView;
    final ImageGridAdapter owner;
    View checkMask;
    ImageView checkBox;

    ImageGridViewHolder(ImageGridAdapter adapter, View view) {
        super();

        this.owner = adapter;
        this.imageView = (ImageView) view.findViewById(R.id.image);
        this.checkBox = (ImageView) view.findViewById(R.id.checkbox);
        this.clickArea = view.findViewById(R.id.click_area);
        this.checkMask = view.findViewById(R.id.checkmask);
        view.setTag(this);
    }

    void bind(ImageBean image) {
        // A null image leaves the views untouched.
        if (image != null) {
            if (this.owner.selectedImages.contains(image)) {
                this.checkBox.setSelected(true);
                this.checkMask.setVisibility(View.VISIBLE);
            } else {
                this.checkBox.setSelected(false);
                this.checkMask.setVisibility(View.GONE);
            }

            File file = new File(image.path);
            // A missing file, or a cell size of zero, marks the image out of date and shows the
            // placeholder; the click listener reads that flag and refuses selection.
            if (this.owner.itemSize > 0 && file.exists()) {
                image.isOutOfDate = false;
                ImageLoader.getInstance().displayImage(ImageUrlUtils.toUri(image.path), this.imageView, this.owner.displayOptions);
            } else {
                image.isOutOfDate = true;
                this.imageView.setImageResource(2130839521);
            }
            // A new listener on each bind ties a recycled cell to the image it now shows.
            clickArea.setOnClickListener(new ImageItemClickListener(this, image));
        }
    }
}
