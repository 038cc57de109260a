/*
 * An auto-playing banner of gold anchors, one ChangeEntity per page, with an indicator; tapping a
 * page opens its anchor through MessageRouter. onFinishInflate connects the ViewPager and the
 * indicator to a BannerComponent that uses a HomeGoldAnchorPagerAdapter holding this view. It also
 * sizes the pager and this view from the screen width and some dimension resources. setAnchors
 * replaces the list and notifies the adapter; startAutoPlayIfNeeded and stopBanner start and stop
 * the paging, and they depend on inflation having happened first.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ChangeEntity;
import com.netease.vshow.android.change.parser.MessageRouter;
import com.netease.vshow.android.laixiu.util.ScreenMetrics;
import com.shizhefei.view.indicator.BannerComponent;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager.IndicatorViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 金主播的横向滚动view
 * 
 */
public class HomeGoldAnchorBannerView extends RelativeLayout implements View.OnClickListener {
    private ViewPager pager;
    private FixedIndicatorView indicator;
    private BannerComponent banner;
    private IndicatorViewPagerAdapter adapter;
    /**
     * This starts as an empty list, so the size checks hold before setAnchors is called.
     */
    List<ChangeEntity> anchors = new ArrayList<ChangeEntity>(0);

    public HomeGoldAnchorBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeGoldAnchorBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adapter = new HomeGoldAnchorPagerAdapter(this);
    }

    public void startAutoPlayIfNeeded() {
        // Autoplay starts only when there are at least two anchors.
        if (anchors != null && anchors.size() > 1) {
            banner.startAutoPlay();
        }
    }

    public void setAnchors(List<ChangeEntity> entities) {
        // Null or empty input leaves the current anchors and indicator state as they are.
        if(entities == null || entities.size() == 0){
            return;
        }
        anchors = entities;
        if(anchors.size() == 1){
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
        // Each page view must carry its index as an Integer tag; out-of-range indexes are ignored.
        int index = (Integer) v.getTag();
        if (anchors == null || anchors.size() <= index) {
            return;
        }
        ChangeEntity entity = anchors.get(index);
        MessageRouter.dispatchMessage(getContext(), entity);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        pager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (FixedIndicatorView) findViewById(R.id.indicator);
        banner = new BannerComponent(indicator, pager, false);
        banner.setAdapter(adapter);
        banner.setAutoPlayTime(5000);

        // Dimensions are read in pixels and cut to whole numbers.
        int indicatorSpace = (int) getResources().getDimension(R.dimen.gold_anchor_indicator_space);
        int textSpace = (int) getResources().getDimension(R.dimen.gold_anchor_text_space);
        int padding = (int) getResources().getDimension(R.dimen.list_space);
        
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        params.width = ScreenMetrics.screenWidth;
        // The pager height is the half-width image plus the indicator and text space: 1080 px, 30
        // and 40 give 540 + 30 + 40 = 610.
        params.height = ScreenMetrics.screenWidth / 2 + indicatorSpace + textSpace;
        pager.setLayoutParams(params);

        ViewGroup.LayoutParams contentParams = getLayoutParams();
        contentParams.width = ScreenMetrics.screenWidth;
        // The whole view adds list_space to the pager height, so with padding 20 the example
        // becomes 630, leaving room below the pager.
        contentParams.height = indicatorSpace + ScreenMetrics.screenWidth / 2 + textSpace + padding;
        setLayoutParams(contentParams);
    }

}
