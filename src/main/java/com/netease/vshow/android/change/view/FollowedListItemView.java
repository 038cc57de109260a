/*
 * List cell for one LiveRoom user. bindUser loads the title field as the avatar URL and shows the
 * cover field as the name; a tap anywhere on the cell opens the profile for the name field.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.LiveRoom;
import com.netease.vshow.android.change.photoview.DisplayOptionsFactory;
import com.netease.vshow.android.utils.ProfileNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FollowedListItemView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private DisplayImageOptions imageOptions;

    private CircleImageView avatarView;
    private TextView nameText;

    private LiveRoom user;

    public FollowedListItemView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
        this.context = paramContext;
    }

    public FollowedListItemView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.context = paramContext;
    }

    public void bindUser(LiveRoom paramLightDynamicUser) {
        // A null user is ignored, and the previous user stays bound.
        if (paramLightDynamicUser != null) {
            this.user = paramLightDynamicUser;
            ImageLoader.getInstance().displayImage(this.user.getTitle(), this.avatarView, this.imageOptions);
            this.nameText.setText(this.user.getCover());
        }

    }

    @Override
    public void onClick(View paramView) {
        if (user != null) {
            // The cast requires the host to be a FragmentActivity. Before bindUser runs, a tap
            // does nothing.
            ProfileNavigator.openProfile((FragmentActivity) getContext(), this.user.getName());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.avatarView = ((CircleImageView) findViewById(R.id.reward_avatar_image));
        this.nameText = ((TextView) findViewById(R.id.dynamic_user_name));
        this.imageOptions = DisplayOptionsFactory.create();
        // The whole item is the click target, not just the avatar.
        setOnClickListener(this);

    }

}
