/*
 * Row of page indicator dots. setItemCount rebuilds the children from the item layout, giving each
 * dot after the first a left padding, and hides the row when there is at most one item.
 * setSelectedIndex deselects the previously selected dot and selects the one at the given index.
 */
package com.netease.vshow.android.summersweetie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.vshow.android.R;

public class IndicatorView extends LinearLayout {

    private final LayoutInflater inflater;
    private final int itemPadding;
    private IndicatorItemView selectedItem;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        this.itemPadding = this.getResources().getDimensionPixelSize(R.dimen.feed_indicator_padding);
    }

    public void setItemCount(int count) {
        this.removeAllViews();
        for (int i = 0; i < count; i++) {
            IndicatorItemView item = (IndicatorItemView) inflater.inflate(R.layout.feed_indicator_item, null);
            if (i > 0) {
                item.setPadding(itemPadding, 0, 0, 0);
            }
            this.addView(item);
        }
        if (count > 1) {
            this.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's space in the layout when it hides.
            this.setVisibility(View.INVISIBLE);
        }
    }

    public void setSelectedIndex(int index) {
        if (selectedItem != null) {
            selectedItem.setSelected(false);
        }
        // An index at or beyond the child count leaves no dot selected, because the previous one
        // was already cleared above.
        if (index < this.getChildCount()) {
            selectedItem = (IndicatorItemView) this.getChildAt(index);
            selectedItem.setSelected(true);
        }
    }
}
