/*
 * Grid of gift cells collected once after inflation from eight fixed child ids, in order one to
 * eight. getItems returns that list itself, so callers index cells by position, and any change
 * they make to the list affects this layout. resetItems clears every collected cell.
 */
package com.netease.vshow.android.summersweetie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.vshow.android.R;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftGridLayout extends LinearLayout {

    private final List<LiveGiftItemLayout> items = new ArrayList<LiveGiftItemLayout>();

    public LiveGiftGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetItems() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).reset();
        }
    }

    public List<LiveGiftItemLayout> getItems() {
        return items;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById returns null for an id that is absent from the inflated children, and that
        // null would be added to the list as is.
        items.add((LiveGiftItemLayout) findViewById(R.id.live_gift_grid_item_1));
        items.add((LiveGiftItemLayout) findViewById(R.id.live_gift_grid_item_2));
        items.add((LiveGiftItemLayout) findViewById(R.id.live_gift_grid_item_3));
        items.add((LiveGiftItemLayout) findViewById(R.id.live_gift_grid_item_4));
        items.add((LiveGiftItemLayout) findViewById(R.id.live_gift_grid_item_5));
        items.add((LiveGiftItemLayout) findViewById(R.id.live_gift_grid_item_6));
        items.add((LiveGiftItemLayout) findViewById(R.id.live_gift_grid_item_7));
        items.add((LiveGiftItemLayout) findViewById(R.id.live_gift_grid_item_8));
    }
}
