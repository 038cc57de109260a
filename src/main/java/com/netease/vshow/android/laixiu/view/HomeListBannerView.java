/*
 * Copies banner data into its own list and builds a new HomeBannerAdapter around the ViewPager on
 * each setData; the adapter and the HomeBannerHandler are both given this view. startScroll queues
 * message 100 after 5000 ms and stopScroll removes it, while onClick expects a view whose tag is a
 * HomeBannerItem.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.vshow.android.laixiu.entity.HomeBannerItem;
import com.netease.vshow.android.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner at the top of the hot list: pages turn every 5 s while scrolling is on; a tap opens
 * the banner's room or web page.
 */
public class HomeListBannerView extends FrameLayout implements View.OnClickListener {

    final List<HomeBannerItem> banners = new ArrayList<HomeBannerItem>();
    final LayoutInflater inflater;
    final ViewPager viewPager;
    final Handler handler = new HomeBannerHandler(this);

    public HomeListBannerView(Context context) {
        this(context, null);
    }

    public HomeListBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        viewPager = new ViewPager(context);
        // The pager is a fixed 300 pixels tall.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 300));
    }

    public void setData(List<HomeBannerItem> data) {
        // Copying means later changes to the caller's list don't reach the pager; null data leaves
        // it empty.
        banners.clear();
        if (data != null) {
            banners.addAll(data);
        }
        // A new adapter each time, so the pager starts again from its first page.
        viewPager.setAdapter(new HomeBannerAdapter(this));
    }

    public void startScroll() {
        // Removing first keeps at most one pending message, so repeated calls don't make the pages
        // turn faster.
        handler.removeMessages(100);
        // With one banner or none, nothing is scheduled.
        if (banners.size() > 1) {
            handler.sendEmptyMessageDelayed(100, 5000L);
        }
    }

    public void stopScroll() {
        handler.removeMessages(100);
    }

    @Override
    public void onClick(View v) {
        HomeBannerItem item = (HomeBannerItem) v.getTag();
        // Views without a tag are ignored.
        if (item == null) {
            return;
        }
        if (item.getDataType() == HomeBannerItem.DATA_TYPE_ROOM) {
            // Any type other than DATA_TYPE_ROOM is opened as a web page, using the item's title
            // and link.
            ActivityNavigator.openLiveRoom(getContext(), item.getRoomId(), 4, 0);
        } else {
            ActivityNavigator.openSpecialPage(getContext(), item.getTitle(), item.getLink());
        }
    }
}
