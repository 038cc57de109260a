/*
 * Holds one row of home list anchor cells and binds part of the anchor array to them. The cell ids
 * come from a resource array that the first constructor call caches in a static field.
 * onFinishInflate gathers the cells that match those ids, and bindItems fills them in that order.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ChangeEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeListItemRowAnchor extends RelativeLayout {

    private List<HomeListRowAnchorItem> rowItems;
    /**
     * This is read from resources once and then reused by every row, including rows created later.
     */
    private static int[] itemIds;

    public HomeListItemRowAnchor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeListItemRowAnchor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rowItems = new ArrayList<HomeListRowAnchorItem>(
                getResources().getInteger(R.integer.home_list_row_count));
        if (itemIds == null) {
            TypedArray typedArray = context.getResources().obtainTypedArray(R.array.home_list_item_ids);
            itemIds = new int[typedArray.length()];
            for (int i = 0; i < itemIds.length; i++) {
                itemIds[i] = typedArray.getResourceId(i, 0);
            }
            typedArray.recycle();
        }
    }

    public int getItemCount() {
        return rowItems.size();
    }

    public void bindItems(int index, ChangeEntity[] anchors, Object payload) {
        if (anchors != null) {
            for (int i = 0; i < rowItems.size(); i++) {
                // Position = cells per row x row index + cell index: with 2 cells per row, row 4
                // covers positions 8 and 9.
                int position = getItemCount() * index + i;
                if (i < anchors.length) {
                    rowItems.get(i).bind(position, anchors[i], payload);
                } else {
                    // Slots with no matching anchor get null, which hides those cells in a partial
                    // last row.
                    rowItems.get(i).bind(position, null, null);
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int[] ids = itemIds;
        for (int i = 0; i < ids.length; i++) {
            HomeListRowAnchorItem item = (HomeListRowAnchorItem) findViewById(ids[i]);
            // Ids with no matching view in this layout are skipped and not counted.
            if (item != null) {
                rowItems.add(item);
            }
        }

    }

}
