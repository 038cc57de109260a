/*
 * A single ranking row filled from a ShareEntity, showing an avatar, a name, a count, a rank-level
 * icon and an animated live indicator. onFinishInflate finds the children and routes taps on the
 * row, avatar, name and indicator to onClick. bind stores the entity that onClick later reads.
 * Whenever the entity is pinned, bind also builds and starts a new frame animation. Taps on the
 * avatar, the name or anywhere else on the row open a profile using the entity's description. A
 * tap on the indicator dispatches the entity only when it is both pinned and muted.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ShareEntity;
import com.netease.vshow.android.change.parser.IconResources;
import com.netease.vshow.android.change.parser.MessageRouter;
import com.netease.vshow.android.utils.ProfileNavigator;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeRankContentView extends RelativeLayout implements View.OnClickListener {

    private TextView countText;
    private ImageView avatar;
    private TextView nameText;
    private ImageView rankIcon;

    private ShareEntity rankItem;

    private ImageView liveAnimView;

    /**
     * This field stays null until the first pinned bind and is replaced by each buildFrames call,
     * which is why the unpinned path checks it for null before stopping it.
     */
    private AnimationDrawable liveAnimation;

    public HomeRankContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRankContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The animation has four frames of 500 ms each and loops, so one cycle takes 2 seconds. The
     * frames are added from 03 down to 00.
     */
    private void buildFrames() {
        liveAnimation = new AnimationDrawable();
        liveAnimation.setOneShot(false);
        liveAnimation.addFrame(getResources().getDrawable(R.drawable.bg_live_room_playing_03), 500);
        liveAnimation.addFrame(getResources().getDrawable(R.drawable.bg_live_room_playing_02), 500);
        liveAnimation.addFrame(getResources().getDrawable(R.drawable.bg_live_room_playing_01), 500);
        liveAnimation.addFrame(getResources().getDrawable(R.drawable.bg_live_room_playing_00), 500);

        liveAnimView.setImageDrawable(liveAnimation);
    }

    private void updateRankIcon(ShareEntity rankItem) {
        // getCode3 chooses the icon family and getSize chooses the level: 0 gives anchor, 1 gives
        // charm and 2 gives wealth. Values 3 and 4 give anchor when muted and wealth otherwise.
        // Any other value leaves the earlier icon in place.
        switch (rankItem.getCode3()) {
        case 0:
            rankIcon.setImageResource(IconResources.getAnchorIconRes(getContext(), rankItem.getSize()));
            break;
        case 1:
            rankIcon.setImageResource(IconResources.getCharmIconRes(getContext(), rankItem.getSize()));
            break;
        case 2:
            rankIcon.setImageResource(IconResources.getWealthIconRes(getContext(), rankItem.getSize()));
            break;
        case 3:
        case 4:
            if (rankItem.isMuted()) {
                rankIcon.setImageResource(IconResources.getAnchorIconRes(getContext(), rankItem.getSize()));
            } else {
                rankIcon.setImageResource(IconResources.getWealthIconRes(getContext(), rankItem.getSize()));
            }
            break;
        default:
            break;
        }
    }

    public void bind(ShareEntity entity) {
        // A null entity changes nothing, and the earlier entity stays the target of taps.
        if (entity == null) {
            return;
        }
        this.rankItem = entity;
        // With an empty name no load is started, and the avatar keeps the image it already had.
        if (!TextUtils.isEmpty(rankItem.getName())) {
            ImageLoader.getInstance().displayImage(rankItem.getName(), avatar);
        }
        nameText.setText(StringUtils.unescapeHtml(rankItem.getTitle()));
        countText.setText(Integer.toString(rankItem.getWeight()));
        updateRankIcon(rankItem);
        if (rankItem.isPinned()) {
            liveAnimView.setVisibility(View.VISIBLE);
            // The animation must be built before start() because start is called on the drawable
            // that buildFrames just assigned.
            buildFrames();
            liveAnimation.start();
        } else {
            liveAnimView.setVisibility(View.GONE);
            if (liveAnimation != null) {
                liveAnimation.stop();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (rankItem == null) {
            return;
        }

        // Views without one of these ids, including the row itself, reach the default branch,
        // which also opens the profile.
        switch (v.getId()) {
        case R.id.home_rank_avatar:
        case R.id.home_rank_nickname:
            // The cast requires this view to live in a FragmentActivity context; any other Context
            // type throws ClassCastException here.
            ProfileNavigator.openProfile((FragmentActivity) getContext(), rankItem.getDescription());
            break;
        case R.id.home_rank_live_indicator:
            // A tap on the indicator for an entity that is not both pinned and muted does nothing.
            // It does not fall through to opening the profile.
            if (rankItem.isPinned() && rankItem.isMuted()) {
                MessageRouter.dispatchMessage(getContext(), rankItem);
            }
            break;
        default:
            ProfileNavigator.openProfile((FragmentActivity) getContext(), rankItem.getDescription());
            break;
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        countText = (TextView) findViewById(R.id.home_rank_count);
        avatar = (ImageView) findViewById(R.id.home_rank_avatar);
        nameText = (TextView) findViewById(R.id.home_rank_nickname);
        rankIcon = (ImageView) findViewById(R.id.home_rank_icon);
        liveAnimView = (ImageView) findViewById(R.id.home_rank_live_indicator);

        setOnClickListener(this);
        avatar.setOnClickListener(this);
        nameText.setOnClickListener(this);
        liveAnimView.setOnClickListener(this);
    }

}
