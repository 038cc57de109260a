/*
 * A row of entrance tiles. setEntrances clears the container found in onFinishInflate, then
 * inflates one HomeRecommendEntranceItemView per entity, binds it with its list index and adds it
 * with an equal share of the screen width. setEntrances must be called after inflation because it
 * uses the container.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.CountEntity;
import com.netease.vshow.android.laixiu.util.ScreenMetrics;

import java.util.List;

public class HomeRecommendEntranceView extends LinearLayout {

    private LinearLayout container;

    private List<CountEntity> entrances;

    public HomeRecommendEntranceView(Context context) {
        super(context);
    }

    public HomeRecommendEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void addItem(int position, CountEntity entrance, int maxWidth) {

        // The tile is inflated with a null parent, so the root layout params from its XML are not
        // applied. The params built below are the only ones the tile gets.
        HomeRecommendEntranceItemView item = (HomeRecommendEntranceItemView) View.inflate(getContext(),
                R.layout.home_recommend_entrance_item,
                null);
        item.bind(position, entrance);
        // Each tile asks for a width of screenWidth divided by the count, with weight 1. For
        // example, 1080 pixels over 4 entries gives 270 each, and over 7 entries gives 154 each,
        // with the 2-pixel remainder dropped by integer division.
        LayoutParams layoutParams = new LayoutParams(maxWidth, LayoutParams.MATCH_PARENT, 1);
        item.setLayoutParams(layoutParams);
        container.addView(item);
    }

    public void setEntrances(List<CountEntity> entrances) {
        // Clearing happens before the null check, so passing null empties the row while the old
        // list stays in the entrances field. An empty list also leaves no tiles.
        container.removeAllViews();
        if (entrances == null) {
            return;
        }
        this.entrances = entrances;
        int size = this.entrances.size();
        // the screen width is shared evenly among the entrances
        int maxWidth = size > 0 ? ScreenMetrics.screenWidth / size : 0;
        // Indices run from 0 in list order, and each tile reports its index when tapped.
        int position = 0;
        for (CountEntity entity : this.entrances) {
            addItem(position, entity, maxWidth);
            position++;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = (LinearLayout) findViewById(R.id.entrances_container);
    }

}
