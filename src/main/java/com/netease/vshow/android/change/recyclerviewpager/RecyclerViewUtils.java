/*
 * Finds the laid-out child whose centre lies closest to the list's centre along its scroll axis,
 * then gives a drawing order in which that child is drawn last and so overlaps its neighbours. A
 * caller passes the index from findCenterChildIndex, with the child count, into
 * getChildDrawingOrder for each drawing slot.
 */
package com.netease.vshow.android.change.recyclerviewpager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The child nearest the middle of a list, and a drawing order that draws it last (on top).
 */
public class RecyclerViewUtils {

    public static int findCenterChildIndex(RecyclerView recyclerView) {
        // With no layout manager the axis falls back to horizontal.
        boolean vertical = recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().canScrollVertically();
        int center = vertical ? recyclerView.getHeight() / 2 : recyclerView.getWidth() / 2;
        int best = -1;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int childCenter = vertical ? (child.getTop() + child.getBottom()) / 2 : (child.getLeft() + child.getRight()) / 2;
            int distance = Math.abs(childCenter - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        // Returns -1 when there are no children; on a tie the earlier child wins because the
        // comparison is strict.
        return best;
    }

    public static int getChildDrawingOrder(int centerIndex, int childCount, int i) {
        if (centerIndex < 0 || centerIndex >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return centerIndex;
        }
        // Example with 4 children and centre 1: slots 0, 1, 2, 3 draw children 0, 2, 3, 1, because
        // every slot from the centre on shifts up by one to skip it. An out-of-range centre leaves
        // the order unchanged.
        return i >= centerIndex ? i + 1 : i;
    }
}
