/*
 * Pager adapter for the home banner: one page per entry in the banner view's list, each an
 * inflated item view whose image is img1 loaded through Universal Image Loader. Pages carry their
 * HomeBannerItem as tag and all use the banner view as their click listener.
 */
package com.netease.vshow.android.laixiu.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.entity.HomeBannerItem;
import com.nostra13.universalimageloader.core.ImageLoader;

class HomeBannerAdapter extends PagerAdapter {
    final HomeListBannerView banner;

    HomeBannerAdapter(HomeListBannerView homeBanner) {
        this.banner = homeBanner;
    }

    @Override
    public int getCount() {
        return banner.banners.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are their own keys, since instantiateItem returns the view it added.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HomeBannerItem bannerItem = banner.banners.get(position);
        HomeListBannerItemView itemView = (HomeListBannerItemView) banner.inflater.inflate(R.layout.home_list_banner_item, null);
        // An empty image URL leaves the inflated image view as it is.
        if (!TextUtils.isEmpty(bannerItem.getImg1())) {
            ImageLoader.getInstance().displayImage(bannerItem.getImg1(), itemView.getImageView());
        }
        container.addView(itemView, ViewPager.LayoutParams.FILL_PARENT, ViewPager.LayoutParams.FILL_PARENT);
        itemView.setTag(bannerItem);
        itemView.setOnClickListener(HomeBannerAdapter.this.banner);
        return itemView;
    }
}
