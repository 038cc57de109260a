/*
 * Moves the touched view by the finger's travel between successive events, clamps the result, lays
 * it out directly and writes its position as fractions into the activity's ratioX and ratioY. It
 * reads px, py, mvParent, tvContentInner, rlContent and the cover geometry from
 * DynamicReplyActivity, so those must be ready before touches arrive.
 */
package com.netease.vshow.android.change.activity;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/* Drags the view inside the screen width and the reply area, storing its position relative to the avatar. */
class DragTouchListener implements View.OnTouchListener {
    final DynamicReplyActivity activity;
    int downX;
    int downY;
    DisplayMetrics metrics;
    /**
     * Read once in the constructor. Both the right-edge clamp and the ratioX divisor use this
     * stored value.
     */
    int screenWidth;

    DragTouchListener(DynamicReplyActivity dynamicReplyActivity) {
        this.activity = dynamicReplyActivity;
        this.metrics = dynamicReplyActivity.getResources().getDisplayMetrics();
        this.screenWidth = this.metrics.widthPixels;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        // Other actions only fall through to return true, which keeps the gesture stream coming.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because they do not shift when the view itself
                // moves under the finger.
                this.downX = (int) event.getRawX();
                this.downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Hides the bubble while dragging, so it keeps its layout space.
                this.activity.rlContent.setVisibility(View.INVISIBLE);
                // This is the delta since the previous event, because downX and downY are reset
                // after each layout below. For example, a down at x=100 and a move to x=130 give
                // moveX=30, and a following move to x=135 gives 5.
                int moveX = ((int) event.getRawX()) - this.downX;
                int moveY = ((int) event.getRawY()) - this.downY;
                int left = view.getLeft() + moveX;
                int top = view.getTop() + moveY;
                int right = view.getRight() + moveX;
                int bottom = view.getBottom() + moveY;
                // Each clamp moves both edges so the view keeps its size. For example, left=-20
                // with width 80 becomes left 0, right 80.
                if (left < 0) {
                    left = 0;
                    right = 0 + view.getWidth();
                }
                if (right > this.screenWidth) {
                    right = this.screenWidth;
                    left = right - view.getWidth();
                }
                // activity.px is the lowest allowed top.
                if (top < this.activity.px) {
                    top = this.activity.px;
                    bottom = top + view.getHeight();
                }
                // The bottom limit is mvParent's height plus py, minus the height of
                // tvContentInner.
                if (bottom > (this.activity.mvParent.getHeight() + this.activity.py) - this.activity.tvContentInner.getHeight()) {
                    bottom = (this.activity.mvParent.getHeight() + this.activity.py) - this.activity.tvContentInner.getHeight();
                    top = bottom - view.getHeight();
                }
                view.layout(left, top, right, bottom);
                this.downX = (int) event.getRawX();
                this.downY = (int) event.getRawY();
                // The ratios are read back from the view after layout, so they reflect the clamped
                // position. ratioY is measured from the cover's top and divided by the cover
                // height, and a zero cover height gives an infinite or NaN ratio.
                float actualX = view.getLeft();
                float actualY = view.getTop() - this.activity.getCoverTop();
                this.activity.ratioX = actualX / this.screenWidth;
                this.activity.ratioY = actualY / this.activity.getCoverHeight();
                break;
        }
        return true;
    }
}
