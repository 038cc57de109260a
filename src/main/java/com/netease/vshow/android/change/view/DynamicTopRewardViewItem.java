/*
 * One reward slot that shows an avatar, a name and a count from a GiftItem. Once a reward is
 * bound, tapping the avatar or the link area opens the profile for the gift's id field.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.GiftItem;
import com.netease.vshow.android.utils.ProfileNavigator;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DynamicTopRewardViewItem extends RelativeLayout implements View.OnClickListener {
    private CircleImageView avatarView;
    private TextView countText;
    private RelativeLayout linkLayout;
    private TextView nameText;
    private GiftItem reward;

    public DynamicTopRewardViewItem(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public DynamicTopRewardViewItem(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * 绑定打赏内容
     */
    public void bindReward(GiftItem reward) {
        // A null reward is ignored, and the previous content stays.
        if (reward != null) {
            this.reward = reward;
            ImageLoader.getInstance().displayImage(reward.getDescription(), this.avatarView);
            this.nameText.setText(reward.getName());
            // The count text is the number followed by a string resource suffix.
            this.countText.setText(reward.getCount() + getResources().getString(R.string.reward_level_count_tail));
            // The link area is hidden when the gift id is null or empty, as TextUtils.isEmpty
            // treats both.
            if (TextUtils.isEmpty(reward.getGiftId())) {
                this.linkLayout.setVisibility(View.GONE);
            } else {
                this.linkLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (reward != null) {
            // The cast requires the context to be a FragmentActivity. Before bindReward runs, a
            // tap does nothing.
            ProfileNavigator.openProfile((FragmentActivity) getContext(), reward.getGiftId());
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.avatarView = (CircleImageView) findViewById(R.id.reward_avatar_image);
        this.nameText = ((TextView) findViewById(R.id.dynamic_user_name));

        this.countText = ((TextView) findViewById(R.id.reward_top_count_view_txt));
        this.linkLayout = ((RelativeLayout) findViewById(R.id.reward_top_wealth_link_layout));
        // Only the avatar and the link area listen for taps, not the whole item.
        this.avatarView.setOnClickListener(this);
        this.linkLayout.setOnClickListener(this);
    }
}
