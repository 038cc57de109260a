/*
 * Draws a vertical picker of five rows of adapter text centred on the current item, and moves the
 * selection by touch. setCurrentItem is the one place that changes the selection and notifies
 * listeners; dragging and tapping both go through it, while setViewAdapter only clamps the index.
 * The cyclic flag is read by both setCurrentItem and onDraw, which wrap indexes the same way.
 */
package com.netease.vshow.android.lib.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.netease.vshow.android.lib.spinnerwheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: shows the current item in the middle with its neighbours above and below; dragging moves
 * the selection one item per row height. Cyclic wheels wrap around at both ends.
 */
public abstract class AbstractWheel extends View {

    /**
     * Number of rows drawn, with the current item in the middle one; also divides the view height
     * into row heights.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    /**
     * Vertical distance moved since the last step, positive when the finger goes up. It is kept
     * below one row between steps.
     */
    private float dragged;
    /**
     * Set once a drag has moved the selection, so the lift that ends the drag is not also taken as
     * a tap.
     */
    private boolean stepped;

    public AbstractWheel(Context context) {
        super(context);
        init();
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Uses 18 scaled pixels, so the text follows the user's font size setting.
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        int count = itemsCount();
        // Clamps without notifying listeners. With item 6 selected and a new adapter of 4 items,
        // the index quietly becomes 3; an empty adapter gives 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        invalidate();
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** Selects an item; out-of-range indexes wrap on a cyclic wheel and are ignored otherwise. */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Java's % keeps the sign of the dividend, so adding count and taking % again maps -1
            // to count-1 and count to 0.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners are called on a copy, so a callback can add a listener without breaking
            // this loop.
            for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                l.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Sets whether the wheel wraps around. */
    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** Redraws the items. */
    public void invalidateItemsLayout() {
        invalidate();
    }

    private float rowHeight() {
        // Never below 1, so the tap arithmetic and the drag loop have a usable row before layout
        // gives the view a height.
        return Math.max(1, getHeight() / (float) VISIBLE_ITEMS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 40 dp per row, 200 dp in all, which the parent's height spec may override.
        int h = (int) (VISIBLE_ITEMS * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        float row = rowHeight();
        float cx = getWidth() / 2f;
        // i runs from -2 to 2, because 5/2 is 2 in integer division.
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                // A non-cyclic wheel leaves the rows past either end blank.
                continue;
            }
            CharSequence text = viewAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Row top plus half a row, shifted by half the text's ascent-plus-descent (ascent is
            // negative) so the glyphs centre in the row. With a 500 px height, row i=-2 centres
            // near y=50.
            float y = (i + VISIBLE_ITEMS / 2) * row + row / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text.toString(), cx, y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                stepped = false;
                // Keeps the parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastY minus y is positive when the finger moves up, which steps to later items.
                dragged += lastY - event.getY();
                lastY = event.getY();
                float row = rowHeight();
                // A loop rather than an if, so a fast move across several rows steps once per row.
                // With 40 px rows, a 100 px move steps twice and leaves 20 px.
                while (Math.abs(dragged) >= row) {
                    int step = dragged > 0 ? 1 : -1;
                    dragged -= step * row;
                    stepped = true;
                    // At either end of a non-cyclic wheel setCurrentItem ignores the step, but
                    // dragged is still reduced.
                    setCurrentItem(currentItem + step);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Counts as a tap only when nothing stepped and the finger stayed within a quarter
                // row.
                if (!stepped && Math.abs(dragged) < rowHeight() / 4) {
                    // a tap above or below the middle row steps one item that way
                    int tapped = (int) (event.getY() / rowHeight()) - VISIBLE_ITEMS / 2;
                    // With 40 px rows, a tap at y=130 falls in row 3, so tapped is 1 and the wheel
                    // moves one item on. A tap in the middle row gives 0 and does nothing.
                    if (tapped != 0) {
                        setCurrentItem(currentItem + tapped);
                    }
                }
                return true;
            default:
                // Other actions, cancel included, are consumed without change; dragged is reset on
                // the next down.
                return true;
        }
    }
}
