/*
 * Draws one child again at the top of the scroll view, so it stays visible after it has been
 * scrolled past. Every layout rescans the content for children tagged "sticky". Every layout and
 * every scroll then picks the current one and an offset in updateStickyView, and dispatchDraw
 * paints that child over the normal content at the scroll position. stickyView and stickyOffset
 * carry the choice from the update to the drawing. The posted redrawer is removed whenever the
 * choice is cleared or the view detaches.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Scroll view of the home page: a child tagged "sticky" stays drawn at the top once it has been
 * scrolled past, until the next sticky child pushes it up.
 */
public class StickyScrollView extends ScrollView {

    private static final String STICKY_TAG = "sticky";

    /**
     * Filled in tree order by each onLayout and cleared first, so removed children are not kept.
     */
    private final ArrayList<View> stickyViews = new ArrayList<View>();
    /**
     * Posted once when the sticky child changes; removed when none is current and on detach.
     */
    private final Runnable redrawer = new StickyScrollRedrawer(this);
    /**
     * The sticky child drawn at the top now, null while none has been scrolled past.
     */
    View stickyView;
    /**
     * Zero, or negative while the next sticky child pushes stickyView up.
     */
    float stickyOffset;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Left edge of v in this view's content coordinates.
     */
    int getViewLeft(View v) {
        int left = v.getLeft();
        // Adds the offsets of each parent up to the scroll view's single child, whose own offset
        // is not added; scrolling is accounted for in dispatchDraw instead.
        while (v.getParent() != getChildAt(0) && v.getParent() instanceof View && v.getParent() != this) {
            v = (View) v.getParent();
            left += v.getLeft();
        }
        return left;
    }

    /**
     * Top edge of v in this view's content coordinates.
     */
    int getViewTop(View v) {
        // For example, a sticky view at top 40 inside a group at top 300 of the content child
        // gives 340.
        int top = v.getTop();
        while (v.getParent() != getChildAt(0) && v.getParent() instanceof View && v.getParent() != this) {
            v = (View) v.getParent();
            top += v.getTop();
        }
        return top;
    }

    int getViewRight(View v) {
        return getViewLeft(v) + v.getWidth();
    }

    private void findStickyViews(View v) {
        // A tagged view is taken whole and its children are not searched, so a sticky view inside
        // a sticky view is never found.
        if (STICKY_TAG.equals(v.getTag())) {
            stickyViews.add(v);
        } else if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                findStickyViews(group.getChildAt(i));
            }
        }
    }

    /**
     * The current sticky child is the lowest one above the scroll position; the next one below
     * sets the push-up offset.
     */
    private void updateStickyView() {
        View current = null;
        View next = null;
        int scrollY = getScrollY();
        for (View v : stickyViews) {
            // A distance of zero or less means the child's top has reached or passed the top edge.
            int distance = getViewTop(v) - scrollY;
            if (distance <= 0) {
                // Among the passed children, the one with the largest distance, the closest to the
                // top, becomes current; among the rest, the one with the smallest distance is
                // next.
                if (current == null || distance > getViewTop(current) - scrollY) {
                    current = v;
                }
            } else if (next == null || distance < getViewTop(next) - scrollY) {
                next = v;
            }
        }
        if (current == null) {
            stickyView = null;
            removeCallbacks(redrawer);
            return;
        }
        // For example, next 30px below the top with current 50px high gives min(0, 30 - 50) = -20,
        // so current is drawn 20px higher; next 80px below gives 0.
        stickyOffset = next == null ? 0 : Math.min(0, getViewTop(next) - scrollY - current.getHeight());
        // The redrawer is posted only when the choice changes, not on every scroll.
        if (current != stickyView) {
            stickyView = current;
            removeCallbacks(redrawer);
            post(redrawer);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        stickyViews.clear();
        if (getChildCount() > 0) {
            findStickyViews(getChildAt(0));
        }
        updateStickyView();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateStickyView();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (stickyView != null) {
            canvas.save();
            // Translating by getScrollY puts the copy at the visible top in content coordinates,
            // moved up by stickyOffset while it is being pushed.
            canvas.translate(getViewLeft(stickyView), getScrollY() + stickyOffset);
            // The clip keeps the copy within the child's own size.
            canvas.clipRect(0, 0, stickyView.getWidth(), stickyView.getHeight());
            stickyView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(redrawer);
        super.onDetachedFromWindow();
    }
}
