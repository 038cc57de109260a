/*
 * Backs the folder popup list with a synthetic first row for all images, followed by one row per
 * folder, so row i for i ≥ 1 shows folder i - 1. It tracks which row is checked and redraws when
 * that changes. The first row sums the image counts of all folders and uses the first folder's
 * cover.
 */
package com.netease.vshow.android.lib.photoselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.vshow.android.lib.photoselector.bean.ImageFolder;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FolderListAdapter extends BaseAdapter {
    int itemHeight;
    /**
     * Starts at 0, so the all-images row is checked until another row is picked.
     */
    int selectedIndex = 0;
    private Context context;
    private List<ImageFolder> folders = new ArrayList<ImageFolder>();
    private LayoutInflater inflater;
    private ImageSize thumbSize;

    public FolderListAdapter(Context context) {
        super();

        this.thumbSize = new ImageSize(80, 50);
        this.context = context;
        this.inflater = ((LayoutInflater) this.context.getSystemService("layout_inflater"));
        this.itemHeight = this.context.getResources().getDimensionPixelOffset(2131165628);
    }

    private int countAllImages() {
        int total = 0;
        if (this.folders != null && this.folders.size() > 0) {
            Iterator<ImageFolder> iterator = this.folders.iterator();
            while (iterator.hasNext()) {
               ImageFolder folder = iterator.next();
                total += folder.images.size();
            }
        }

        return total;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public ImageFolder getFolder(int position) {
        ImageFolder folder = null;
        // Row 0 has no folder of its own and yields null, which getItem passes on to callers.
        if (position == 0) {
        } else {
            folder = this.folders.get(position - 1);
        }

        return folder;
    }

    public void setFolders(List<ImageFolder> folders) {
        if (folders != null && folders.size() > 0) {
            // Keeps the caller's list itself, so later changes to that list show here after the
            // next notify.
            this.folders = folders;
        } else {
            // Clears whatever list is held, which after an earlier call is the caller's list.
            this.folders.clear();
        }

        this.notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        // Refreshes only on a real change, so a repeat tap on the same row triggers no redraw.
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            this.notifyDataSetChanged();
        }

    }

    public int getCount() {
        // Never below 1, since the all-images row is present even with no folders.
        return this.folders.size() + 1;
    }

    public Object getItem(int position) {
        return this.getFolder(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(2130903714, parent, false);
            holder = new FolderViewHolder(this, convertView);
        } else {
            // Recycled rows carry their holder as the tag set in the FolderViewHolder constructor.
            holder = (FolderViewHolder) convertView.getTag();
        }

        if (holder != null) {
            if (position == 0) {
                holder.nameView.setText("所有图片");
                holder.countView.setText(this.countAllImages() + "张");
                if (this.folders.size() > 0) {
                    ImageFolder folder = this.folders.get(0);
                    ImageLoader.getInstance().displayImage(ImageUrlUtils.toUri(folder.cover.path), holder.coverView);
                }
            } else {
                holder.bind(this.getFolder(position));
            }

            if (this.selectedIndex == position) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the indicator's space, so rows line up whether checked or not.
                holder.checkView.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }


}
