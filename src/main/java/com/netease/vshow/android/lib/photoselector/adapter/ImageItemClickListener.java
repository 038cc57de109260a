/*
 * Toggles one grid image in the adapter's shared selection and keeps its checkbox and mask in
 * step. Out-of-date images are refused with one toast. A new pick is refused with another toast
 * once the selection size equals options.getSelectedCount().
 */
package com.netease.vshow.android.lib.photoselector.adapter;

import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.lib.photoselector.bean.ImageBean;

class ImageItemClickListener implements View.OnClickListener {
    final ImageGridViewHolder holder;
    final ImageBean image;

    ImageItemClickListener(ImageGridViewHolder holder, ImageBean image) {
        super();
        this.holder = holder;
        this.image = image;
    }

    public void onClick(View view) {
        if (!this.image.isOutOfDate) {
            if (this.holder.owner.selectedImages.contains(this.image)) {
                this.holder.owner.selectedImages.remove(this.image);
                this.holder.checkBox.setSelected(false);
            } else {
                // Example: with a limit of 3 and 3 selected, tapping a fourth leaves it unchecked;
                // removing an image is always allowed.
                if (this.holder.owner.options.getSelectedCount() == this.holder.owner.selectedImages.size()) {
                    this.holder.checkBox.setSelected(false);
                    Toast.makeText(this.holder.owner.context, this.holder.owner.context.getResources().getString(2131100593), Toast.LENGTH_SHORT).show();
                } else {
                    this.holder.owner.selectedImages.add(this.image);
                    this.holder.checkBox.setSelected(true);
                }
            }

            // The mask follows the checkbox state.
            int visibility = this.holder.checkBox.isSelected() ? View.VISIBLE : View.GONE;
            this.holder.checkMask.setVisibility(visibility);
            // Called with the selection size, the limit and 0 after every toggle, refused picks
            // included, but not for out-of-date images.
            if (this.holder.owner.selectionListener != null) {
                this.holder.owner.selectionListener.onSelectionChanged(this.holder.owner.selectedImages.size(), this.holder.owner.options.getSelectedCount(), 0);
            }
        } else {
            Toast.makeText(this.holder.owner.context, this.holder.owner.context.getResources().getString(2131100592), Toast.LENGTH_SHORT).show();
        }

    }
}
