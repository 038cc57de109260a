/*
 * HorizontalScrollView with one LinearLayout child that setData rebuilds from scratch. Each cell
 * carries its HomeAnchorItem as its tag and has this view as its click listener, so onClick gets
 * the anchor back from the tapped cell.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.laixiu.entity.HomeAnchorItem;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ImageUrlUtils;

import java.util.List;

/**
 * The recommended-talent strip of the home list: one avatar and nick per anchor, scrolled
 * sideways; a tap opens the anchor's room.
 */
public class HomeListTalentView extends HorizontalScrollView implements View.OnClickListener {

    private final LinearLayout container;

    public HomeListTalentView(Context context) {
        this(context, null);
    }

    public HomeListTalentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        // A scroll view takes only one direct child, so all cells go into this container.
        addView(container);
    }

    public void setData(List<HomeAnchorItem> anchors) {
        // Old cells are dropped first; a null list leaves the strip empty.
        container.removeAllViews();
        if (anchors == null) {
            return;
        }
        for (HomeAnchorItem anchor : anchors) {
            // Null entries are skipped, so one missing item doesn't stop the rest.
            if (anchor == null) {
                continue;
            }
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            ImageView avatar = new ImageView(getContext());
            ImageUrlUtils.displayImage(anchor.getAvatar(), avatar, 100);
            // Each avatar is shown at 120 by 120 pixels.
            cell.addView(avatar, new LinearLayout.LayoutParams(120, 120));
            TextView nick = new TextView(getContext());
            nick.setText(anchor.getNick());
            cell.addView(nick);
            cell.setTag(anchor);
            cell.setOnClickListener(this);
            container.addView(cell);
        }
    }

    @Override
    public void onClick(View v) {
        HomeAnchorItem anchor = (HomeAnchorItem) v.getTag();
        // Every cell gets its tag in setData, so the tag here always holds the anchor it was built
        // for.
        ActivityNavigator.openLiveRoom(getContext(), anchor.getRoomId(), 4, 0);
    }
}
