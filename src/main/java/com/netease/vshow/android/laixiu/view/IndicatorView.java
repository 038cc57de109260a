/*
 * Builds a row of indicator items from a layout and marks one of them as selected. setItemCount
 * recreates the children and applies any stored highlight range, and setSelectedIndex moves the
 * selected state from the last selected child to a new one.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.vshow.android.R;

/**
 * 指示器
 */
public class IndicatorView extends LinearLayout {

    /** 默认间隔 */
    private final int itemSpacing;
    private final LayoutInflater inflater;

    private int highlightStart = -1;
    private int highlightEnd = -1;

    private IndicatorItemView selectedItem;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        this.itemSpacing = getResources().getDimensionPixelSize(
                R.dimen.taoshow_gap_medium);
    }

    /**
     * 设置指示项个数
     * 
     * @param count
     */
    public void setItemCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            IndicatorItemView view = (IndicatorItemView) inflater.inflate(
                    R.layout.item_indicator, null);
            // Each item after the first gets left padding equal to itemSpacing, so four items
            // leave three gaps.
            if (i > 0) {
                view.setPadding(itemSpacing, 0, 0, 0);
            }

            // The range is used only when both ends were set, and only on items built here, so
            // setHighlightRange must come before setItemCount to take effect.
            if (highlightStart != -1 && highlightEnd != -1) {
                view.setHighlightRange(highlightStart, highlightEnd);
            }
            addView(view);
        }
        // With one item or none the row is hidden but keeps its space, since INVISIBLE is used
        // rather than GONE.
        if (count > 1) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * 设置指示项的范围参数
     * @param start
     * @param end
     */
    public void setHighlightRange(int start, int end)
    {
    	this.highlightStart = start;
    	this.highlightEnd = end;
    }

    /**
     * 切换指示器
     * 
     * @param index
     */
    public void setSelectedIndex(int index) {
        if (selectedItem != null) {
            selectedItem.setSelected(false);
        }

        // An index past the last child leaves nothing selected, because the previous item was
        // already cleared.
        if (index < getChildCount()) {
            selectedItem = (IndicatorItemView) getChildAt(index);
            selectedItem.setSelected(true);
        }
    }
}
