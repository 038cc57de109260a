/*
 * Shows one full-width banner image taken from the first DetailEntity passed to bind and routes
 * taps on it. onFinishInflate finds the image view and sizes it from the screen width, so bind has
 * to come after inflation. A tap hands the item and extra stored by the last successful bind to
 * the tips handler and the message router, in that order.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.DetailEntity;
import com.netease.vshow.android.change.parser.MessageRouter;
import com.netease.vshow.android.laixiu.util.ScreenMetrics;
import com.netease.vshow.android.utils.NavigationRouter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DynamicBannerView extends RelativeLayout implements View.OnClickListener {

    private ImageView imageView;
    private DetailEntity bannerItem;
    private Object extra;

    public DynamicBannerView(Context context) {
        super(context);
    }

    public DynamicBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null or empty data returns early, keeping the previous item and extra. The label is passed
     * to the image loader as the image address; an empty label leaves whatever image was shown
     * before.
     */
    public void bind(ArrayList<DetailEntity> data, Object extra) {
        if (data == null || data.size() == 0) {
            return;
        }
        bannerItem = data.get(0);
        this.extra = extra;
        if (!TextUtils.isEmpty(bannerItem.getLabel())) {
            ImageLoader.getInstance().displayImage(bannerItem.getLabel(), imageView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_banner_image_view:
                // Before any successful bind, extra and bannerItem are still null and are passed
                // on as null.
                NavigationRouter.handleTipsEvent(getContext(), extra);
                MessageRouter.dispatchMessage(getContext(), bannerItem);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.dynamic_banner_image_view);
        imageView.setOnClickListener(this);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = ScreenMetrics.screenWidth;
        // Height is 4/25 of the width: on a 1080-pixel screen, 1080 / 25 × 4 = 172.8, truncated to
        // 172.
        layoutParams.height = (int) (ScreenMetrics.screenWidth / 25.0f * 4.0f);
        imageView.setLayoutParams(layoutParams);
    }
}
