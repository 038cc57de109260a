/*
 * Shows a floating date label while the image grid is flung and hides it when scrolling stops. On
 * each scroll callback it sets the label from the modification time of an item near the top of the
 * grid.
 */
package com.netease.vshow.android.lib.photoselector;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import com.netease.vshow.android.lib.photoselector.bean.ImageBean;
import com.netease.vshow.android.lib.photoselector.util.DateFormatUtil;

class GridScrollListener implements AbsListView.OnScrollListener {
    final SelectedPhotoActivity activity;

    GridScrollListener(SelectedPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.activity.timeLineText.getVisibility() == View.VISIBLE) {
            // Reads the item just below the first visible one, clamped to the last index: with 10
            // items and first visible 9, 9 + 1 equals 10, so index 9 is used.
            int index = firstVisibleItem + 1 == listView.getAdapter().getCount() ? listView.getAdapter().getCount() - 1 : firstVisibleItem + 1;
            ImageBean image = (ImageBean) listView.getAdapter().getItem(index);
            // The camera cell, when shown, yields a null item, which leaves the text unchanged.
            if (image != null) {
                this.activity.timeLineText.setText(DateFormatUtil.format(image.modifyTime));
            }
        }

    }

    /**
     * A touch-driven scroll leaves visibility alone; only idle hides the label and only a fling
     * shows it.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.activity.timeLineText.setVisibility(View.GONE);
            this.activity.timeLineText.startAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), 2130968610));
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            this.activity.timeLineText.setVisibility(View.VISIBLE);
            this.activity.timeLineText.startAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), 2130968609));
        }
    }
}
