/*
 * Builds a vertical cell in code: a full-width cover, then a row with avatar, nick, location,
 * online count and state text, then the room name below the row. It binds no data itself; each
 * child has a getter, so the code that binds list data fills them directly.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A wide live cell of the laixiu home list: cover, avatar, nick, room name, location, online
 * count and the live state mark.
 */
public class HomeListLiveItemView extends LinearLayout {

    private final ImageView coverView;
    private final ImageView avatarView;
    private final TextView nickView;
    private final TextView roomNameView;
    private final TextView locationView;
    private final TextView onlineCountView;
    private final TextView stateView;

    public HomeListLiveItemView(Context context) {
        this(context, null);
    }

    public HomeListLiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover height is fixed at 360 pixels, not dp, so its physical size changes with
        // screen density.
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, 360));
        // The row keeps LinearLayout's default horizontal orientation and wrap-content size.
        LinearLayout info = new LinearLayout(context);
        avatarView = new ImageView(context);
        // The avatar is fixed at 80 by 80 pixels.
        info.addView(avatarView, new LayoutParams(80, 80));
        nickView = new TextView(context);
        info.addView(nickView);
        locationView = new TextView(context);
        info.addView(locationView);
        onlineCountView = new TextView(context);
        info.addView(onlineCountView);
        stateView = new TextView(context);
        // The state text starts as "直播中" (live now); callers can change it through getStateView.
        stateView.setText("直播中");
        info.addView(stateView);
        addView(info);
        // Added after the row, so the room name shows under it.
        roomNameView = new TextView(context);
        addView(roomNameView);
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    public TextView getNickView() {
        return nickView;
    }

    public TextView getRoomNameView() {
        return roomNameView;
    }

    public TextView getLocationView() {
        return locationView;
    }

    public TextView getOnlineCountView() {
        return onlineCountView;
    }

    public TextView getStateView() {
        return stateView;
    }
}
