/*
 * Supplies the banner pager's pages and indicator tabs from the banner view's banners list, which
 * is read live on every call. Each page is a full-size ImageView loaded from the entry's label as
 * an image URI. Clicks go to the banner view, with the page position kept as the view's tag.
 */
package com.netease.vshow.android.change.view;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.DetailEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shizhefei.view.indicator.IndicatorViewPager.IndicatorViewPagerAdapter;

class HomeBannerPagerAdapter extends IndicatorViewPagerAdapter {

    final HomeBannerView bannerView;

    HomeBannerPagerAdapter(HomeBannerView view) {
        super();

        bannerView = view;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return bannerView.banners != null ? bannerView.banners.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a
        // replaced banners list shows at once.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {

        if (convertView == null) {
            ImageView imageView = new ImageView(bannerView.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            convertView = imageView;
        }

        if (convertView instanceof ImageView) {
            // The size check skips binding when the list shrank after the pager asked for this
            // position, leaving the view as it was.
            if (bannerView.banners != null && bannerView.banners.size() > position) {
                DetailEntity entity = bannerView.banners.get(position);
                ImageView imageView = (ImageView) convertView;
                ImageLoader.getInstance().displayImage(entity.getLabel(), imageView);
                convertView.setOnClickListener(bannerView);
                // The banner view, as click listener, can read this tag to find the tapped
                // position.
                convertView.setTag(position);
            }
        }
        return convertView;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Tabs are inflated once from tab_guide and carry no per-position content.
            convertView = LayoutInflater.from(bannerView.getContext()).inflate(R.layout.tab_guide, container, false);
        }
        return convertView;
    }
}
