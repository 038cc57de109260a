/*
 * Fills the entrances_container child, found after inflation, with one entrance item view per
 * CountEntity. Each item is bound to its position and given zero width with weight 1, so the items
 * share the row evenly. setItems must come after onFinishInflate, since container is null until
 * then.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.CountEntity;

import java.util.List;

/**
 * The special areas of the home list: one entrance item per area, in a row that shares the width
 * evenly, like HomeRecommendEntranceView.
 */
public class HomeRecommendSpecial extends LinearLayout {

    private LinearLayout container;

    public HomeRecommendSpecial(Context context) {
        super(context);
    }

    public HomeRecommendSpecial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<CountEntity> items) {
        // Old items are removed first so repeated calls do not add up; a null list leaves the row
        // empty.
        container.removeAllViews();
        if (items == null) {
            return;
        }
        int position = 0;
        for (CountEntity entity : items) {
            // The item is inflated with no parent, so its layout params are set by hand before it
            // is added.
            HomeRecommendEntranceItemView item = (HomeRecommendEntranceItemView) View.inflate(getContext(),
                    R.layout.home_recommend_entrance_item, null);
            item.bind(position++, entity);
            item.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            container.addView(item);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = (LinearLayout) findViewById(R.id.entrances_container);
    }
}
