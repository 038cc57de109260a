/*
 * Supplies the gold-anchor pager's pages and indicator tabs from the banner view's anchors list,
 * which is read live on every call. Each page inflates the anchor item layout and binds one entry
 * through HomeGoldAnchorBannerItemView.bind. Clicks go to the banner view, with the position
 * stored as the tag.
 */
package com.netease.vshow.android.change.view;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ChangeEntity;
import com.shizhefei.view.indicator.IndicatorViewPager.IndicatorViewPagerAdapter;

class HomeGoldAnchorPagerAdapter extends IndicatorViewPagerAdapter {

    final HomeGoldAnchorBannerView bannerView;

    HomeGoldAnchorPagerAdapter(HomeGoldAnchorBannerView view) {
        super();

        bannerView = view;
    }

    @Override
    public int getCount() {
        return bannerView.anchors != null ? bannerView.anchors.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE forces every page to be rebuilt on notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {

        if (convertView == null) {
            convertView = LayoutInflater.from(bannerView.getContext()).inflate(R.layout.layout_home_gold_anchor_banner_item, null);
        }

        // Binding happens only when the inflated root is a HomeGoldAnchorBannerItemView and the
        // position is still inside the list. Otherwise the view is returned unbound.
        if (convertView instanceof HomeGoldAnchorBannerItemView) {
            if (bannerView.anchors != null && bannerView.anchors.size() > position) {
                HomeGoldAnchorBannerItemView homeGoldAnchorBannerItemView = (HomeGoldAnchorBannerItemView) convertView;
                ChangeEntity entity = bannerView.anchors.get(position);
                homeGoldAnchorBannerItemView.bind(entity);
                convertView.setOnClickListener(bannerView);
                convertView.setTag(position);
            }
        }
        return convertView;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(bannerView.getContext()).inflate(R.layout.tab_guide, container, false);
            // The indicator background is set only when the tab is first inflated, so recycled
            // tabs keep it.
            convertView.setBackgroundDrawable(bannerView.getContext().getResources().getDrawable(R.drawable.bg_home_gold_anchor_indicator));
        }
        return convertView;
    }
}
