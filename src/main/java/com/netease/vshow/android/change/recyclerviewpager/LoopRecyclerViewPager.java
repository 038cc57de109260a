/*
 * Wraps the given adapter in LoopAdapter, which reports LOOP_SIZE items and maps each position
 * back with getActualPosition, and starts near the middle so there is room to scroll either way.
 * currentPosition tracks the page. fling turns velocity into a page count and smooth-scrolls
 * there. smoothScrollToPosition updates currentPosition and tells every listener before scrolling.
 * When scrolling stops, onScrollStateChanged adopts the centred child as the page if it is close
 * enough, then snaps to it.
 */
package com.netease.vshow.android.change.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that pages one item at a time and loops: the adapter's items repeat without end, and
 * positions are counted in the repeated list (getActualPosition maps them back). A fling moves at
 * most flingFactor of a page per velocity unit, and a drag past triggerOffset of a page turns it.
 */
public class LoopRecyclerViewPager extends RecyclerView {

    /**
     * Integer.MAX_VALUE / 2 is 1073741823, the item count LoopAdapter reports for any non-empty
     * adapter.
     */
    private static final int LOOP_SIZE = Integer.MAX_VALUE / 2;
    /**
     * Listeners are called in the order they were added, for every page change from a fling, a
     * settle or a direct smoothScrollToPosition.
     */
    private final List<OnPageChangeListener> pageListeners = new ArrayList<OnPageChangeListener>();
    private float flingFactor = 0.15f;
    private float triggerOffset = 0.25f;
    /**
     * -1 means there is no page: no adapter, or one with no items.
     */
    private int currentPosition = -1;
    private Adapter actualAdapter;

    public LoopRecyclerViewPager(Context context) {
        this(context, null);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }

    public void setTriggerOffset(float triggerOffset) {
        this.triggerOffset = triggerOffset;
    }

    public void addOnPageChangedListener(OnPageChangeListener listener) {
        pageListeners.add(listener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        actualAdapter = adapter;
        // The view sees only the looping wrapper; actualAdapter keeps the caller's adapter for
        // counting.
        super.setAdapter(adapter == null ? null : new LoopAdapter(adapter));
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count > 0) {
            // starts in the middle of the loop, on a page showing item 0
            currentPosition = LOOP_SIZE / 2 - (LOOP_SIZE / 2) % count;
            // scrollToPosition is not overridden, so it jumps without animation and without
            // telling listeners.
            scrollToPosition(currentPosition);
        } else {
            currentPosition = -1;
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getActualPosition(int position) {
        int count = actualAdapter == null ? 0 : actualAdapter.getItemCount();
        // Negative positions, and any position when there are no items, come back unchanged; for
        // example, 536870912 with 3 items gives 2.
        return count == 0 || position < 0 ? position : position % count;
    }

    public int getActualCurrentPosition() {
        return getActualPosition(currentPosition);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean vertical = getLayoutManager() != null && getLayoutManager().canScrollVertically();
        int velocity = vertical ? velocityY : velocityX;
        // Pages = velocity x flingFactor / 1000, truncated: 20000 px/s at 0.15 gives 3 pages,
        // while 4000 gives 0.6 and so 0.
        int pages = (int) (velocity * flingFactor / 1000);
        if (pages == 0 && velocity != 0) {
            // Any nonzero velocity moves at least one page, so 4000 still turns one page.
            pages = velocity > 0 ? 1 : -1;
        }
        // Clamped at 0, so a backward fling from a low position cannot ask for a negative one.
        smoothScrollToPosition(Math.max(0, currentPosition + pages));
        // super.fling is never called, so RecyclerView's own fling does not run.
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Settling is judged only once scrolling has fully stopped and at least one child is laid
        // out.
        if (state == SCROLL_STATE_IDLE && getChildCount() > 0) {
            int centerIndex = RecyclerViewUtils.findCenterChildIndex(this);
            View center = getChildAt(centerIndex);
            int position = getChildAdapterPosition(center);
            boolean vertical = getLayoutManager() != null && getLayoutManager().canScrollVertically();
            int offset = vertical ? center.getTop() : center.getLeft();
            int size = vertical ? center.getHeight() : center.getWidth();
            // The centred child becomes the page when its start edge is less than (1 -
            // triggerOffset) of its size away: with width 1000 and triggerOffset 0.25, a left of
            // -300 qualifies (300 < 750) but -800 does not.
            if (position != currentPosition && size > 0 && Math.abs(offset) < size * (1 - triggerOffset)) {
                int old = currentPosition;
                currentPosition = position;
                for (OnPageChangeListener listener : pageListeners) {
                    listener.onPageChanged(old, position);
                }
            }
            // Any leftover offset is snapped away; since currentPosition already matches, this
            // call fires no second change.
            if (offset != 0) {
                smoothScrollToPosition(currentPosition);
            }
        }
    }

    @Override
    public void smoothScrollToPosition(int position) {
        // Listeners hear of the change before the scroll starts, and a repeated or negative
        // position is not announced.
        if (position != currentPosition && position >= 0) {
            int old = currentPosition;
            currentPosition = position;
            for (OnPageChangeListener listener : pageListeners) {
                listener.onPageChanged(old, position);
            }
        }
        // The scroll itself always runs, even when the position has not changed.
        super.smoothScrollToPosition(position);
    }

    /** Repeats the items of the given adapter, mapping each position back to its item. */
    private class LoopAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        LoopAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each looped position binds the real item at position % count, so every copy of an
            // item looks the same.
            adapter.onBindViewHolder(holder, getActualPosition(position));
        }

        @Override
        public int getItemViewType(int position) {
            // View types also come from the real item, so recycled holders match what the real
            // adapter expects.
            return adapter.getItemViewType(getActualPosition(position));
        }

        @Override
        public int getItemCount() {
            // An empty adapter yields 0 instead of LOOP_SIZE, so nothing is shown.
            return adapter.getItemCount() == 0 ? 0 : LOOP_SIZE;
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            // Only detach is forwarded; other holder callbacks fall to RecyclerView.Adapter's
            // defaults.
            adapter.onViewDetachedFromWindow(holder);
        }
    }
}
