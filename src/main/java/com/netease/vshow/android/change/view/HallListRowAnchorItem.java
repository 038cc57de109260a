/*
 * One cell of a hall row. It shows an anchor's avatar, name and flower count, plus either a tag or
 * a status badge, and a tap opens the anchor through MessageRouter. The enclosing row calls bind
 * with a global position. A null entity hides the cell and clears anchor, so taps on it do
 * nothing. onFinishInflate finds the child views, makes the avatar square and registers the click
 * listener, so it must run before bind.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ChangeEntity;
import com.netease.vshow.android.change.parser.MessageRouter;
import com.netease.vshow.android.laixiu.util.ScreenMetrics;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HallListRowAnchorItem extends RelativeLayout 
                            implements View.OnClickListener {
    
    private ImageView avatarView;
    private TextView nameView;
    private TextView tagView;
    private TextView badgeView;
    private TextView infoView;
    
    /**
     * The avatar is a square one third of the screen width: a 1080 px screen gives 360 x 360. The
     * same size sets the layout and the requested image size.
     */
    private int imageWidth;
    private int imageHeight;
    
    private ChangeEntity anchor;
    private Object payload;
    private int boundPosition;
    
    public HallListRowAnchorItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public HallListRowAnchorItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        imageWidth = ScreenMetrics.screenWidth / 3;
        imageHeight = ScreenMetrics.screenWidth / 3;
    }

    public void bind(int index, ChangeEntity what, Object payload) {
        if (what == null) {
            // INVISIBLE, not GONE, so the empty cell still holds its place in the row.
            setVisibility(INVISIBLE);
            this.anchor = null;
            return;
        }
        this.anchor = what;
        this.payload = payload;
        
        if (boundPosition != index) {
            // When the position differs from boundPosition, the default avatar is shown first, so
            // the new image loads over a neutral picture.
            avatarView.setImageResource(R.drawable.default_avatar);
        }
        
        if (!TextUtils.isEmpty(what.getImageUrl())) {
            // The requested URL carries the square's pixel size, so the image matches the avatar
            // view.
            ImageLoader.getInstance().
            displayImage(ImageUrlUtils.buildSizedUrl(what.getImageUrl(), imageWidth, imageHeight), 
                         avatarView);
        }
        
        nameView.setText(StringUtils.unescapeHtml(what.getCode2()));
        String suffix = getContext().getResources().getString(R.string.star_flower);
        // For example, priority 250 shows "250" followed by the star_flower suffix.
        infoView.setText(what.getPriority() + suffix);

        // Sort 0 shows no badge and an optional tag taken from getUrl; sort 1 hides the tag and
        // picks a badge from the status; any other sort leaves both views as the last bind set
        // them.
        switch (what.getSort()) {
        case 0:
            badgeView.setVisibility(GONE);
            // A url spelled "null" is treated like an empty one, so that word is never shown as a
            // tag.
            if (TextUtils.isEmpty(what.getUrl()) ||
                "null".equals(what.getUrl())) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(what.getUrl());
            }
            break;
        case 1:
            tagView.setVisibility(View.GONE);
            switch (what.getStatus()) {
            // Status 2 shows the live badge, status 5 shows the PK badge, and every other status
            // hides the badge.
            case 2:
                badgeView.setBackgroundResource(R.drawable.bg_live_badge);
                badgeView.setText(R.string.hall_anchor_status_live);
                badgeView.setVisibility(View.VISIBLE);
                break;
            case 5:
                badgeView.setBackgroundResource(R.drawable.bg_pk_badge);
                badgeView.setText(R.string.hall_anchor_status_pk);
                badgeView.setVisibility(View.VISIBLE);
                break;
            default:
                badgeView.setVisibility(View.GONE);
                break;
            }
            break;
        }
        // A cell hidden by an earlier null bind becomes visible again once it gets data.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onClick(View view) {
        if (anchor != null) {
            MessageRouter.dispatchMessage(getContext(), anchor);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (ImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        tagView = (TextView) findViewById(R.id.tag);
        badgeView = (TextView) findViewById(R.id.badge);
        infoView = (TextView) findViewById(R.id.info);
        
        // This cast needs the avatar to sit directly inside a RelativeLayout, or the layout params
        // type will not match.
        RelativeLayout.LayoutParams params = (LayoutParams) avatarView.getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;
        avatarView.setLayoutParams(params);
        
        setOnClickListener(this);
    }

}
