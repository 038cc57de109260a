/*
 * PagerAdapter for the gift grid: each page is a LiveGiftGridLayout whose cells GiftPanel.bindPage
 * fills. Pages removed by the ViewPager are reset and queued, and new pages reuse them before
 * inflating, so the tags set on cells at first inflate stay with those cells for their whole life.
 */
package com.netease.vshow.android.summersweetie.gift;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.R;
import com.netease.vshow.android.summersweetie.view.LiveGiftGridLayout;
import com.netease.vshow.android.summersweetie.view.LiveGiftItemLayout;

import java.util.LinkedList;
import java.util.List;

class GiftPagerAdapter extends PagerAdapter {
    final GiftPanel panel;

    private LayoutInflater inflater;
    private int pageCount = 0;
    /**
     * Pages detached by destroyItem, waiting for reuse by instantiateItem.
     */
    private final LinkedList<LiveGiftGridLayout> recycledPages = new LinkedList();

    public GiftPagerAdapter(GiftPanel panel, int numPages) {
        this.panel = panel;
        inflater = LayoutInflater.from(panel.context);
        this.pageCount = numPages;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LiveGiftGridLayout page = (LiveGiftGridLayout) object;
        container.removeView(page);

        page.resetItems();
        recycledPages.add(page);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LiveGiftGridLayout page = null;
        if (null == page) {
            if (!recycledPages.isEmpty()) {
                page = recycledPages.poll();
            } else {
                // Only freshly inflated pages get tags; each cell's tag records its index within
                // the page, which bindItems uses to compute the gift index as page * 8 + index.
                page = (LiveGiftGridLayout) inflater.inflate(R.layout.layout_gift_list_item,
                        null);

                List<LiveGiftItemLayout> items = page.getItems();
                for (int i = 0; i < items.size(); i++) {
                    LiveGiftItemLayout view = items.get(i);
                    view.setTag(new GiftItemTag(view, i));
                }
            }
        }

        panel.bindPage(page, position);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
