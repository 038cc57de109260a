/*
 * A square grid cell for an anchor entry in a home list. Each side is half the screen width.
 * onFinishInflate finds the child views, forces the avatar to the computed size and makes the
 * whole cell clickable. bind fills the cell from a ChangeEntity. A null entity turns the cell
 * INVISIBLE, and the next non-null bind makes it visible again. The item and extra stored by bind
 * are what onClick hands on, first to NavigationRouter and then to MessageRouter. bind must follow
 * inflation because it writes to the looked-up views.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ChangeEntity;
import com.netease.vshow.android.change.parser.MessageRouter;
import com.netease.vshow.android.laixiu.util.ScreenMetrics;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.NavigationRouter;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeListRowAnchorItem extends RelativeLayout implements View.OnClickListener {

    private ImageView avatar;
    private TextView nickname;
    private TextView tagText;
    private TextView badge;
    private TextView countText;
    private View liveBadge;
    private TextView extraText;
    private ChangeEntity item;
    private int position;
    private Object extra;
    /**
     * Both sides are read from ScreenMetrics.screenWidth when the view is constructed. A
     * 1080-pixel width gives 540 by 540; 1081 also gives 540 because of integer division. The same
     * size drives the avatar's layout and the thumbnail request.
     */
    private int avatarWidth = ScreenMetrics.screenWidth / 2;
    private int avatarHeight = ScreenMetrics.screenWidth / 2;

    public HomeListRowAnchorItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeListRowAnchorItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public void bind(int pos, ChangeEntity item, Object extra) {
        // A null item keeps the cell's space in the layout but hides it. Clearing item makes
        // onClick ignore taps, while extra and position keep their earlier values.
        if (item == null) {
            setVisibility(View.INVISIBLE);
            this.item = item;
            return;
        }
        this.item = item;
        this.extra = extra;

        // position of the bound item changed
        if (this.position != pos) {
            avatar.setImageResource(R.drawable.default_avatar);
        }
        this.position = pos;
        // The default avatar is applied on every bind. This way an empty image URL, or a load
        // still in progress, shows the placeholder rather than the previous entry's picture.
        avatar.setImageResource(R.drawable.default_avatar);

        if (!TextUtils.isEmpty(item.getImageUrl())) {
            // The thumbnail URL is requested at the avatar's own pixel size, so the loaded image
            // matches the square set in onFinishInflate.
            ImageLoader.getInstance().displayImage(
                    ImageUrlUtils.getThumbnailUrl(item.getImageUrl(), avatarWidth, avatarHeight),
                    avatar);
        }
        nickname.setText(StringUtils.unescapeHtml(item.getCode2()));
        String unit = getContext().getResources().getString(R.string.person_unit);
        // The count is the priority followed by the person_unit string. For example, a priority of
        // 1200 is shown as 1200 with the unit appended.
        countText.setText(item.getPriority() + unit);

        // getSort chooses which decoration shows. With 0, the URL field appears as a text tag and
        // the badge is hidden. With 1, the tag is hidden and the badge depends on the status. Any
        // other value leaves both the tag and the badge as an earlier bind set them.
        switch (item.getSort()) {
        case 0:
            badge.setVisibility(View.GONE);
            // The literal text "null" is treated like an empty string, so that word never appears
            // as a tag.
            if (TextUtils.isEmpty(item.getUrl()) || "null".equals(item.getUrl())) {
                tagText.setVisibility(View.GONE);
            } else {
                tagText.setVisibility(View.VISIBLE);
                tagText.setText(item.getUrl());
            }
            break;
        case 1:
            tagText.setVisibility(View.GONE);
            // Status 2 shows the live badge on its normal background, and status 5 shows the
            // on-demand badge on the gray background. Every other status hides the badge.
            switch (item.getStatus()) {
            case 2:
                badge.setBackgroundResource(R.drawable.bg_home_badge);
                badge.setText(R.string.home_badge_live);
                badge.setVisibility(View.VISIBLE);
                break;
            case 5:
                badge.setBackgroundResource(R.drawable.bg_home_gray_badge);
                badge.setText(R.string.home_badge_play_on_demand);
                badge.setVisibility(View.VISIBLE);
                break;
            default:
                badge.setVisibility(View.GONE);
                break;
            }
            break;
        default:
            break;
        }

        // The live badge needs both flags. If either flag is false the badge is hidden, but
        // extraText is not cleared and keeps its earlier text.
        if (item.isEnabled() && item.isSelected()) {
            liveBadge.setVisibility(View.VISIBLE);
            // The text is the nick followed by the is_network string.
            extraText.setText(item.getNick() + getResources().getString(R.string.is_network));
        } else {
            liveBadge.setVisibility(View.GONE);
        }
        // This undoes the INVISIBLE state that a null bind leaves behind.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // A cell that was bound with null, or never bound, ignores taps.
        if (item == null) {
            return;
        }
        NavigationRouter.handleRouteEvent(getContext(), extra);
        MessageRouter.dispatchMessage(getContext(), item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatar = (ImageView) findViewById(R.id.home_rank_avatar);
        nickname = (TextView) findViewById(R.id.home_rank_nickname);
        tagText = (TextView) findViewById(R.id.home_rb_tag_text);
        badge = (TextView) findViewById(R.id.home_rb_badge);
        countText = (TextView) findViewById(R.id.home_rb_audience_count);
        liveBadge = findViewById(R.id.home_live_badge);
        extraText = (TextView) findViewById(R.id.hoem_rb_start_text);
        // The XML size of the avatar is replaced with the computed square before the first layout,
        // so every cell's image has the same width and height.
        ViewGroup.LayoutParams layoutParams = avatar.getLayoutParams();
        layoutParams.width = avatarWidth;
        layoutParams.height = avatarHeight;
        avatar.setLayoutParams(layoutParams);

        setOnClickListener(this);
    }

}
