/*
 * Builds all its children in code inside one RelativeLayout: a back image with a fixed id, a
 * hidden left text, a centred title and a hidden right text. The setters only change text,
 * listeners, visibility and enabled state of these views, so they can be called any time after
 * construction.
 */
package com.netease.vshow.android.laixiu.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

/**
 * Title bar of the laixiu screens: a back button (a_imageLeft) that closes the screen, an optional
 * left text, the title in the middle and an optional action text on the right.
 */
public class ActivityTitleBar extends RelativeLayout {

    private final TextView titleView;
    private final TextView leftView;
    private final TextView rightView;

    public ActivityTitleBar(Context context) {
        this(context, null);
    }

    public ActivityTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView back = new ImageView(context);
        back.setId(R.id.a_imageLeft);
        // A platform drawable, so the back icon's look depends on the device.
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished; with any other context the tap does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.addRule(CENTER_VERTICAL);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(back, backParams);

        leftView = new TextView(context);
        leftView.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(CENTER_VERTICAL);
        // The left text takes the same left-aligned spot as the back image, so the two overlap
        // unless one of them is gone.
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        addView(leftView, leftParams);

        titleView = new TextView(context);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title on the whole bar without regard to the side views, so
        // a long title can run under them.
        titleParams.addRule(CENTER_IN_PARENT);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, titleParams);

        rightView = new TextView(context);
        rightView.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightView, rightParams);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /** The left text replaces the back button. */
    public void setLeftText(String text, OnClickListener listener) {
        // Finds the back image by the id given to it in the constructor.
        findViewById(R.id.a_imageLeft).setVisibility(GONE);
        leftView.setText(text);
        leftView.setOnClickListener(listener);
        leftView.setVisibility(VISIBLE);
    }

    /**
     * Calling again replaces the text and the listener; the view stays visible.
     */
    public void setRightText(String text, OnClickListener listener) {
        rightView.setText(text);
        rightView.setOnClickListener(listener);
        rightView.setVisibility(VISIBLE);
    }

    /** Enables or disables the right action, e.g. while a save request is on its way. */
    public void setActionEnabled(boolean enabled) {
        // Only the view's enabled state changes and the listener stays attached; a disabled
        // TextView does not deliver clicks.
        rightView.setEnabled(enabled);
    }
}
