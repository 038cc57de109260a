/*
 * A gift-ranking row filled from a ShareEntity. It shows the count, a gift icon loaded from
 * getToken2, the gift name from getUrl, an avatar loaded from getName, a value text from getTitle,
 * a rank-level icon and an animated live indicator. onFinishInflate finds the children and
 * registers onClick on the row, the avatar and the value text. bind stores the entity that onClick
 * reads. Whenever the entity is pinned, bind also builds and starts a new looping animation. A tap
 * on the avatar, the value text (which has the nickname id) or the row opens a profile using the
 * entity's description.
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

public class HomeRankGiftContentView extends RelativeLayout implements View.OnClickListener {

    private TextView countText;
    private ImageView giftIcon;
    private TextView nameText;
    private ImageView avatar;
    private TextView valueText;
    private ImageView rankIcon;

    private ShareEntity gift;


    private ImageView liveAnimView;

    /**
     * This field stays null until the first pinned bind and is replaced by each buildFrames call,
     * so the unpinned path checks it for null before stopping it.
     */
    private AnimationDrawable liveAnimation;


    public HomeRankGiftContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRankGiftContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The animation has four frames of 500 ms each and loops, so one cycle takes 2 seconds. The
     * frames are added from 03 down to 00 and become the indicator's image.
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

    private void updateRankIcon(ShareEntity gift) {
        // getCode3 chooses the icon family and getSize chooses the level: 0 gives anchor, 1 gives
        // charm and 2 gives wealth. Values 3 and 4 give anchor when muted and wealth otherwise.
        // Any other value leaves the earlier icon.
        switch (gift.getCode3()) {
        case 0:
            rankIcon.setImageResource(IconResources.getAnchorIconRes(getContext(), gift.getSize()));
            break;
        case 1:
            rankIcon.setImageResource(IconResources.getCharmIconRes(getContext(), gift.getSize()));
            break;
        case 2:
            rankIcon.setImageResource(IconResources.getWealthIconRes(getContext(), gift.getSize()));
            break;
        case 3:
        case 4:
            if (gift.isMuted()) {
                rankIcon.setImageResource(IconResources.getAnchorIconRes(getContext(), gift.getSize()));
            } else {
                rankIcon.setImageResource(IconResources.getWealthIconRes(getContext(), gift.getSize()));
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
        this.gift = entity;
        countText.setText(Integer.toString(gift.getWeight()));
        // Each image loads only when its URL is non-empty. Otherwise that image view keeps
        // whatever it showed before.
        if (!TextUtils.isEmpty(gift.getToken2())) {
            ImageLoader.getInstance().displayImage(gift.getToken2(), giftIcon);
        }
        // The gift name and the value text are both unescaped from HTML before display.
        nameText.setText(StringUtils.unescapeHtml(gift.getUrl()));
        if (!TextUtils.isEmpty(gift.getName())) {
            ImageLoader.getInstance().displayImage(gift.getName(), avatar);
        }
        valueText.setText(StringUtils.unescapeHtml(gift.getTitle()));
        updateRankIcon(gift);
        if (gift.isPinned()) {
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
        if (gift == null) {
            return;
        }

        // The value text uses the home_rank_nickname id, so a tap on it matches the nickname case.
        // Views without these ids, including the row, reach the default branch, which also opens
        // the profile.
        switch (v.getId()) {
        case R.id.home_rank_avatar:
        case R.id.home_rank_nickname:
            // The cast requires this view to live in a FragmentActivity context; any other Context
            // type throws ClassCastException here.
            ProfileNavigator.openProfile((FragmentActivity) getContext(), gift.getDescription());
            break;
        case R.id.home_rank_live_indicator:
            // This dispatches only for an entity that is both pinned and muted; otherwise the
            // branch does nothing.
            if (gift.isPinned() && gift.isMuted()) {
                MessageRouter.dispatchMessage(getContext(), gift);
            }
            break;
        default:
            ProfileNavigator.openProfile((FragmentActivity) getContext(), gift.getDescription());
            break;
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        countText = (TextView) findViewById(R.id.home_rank_count);
        giftIcon = (ImageView) findViewById(R.id.home_gift_rank_gift_icon);
        nameText = (TextView) findViewById(R.id.home_gift_rank_gift_name);
        avatar = (ImageView) findViewById(R.id.home_rank_avatar);
        // The view with the nickname id holds the title text here, and the gift-name view holds
        // the URL text.
        valueText = (TextView) findViewById(R.id.home_rank_nickname);
        rankIcon = (ImageView) findViewById(R.id.home_rank_icon);
        liveAnimView = (ImageView) findViewById(R.id.home_rank_live_indicator);
        setOnClickListener(this);
        avatar.setOnClickListener(this);
        valueText.setOnClickListener(this);
    }

}
