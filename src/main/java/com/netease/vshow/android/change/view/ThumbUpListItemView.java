/*
 * List row showing one member's avatar and nickname. Tapping the row opens that member's profile
 * by id.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.MemberItem;
import com.netease.vshow.android.change.photoview.DisplayOptionsFactory;
import com.netease.vshow.android.utils.ProfileNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ThumbUpListItemView extends RelativeLayout implements View.OnClickListener {

    private MemberItem thumbUpEntity;

    private CircleImageView avatarView;
    private TextView nameView;

    private DisplayImageOptions displayOptions;
    private Context context;

    public ThumbUpListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ThumbUpListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Child views are found in onFinishInflate, so bind works only on an inflated row. A null item
     * is ignored, and the previous member stays shown and clickable.
     */
    public void bind(MemberItem item) {
        if (item != null) {
            thumbUpEntity = item;
            ImageLoader.getInstance().displayImage(thumbUpEntity.getBadge(), avatarView, displayOptions);
            nameView.setText(thumbUpEntity.getNickname());

        }
    }

    @Override
    public void onClick(View view) {
        if (thumbUpEntity != null) {
            // The context is cast to FragmentActivity. Nothing happens before a member is bound.
            ProfileNavigator.openProfile((FragmentActivity) getContext(), thumbUpEntity.getId());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (CircleImageView) findViewById(R.id.iv_can_thumb_up_avatar);
        nameView = (TextView) findViewById(R.id.tv_can_thumb_up_name);
        // The display options are built once per row, and the row becomes its own click listener
        // after inflation.
        displayOptions = DisplayOptionsFactory.createOptions();
        setOnClickListener(this);
    }
}
