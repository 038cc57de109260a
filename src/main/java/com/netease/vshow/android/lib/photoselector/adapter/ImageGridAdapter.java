/*
 * Supplies square image cells, each one third of the screen wide, optionally led by a camera cell
 * at position 0. The camera cell appears when the options allow it and hideCamera is false, and
 * every position lookup shifts by one while it is shown. Selection lives in selectedImages, which
 * the view holders and click listeners read and change. One shared set of display options controls
 * how thumbnails are decoded and cached.
 */
package com.netease.vshow.android.lib.photoselector.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.netease.vshow.android.lib.photoselector.bean.ImageBean;
import com.netease.vshow.android.lib.photoselector.bean.ImgOptions;
import com.netease.vshow.android.utils.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends ListBaseAdapter<String> {
    private List<ImageBean> images;
    ImageSelectionListener selectionListener;
    int itemSize;
    private LayoutInflater inflater;
    ArrayList<ImageBean> selectedImages;
    ImgOptions options;
    private boolean hideCamera;
    final DisplayImageOptions displayOptions;
    private android.widget.AbsListView.LayoutParams itemLayoutParams;
    Context context;

    public ImageGridAdapter(Context context, ImgOptions options) {
        super();
        this.images = new ArrayList<ImageBean>();
        this.selectedImages = new ArrayList<ImageBean>();
        this.hideCamera = false;
        this.options = options;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A 1080 px wide display gives 360 px cells; the constructor needs an Activity context to
        // read that width.
        this.itemSize = dm.widthPixels / 3;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, together with RGB_565, to keep thumbnail
        // bitmaps small.
        bitmapOptions.inSampleSize = 4;
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(2130839521)
                .showImageOnFail(2130839521)
                .showImageOnLoading(2130839521)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .decodingOptions(bitmapOptions)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        Logger.logDebugWithTag("UploadPhotoActivity","mItemSize---->"+itemSize);
        this.itemLayoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
    }

    public ImageBean getImage(int position) {
        ImageBean image;
        // With the camera cell shown, position 0 is null and position 3 maps to images[2]; without
        // it, position 3 maps to images[3].
        if (this.options.isShowCamera() && !this.hideCamera) {
            if (position == 0) {
                image = null;
            } else {
                image = this.images.get(position - 1);
            }
        } else {
            image = this.images.get(position);
        }

        return image;
    }

    public void setSelectionListener(ImageSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setImages(List<ImageBean> images) {
        if (images != null && images.size() > 0) {
            // Keeps the caller's list itself; a null or empty argument clears the list currently
            // held, which may be one passed in earlier, such as a folder's image list.
            this.images = images;
        } else {
            this.images.clear();
        }

        this.notifyDataSetChanged();
    }

    public void setHideCamera(boolean hideCamera) {
        // Only stores the flag; the grid shows the change on the next notifyDataSetChanged, such
        // as the one setImages makes.
        this.hideCamera = hideCamera;
    }

    public boolean isCameraVisible() {
        // Reports the option alone and ignores hideCamera.
        return this.options.isShowCamera();
    }

    public boolean isHideCamera() {
        return this.hideCamera;
    }

    public ArrayList<ImageBean> getSelectedImages() {
        // Returns the live list, so a caller's changes alter which cells show as selected.
        return this.selectedImages;
    }

    public int getCount() {
        int count = 1;
        if (this.options.isShowCamera() && !this.hideCamera) {
            count = this.images.size() + 1;
        } else {
            count = this.images.size();
        }

        return count;
    }

    public Object getItem(int position) {
        return this.getImage(position);
    }

    // 0 is the camera item, 1 an image item
    public int getItemViewType(int position) {
        // Returns the position itself, which is 0 only for the camera cell; every other cell gets
        // 1.
        if (position == 0 && this.options.isShowCamera() && !this.hideCamera) {
        } else {
            position = 1;
        }

        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        int viewType = this.getItemViewType(position);
        ImageGridViewHolder holder;
        if (viewType == 0) {
            // The camera cell is inflated anew each time with a null tag, so if recycled into the
            // image branch it fails the holder lookup and is replaced.
            itemView = inflater.inflate(2130903713, parent, false);
            itemView.setTag(null);
        } else if (viewType == 1) {
            itemView = convertView;
            if (itemView == null) {
                itemView = inflater.inflate(2130903715, parent, false);
                holder = new ImageGridViewHolder(this, itemView);
            } else {
                holder = (ImageGridViewHolder) itemView.getTag();
                if (holder == null) {
                    itemView = inflater.inflate(2130903715, parent, false);
                    holder = new ImageGridViewHolder(this, itemView);
                }
            }

            holder.bind(this.getImage(position));
        }

        // Forces the square size when a cell's height differs; all cells share the one params
        // object.
        if (((AbsListView.LayoutParams) itemView.getLayoutParams()).height != this.itemSize) {
            itemView.setLayoutParams(this.itemLayoutParams);
        }

        return itemView;
    }

    public int getViewTypeCount() {
        int typeCount = 1;
        if (this.options.isShowCamera()) {
            // Two types whenever the options allow a camera cell, even while hideCamera hides it.
            typeCount = 2;
        }

        return typeCount;
    }
}
