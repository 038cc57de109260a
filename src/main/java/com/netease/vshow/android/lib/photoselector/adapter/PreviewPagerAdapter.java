/*
 * Pages through a fixed list of images. The constructor builds every page view up front, one per
 * image, loading each picture into a TouchImageView through the ImageLoader singleton. The pager
 * then only attaches and detaches these prebuilt views, so all pages stay in memory.
 */
package com.netease.vshow.android.lib.photoselector.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.lib.photoselector.bean.ImageBean;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.lib.photoselector.widget.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

public class PreviewPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Must keep its size after construction, because getCount reads it while pageViews was built
     * from it only once.
     */
    private ArrayList<ImageBean> images;
    private ArrayList<View> pageViews;
    private final String tag;

    public PreviewPagerAdapter(ArrayList<ImageBean> images, Context context) {
        super();

        this.tag = this.getClass().getSimpleName();
        this.pageViews = new ArrayList<View>();
        this.images = images;
        this.context = context;
        Iterator<ImageBean> iterator = images.iterator();
        while (iterator.hasNext()) {
            this.pageViews.add(this.createPageView(iterator.next()));
        }
    }

    public View createPageView(ImageBean image) {
        View view = LayoutInflater.from(this.context).inflate(2130903716, null);
        TouchImageView touchImageView = (TouchImageView) view.findViewById(2131561208);
        ImageLoader.getInstance().displayImage(ImageUrlUtils.toUri(image.path), touchImageView);
        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view without discarding it, so instantiateItem can attach the same object
        // again.
        container.removeView(this.pageViews.get(position));
    }

    public int getCount() {
        return this.images.size();
    }

    public int getItemPosition(Object object) {
        // Uses the PagerAdapter default, which reports positions as unchanged.
        return super.getItemPosition(object);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.pageViews.get(position));
        return this.pageViews.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        // An identity check, which works because instantiateItem returns the page view itself as
        // the key.
        boolean same = view == object ? true : false;
        return same;
    }
}
