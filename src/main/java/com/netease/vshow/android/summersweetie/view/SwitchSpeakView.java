/*
 * Two-tab switch built from a layout, where a click anywhere on the view flips the tab through
 * SwitchClickListener. firstTabSelected tracks the state and starts true. selectFirstTab and
 * selectSecondTab each set the flag and restyle both tab items: the active one gets the action
 * background and pink text, the other a transparent background and grey text. The tab views are
 * looked up on every call rather than cached.
 */
package com.netease.vshow.android.summersweetie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

public class SwitchSpeakView extends FrameLayout {

    private final Context context;
    private ViewGroup container;
    /**
     * Starts true, but no tab styling is applied until one of the select methods runs.
     */
    boolean firstTabSelected = true;
    SwitchTabListener listener;

    public SwitchSpeakView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SwitchSpeakView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SwitchSpeakView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {

        // With a null root, inflate returns the inflated layout itself, which is then added as the
        // only child.
        container = (ViewGroup) this.inflate(context, R.layout.live_chat_switch_view, null);

        this.addView(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOnClickListener(new SwitchClickListener(this));
    }

    public void setListener(SwitchTabListener l) {
        this.listener = l;
    }

    public boolean isFirstTabSelected() {
        return firstTabSelected;
    }

    public void selectFirstTab() {
        firstTabSelected = true;
        View first = container.findViewById(R.id.tab_item_first);
        View second = container.findViewById(R.id.tab_item_second);

        first.setBackgroundResource(R.drawable.chat_message_action_bg);
        second.setBackgroundResource(android.R.color.transparent);

        // The same ids are cast to TextView, so both tab items must be TextViews in the layout.
        TextView firstLabel = (TextView) container.findViewById(R.id.tab_item_first);
        TextView secondLabel = (TextView) container.findViewById(R.id.tab_item_second);
        firstLabel.setTextColor(getResources().getColor(R.color.pink));
        // 0xFFBCBCBC is an opaque light grey used for the inactive label.
        secondLabel.setTextColor(0xFFBCBCBC);
    }

    public void selectSecondTab() {
        firstTabSelected = false;
        View second = container.findViewById(R.id.tab_item_first);
        View first = container.findViewById(R.id.tab_item_second);

        first.setBackgroundResource(R.drawable.chat_message_action_bg);
        second.setBackgroundResource(android.R.color.transparent);

        TextView firstLabel = (TextView) container.findViewById(R.id.tab_item_first);
        TextView secondLabel = (TextView) container.findViewById(R.id.tab_item_second);
        firstLabel.setTextColor(0xFFBCBCBC);
        secondLabel.setTextColor(getResources().getColor(R.color.pink));
    }
}
