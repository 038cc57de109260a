/*
 * Turns gestures on HorizontalListView into list actions. Down and fling go to the list's own
 * handlers, while scroll adds to the shared scrollOffset under the list's lock and requests
 * layout. Tap and long press hit-test the visible children in screen coordinates and report the
 * matching adapter position.
 */
package com.netease.vshow.android.laixiu.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView list;

    HorizontalListGestureListener(final HorizontalListView hlv) {
        this.list = hlv;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return list.handleDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return list.handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        int childCount = list.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = list.getChildAt(i);
            if (isViewHit(e, child)) {
                if (list.onItemLongClickListener != null) {
                    // Child i maps to adapter position leftViewIndex + 1 + i; with leftViewIndex
                    // 4, child 2 is position 7.
                    list.onItemLongClickListener.onItemLongClick(list, child, list.leftViewIndex + 1 + i, list.adapter.getItemId(i + list.leftViewIndex + 1));
                }
                // Returns at the first hit even when no long-click listener is set.
                return;
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (list) {
            // distanceX is the previous x minus the current x, so a leftward drag adds a positive
            // amount to the offset.
            list.scrollOffset += (int) distanceX;
        }
        list.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (isViewHit(e, child)) {
                if (list.onItemClickListener != null) {
                    list.onItemClickListener.onItemClick(list, child, list.leftViewIndex + 1 + i, list.adapter.getItemId(list.leftViewIndex + 1 + i));
                }
                if (list.onItemSelectedListener != null) {
                    list.onItemSelectedListener.onItemSelected(list, child, list.leftViewIndex + 1 + i, list.adapter.getItemId(list.leftViewIndex + 1 + i));
                }
                break;
            }
        }
        // Consumes every confirmed tap, hit or not.
        return true;
    }

    private boolean isViewHit(MotionEvent event, View child) {
        Rect rect = new Rect();
        int[] point = new int[2];
        // The child's location and the raw touch point are both in screen coordinates, so scrolled
        // or offset parents do not skew the test.
        child.getLocationOnScreen(point);
        int left = point[0];
        int right = left + child.getWidth();
        int top = point[1];
        int bottom = top + child.getHeight();
        rect.set(left, top, right, bottom);
        int touchX = (int) event.getRawX();
        int touchY = (int) event.getRawY();
        // Rect.contains excludes the right and bottom edges.
        return rect.contains(touchX, touchY);
    }
}
