/*
 * Hosts a vertically laid-out looping pager of banner items and delays video playback on the page
 * the user settles on. After inflation the pager is wired to page-change, scroll, layout and
 * drawing-order listeners that are each given this view. setData swaps in a new adapter over fresh
 * data, while scheduleVideo stops every tracked video item and posts a delayed message carrying
 * the page position to the shared handler. The handler, viewHolders and videoItems are
 * package-visible state alongside the private adapter and pager settings.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ChangeEntity;
import com.netease.vshow.android.change.parser.RecyclerScaleEffect;
import com.netease.vshow.android.change.recyclerviewpager.LoopRecyclerViewPager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CyclePagerBanner extends RelativeLayout {
    /**
     * Static, so all instances share one value; every constructor call overwrites it with the same
     * dimension resource.
     */
    static int bannerWidth;
    static int indicatorSize;

    private int position;
    private BannerPagerAdapter adapter;
    LoopRecyclerViewPager pager;

    private SwipeRefreshLayout refreshLayout;

    SparseArray<BannerViewHolder> viewHolders = new SparseArray<>();
    List<CycleBannerVideoItem> videoItems = new ArrayList<>();
    Handler handler = new BannerPageHandler(this);

    public CyclePagerBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();
        bannerWidth = resources.getDimensionPixelSize(R.dimen.change_tab_width);
    }

    /**
     * When a refresh layout is set, its enabled state follows playing; true then runs
     * onDataChanged, false removes pending what=100 messages from the handler.
     */
    void setPlaying(boolean playing) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(playing);
        }
        if (playing) {
            onDataChanged();
        } else {
            cancelPendingPlay();
        }
    }

    private void initPager() {
        pager = (LoopRecyclerViewPager) findViewById(R.id.change_banner_pager);
        pager.setFlingFactor(0.15f);
        pager.setTriggerOffset(0.25f);
        // Vertical orientation, so pages stack and scroll up and down rather than sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        pager.setLayoutManager(layoutManager);
        pager.setHasFixedSize(true);
        pager.addOnPageChangedListener(new BannerPageChangeListener(this));
        pager.addOnScrollListener(new BannerScrollListener(this));
        pager.addOnLayoutChangeListener(new BannerLayoutListener(this));
        pager.setChildDrawingOrderCallback(new BannerChildOrderCallback(this));
    }

    final int getBannerWidth() {
        return bannerWidth;
    }

    /**
     * 清除所有视频view
     */
    final void clearVideos() {
        List<CycleBannerVideoItem> removed = new LinkedList<>();
        for (int i = 0; i < videoItems.size(); i++) {
            CycleBannerVideoItem videoItem = videoItems.get(i);
            if (!videoItem.isPlaying()) {
                removed.add(videoItem);
            }
            // Every item is stopped, whatever its playing state, before the list is emptied.
            videoItem.stop();
        }
        videoItems.clear();
        // Also drops a delayed play message (what 101) that has not fired yet, so a video
        // scheduled earlier cannot start after clearing.
        handler.removeMessages(101);
    }

    public void release() {
        clearVideos();
    }

    /**
     * Needs setData to have run first, because adapter is dereferenced here. Example:
     * scheduleVideo(3) stops all current videos, then, if the adapter has items, the handler
     * receives what=101 with arg1=3 about 700 ms later.
     */
    public void scheduleVideo(int position) {
        clearVideos();
        if (!adapter.isEmpty()) {
            //发送延时消息，延时播放视频
            Message message = Message.obtain(handler, 101, position, 0);
            handler.sendMessageDelayed(message, 700);
        }
    }

    /**
     * Must run after onFinishInflate, since pager is only assigned in initPager. Old videos are
     * cleared and pending messages removed before the adapter is replaced, so nothing from the
     * previous data can start playing on the new pages.
     */
    public void setData(List<ChangeEntity> data, int position) {
        release();
        cancelPendingPlay();
        this.position = position;
        adapter = new BannerPagerAdapter(this, getContext(), data);
        pager.setAdapter(adapter);
        onDataChanged();
    }


    /**
     * Reschedules playback only when a holder is cached for the current position and its video
     * item is not playing; with no adapter or no cached holder nothing happens.
     */
    public void resumeCurrent() {
        if (pager.getAdapter() != null) {
            int position = pager.getCurrentPosition();
            BannerViewHolder viewHolder = viewHolders.get(position);
            if (viewHolder != null && !viewHolder.videoItem.isPlaying()) {
                scheduleVideo(position);
            }
        }
    }

    public void onDataChanged() {
    }


    public void cancelPendingPlay() {
        handler.removeMessages(100);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch reaches RecyclerScaleEffect first, then normal dispatch runs and decides the
        // returned value.
        RecyclerScaleEffect.handleTouch(getContext(), event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The pager child only exists once inflation has finished, so it is wired here instead of
        // in the constructor.
        initPager();

    }

}
