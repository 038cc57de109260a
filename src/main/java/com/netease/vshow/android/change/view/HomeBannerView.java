/*
 * An auto-playing banner of DetailEntity pages with a page indicator; tapping a page opens its
 * entity through MessageRouter. onFinishInflate connects the ViewPager and the indicator to a
 * BannerComponent, which uses a HomeBannerPagerAdapter that holds this view. setBanners replaces
 * the list and notifies the adapter, while startAutoPlayIfNeeded and stopBanner start and stop the
 * paging. Everything except the constructor uses banner or indicator, so it must be called after
 * inflation.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.DetailEntity;
import com.netease.vshow.android.change.parser.MessageRouter;
import com.netease.vshow.android.laixiu.util.ScreenMetrics;
import com.shizhefei.view.indicator.BannerComponent;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager.IndicatorViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的横向滚动view
 * 
 */
public class HomeBannerView extends RelativeLayout implements View.OnClickListener {
    private ViewPager pager;
    private FixedIndicatorView indicator;
    private BannerComponent banner;
    private IndicatorViewPagerAdapter adapter;
    /**
     * This starts as an empty list, so the size checks work before any data arrives.
     */
    List<DetailEntity> banners = new ArrayList<DetailEntity>(0);

    public HomeBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adapter = new HomeBannerPagerAdapter(this);
    }

    public void startAutoPlayIfNeeded() {
        // Pages turn automatically only when there are two or more; a single banner stays still.
        if (banners != null && banners.size() > 1) {
            banner.startAutoPlay();
        }
    }

    public void setBanners(List<DetailEntity> entities) {
        // Null or empty input keeps the current banners instead of clearing them.
        if(entities == null || entities.size() == 0){
            return;
        }
        banners = entities;
        if(banners.size() == 1){
            indicator.setVisibility(GONE);
        }else{
            indicator.setVisibility(VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    public void stopBanner() {
        banner.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        // The clicked page view must carry its index as an Integer tag; an index past the end of
        // the list is ignored.
        int index = (Integer) v.getTag();
        if (banners == null || banners.size() <= index) {
            return;
        }
        DetailEntity entity = banners.get(index);
        MessageRouter.dispatchMessage(getContext(), entity);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        pager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (FixedIndicatorView) findViewById(R.id.indicator);
        banner = new BannerComponent(indicator, pager, false);
        banner.setAdapter(adapter);
        // Pages change every 5000 ms.
        banner.setAutoPlayTime(5000);

        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ScreenMetrics.screenWidth;
        // The height is 7/25 of the screen width: on a 1080 px screen, 1080 / 25 = 43.2, times 7 =
        // 302.4, which is cut to 302.
        params.height = (int) (ScreenMetrics.screenWidth / 25f * 7);
        setLayoutParams(params);
    }

}
