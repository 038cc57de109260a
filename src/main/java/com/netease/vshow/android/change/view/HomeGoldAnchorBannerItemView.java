/*
 * A single page of the gold anchor banner, showing one ChangeEntity's avatar, name, flower count
 * and status line. onFinishInflate finds the child views and sets the image size to a square half
 * the screen width, so bind can only be used after inflation.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ChangeEntity;
import com.netease.vshow.android.laixiu.util.ScreenMetrics;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 金主播横向滚动view中的单个条目
 * 
 */
public class HomeGoldAnchorBannerItemView extends LinearLayout {

    private TextView statusView;
    private TextView nameView;
    private TextView infoView;
    private ImageView avatarView;

    private int imageWidth;
    private int imageHeight;

    private ChangeEntity anchor;

    public HomeGoldAnchorBannerItemView(Context context) {
        super(context);
    }

    public HomeGoldAnchorBannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(ChangeEntity what) {
        // what must not be null, because its fields are read at once; there is no hidden state for
        // missing data.
        anchor = what;
        nameView.setText(StringUtils.unescapeHtml(what.getCode2()));
        if (!TextUtils.isEmpty(what.getExtra2())) {
            // The avatar comes from getExtra2 and is requested at the half-width size, e.g. 540 x
            // 540 on a 1080 px screen; if getExtra2 is empty, the view keeps its current image.
            ImageLoader.getInstance().displayImage(ImageUrlUtils.buildSizedUrl(what.getExtra2(), imageWidth, imageHeight), avatarView);
        }
        String suffix = getResources().getString(R.string.star_flower);
        infoView.setText(what.getPriority() + suffix);
        // Status 2 shows the live text and status 5 the PK text; any other status shows the getUrl
        // value as it is.
        switch (what.getStatus()) {
        case 2:
            statusView.setText(R.string.hall_anchor_status_live);
            break;
        case 5:
            statusView.setText(R.string.hall_anchor_status_pk);
            break;
        default:
            statusView.setText(what.getUrl());
            break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageWidth = ScreenMetrics.screenWidth / 2;
        imageHeight = ScreenMetrics.screenWidth / 2;

        statusView = (TextView) findViewById(R.id.tag);
        nameView = (TextView) findViewById(R.id.name);
        infoView = (TextView) findViewById(R.id.info);
        avatarView = (ImageView) findViewById(R.id.avatar);
    }

}
