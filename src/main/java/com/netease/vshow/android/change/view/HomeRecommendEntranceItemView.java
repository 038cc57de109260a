/*
 * One entrance tile. bind loads an icon from the entity's name as an image URL, shows a count
 * badge and shows a title from getExtra. It also remembers the position and the entity. A tap
 * first reports that position through AnalyticsEvents and then dispatches the stored entity
 * through MessageRouter. HomeRecommendEntranceView inflates and binds these tiles, one per list
 * entry.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.CountEntity;
import com.netease.vshow.android.change.parser.MessageRouter;
import com.netease.vshow.android.utils.AnalyticsEvents;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeRecommendEntranceItemView extends RelativeLayout implements View.OnClickListener {
    private int position;
    private ImageView icon;
    private TextView badgeText;
    private TextView titleText;
    private CountEntity entrance;

    public HomeRecommendEntranceItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendEntranceItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(int position, CountEntity entrance) {
        // A null entity leaves the tile's earlier contents and the earlier entity in place.
        if (entrance == null) {
            return;
        }
        this.position = position;
        this.entrance = entrance;
        ImageLoader.getInstance().displayImage(entrance.getName(), icon);

        // 0 and -1 both mean there is no count to show
        if (entrance.getCount() == 0 || entrance.getCount() == -1) {
            badgeText.setVisibility(View.GONE);
        } else {
            badgeText.setVisibility(View.VISIBLE);
            // Any other value is shown as it is. For example, a count of 3 shows "3", and -2 shows
            // "-2" because only 0 and -1 are hidden.
            badgeText.setText(String.valueOf(entrance.getCount()));
        }
        titleText.setText(entrance.getExtra());
    }

    @Override
    public void onClick(View v) {
        // The analytics report comes first and uses the index this tile was bound with, which is
        // its place in the list passed to setEntrances.
        AnalyticsEvents.reportHomeEntrance(getContext(), position);
        MessageRouter.dispatchMessage(getContext(), entrance);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = (ImageView) findViewById(R.id.home_item_icon);
        badgeText = (TextView) findViewById(R.id.home_badge_text);
        titleText = (TextView) findViewById(R.id.home_entrance_title);
        // The whole tile is the tap target.
        setOnClickListener(this);
    }

}
