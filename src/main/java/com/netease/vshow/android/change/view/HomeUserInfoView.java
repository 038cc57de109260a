/*
 * Header view that shows a LiveRoom as user info: the avatar from the title URL, the nick from
 * cover, the follower count from capacity, and a live badge only when isLive is true. bind only
 * stores the user. refresh writes the user into child views that are found in onFinishInflate, so
 * refresh must run after both inflation and bind.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.LiveRoom;
import com.netease.vshow.android.change.photoview.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Header of a user's moments page: avatar, nick, followers and whether the user is live. The
 * fields follow ChangeJsonParser.parseCurrentUserInfo (title = avatar, cover = nick, capacity =
 * followed count).
 */
public class HomeUserInfoView extends LinearLayout {

    private ImageView avatarView;
    private TextView nickView;
    private TextView followedView;
    private TextView liveView;
    private LiveRoom user;

    public HomeUserInfoView(Context context) {
        super(context);
    }

    public HomeUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(LiveRoom user) {
        this.user = user;
    }

    /** Shows the bound user; nothing before bind. */
    public void refresh() {
        if (user == null) {
            return;
        }
        // The default avatar is set first, so refreshing for another user never keeps the previous
        // picture, and an empty URL leaves the default in place.
        avatarView.setImageResource(R.drawable.default_avatar);
        if (!TextUtils.isEmpty(user.getTitle())) {
            ImageLoader.getInstance().displayImage(user.getTitle(), avatarView, DisplayOptionsFactory.create());
        }
        nickView.setText(user.getCover());
        // String.valueOf is needed because an int passed to setText would be read as a string
        // resource id.
        followedView.setText(String.valueOf(user.getCapacity()));
        liveView.setVisibility(user.isLive() ? VISIBLE : GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (ImageView) findViewById(R.id.home_user_avatar);
        nickView = (TextView) findViewById(R.id.home_user_nick);
        followedView = (TextView) findViewById(R.id.home_user_followed_count);
        liveView = (TextView) findViewById(R.id.home_user_live);
    }
}
