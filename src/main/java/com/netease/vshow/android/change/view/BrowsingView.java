/*
 * Layout whose inflated action image, when clicked, records an analytics event and then opens the
 * look-around screen through ActivityNavigator.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AnalyticsEvents;

/**
 * 浏览
 */
public class BrowsingView extends RelativeLayout implements View.OnClickListener {

    private ImageView actionImage;

    public BrowsingView(Context context) {
        super(context);
    }

    public BrowsingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowsingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Only the action image is wired to this listener, so other ids fall through untouched.
        switch (v.getId()) {
            case R.id.actionImage:
                AnalyticsEvents.reportRandomAnchorEntrance(getContext());
                ActivityNavigator.openLookAround(getContext());
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The action image must exist in the inflated layout; the listener is attached only here,
        // so the click works only when the view is inflated from XML.
        actionImage = (ImageView) findViewById(R.id.actionImage);
        actionImage.setOnClickListener(this);
    }
}
