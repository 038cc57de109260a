/*
 * Row view for the reward ranking, built by inflating a layout. onFinishInflate finds the three
 * child views once, and bind then fills them from a GiftItem. bind relies on that lookup having
 * run, so the view must come from a layout rather than be built in code.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.GiftItem;
import com.netease.vshow.android.change.photoview.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One rewarder of a moment: avatar (description), nick (name) and the amount rewarded (count), as
 * ChangeJsonParser.parseRewardList fills them.
 */
public class RewardRankListItemView extends RelativeLayout {

    private ImageView avatarView;
    private TextView nameView;
    private TextView amountView;

    public RewardRankListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(GiftItem item) {
        if (item == null) {
            return;
        }
        // The placeholder is set first, so a reused row never keeps the previous rewarder's
        // picture, and it stays when the item has no avatar URL.
        avatarView.setImageResource(R.drawable.default_avatar);
        if (!TextUtils.isEmpty(item.getDescription())) {
            ImageLoader.getInstance().displayImage(item.getDescription(), avatarView, DisplayOptionsFactory.create());
        }
        nameView.setText(item.getName());
        // Converted to a string so setText shows the number rather than treating the int as a
        // resource id.
        amountView.setText(String.valueOf(item.getCount()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (ImageView) findViewById(R.id.reward_rank_avatar);
        nameView = (TextView) findViewById(R.id.reward_rank_name);
        amountView = (TextView) findViewById(R.id.reward_rank_amount);
    }
}
