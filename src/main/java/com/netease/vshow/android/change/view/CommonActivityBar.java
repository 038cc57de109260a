/*
 * Title bar that inflates a shared layout into itself and configures it from XML attributes: a
 * title text, a left drawable on the title, an optional back button that finishes the hosting
 * Activity, and a layout type. Type 1 moves the title into the mainTitle view; any other type
 * keeps the default title and exposes mainTitle as the action button.
 */
package com.netease.vshow.android.change.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

/**
 * 通用标题栏
 */
public class CommonActivityBar extends FrameLayout implements View.OnClickListener {

    private TextView titleView;
    private TextView actionText;
    private final TextView subtitleView;
    private final View dividerView;
    private final ImageView leftIcon;
    private final ImageView rightIcon;
    private final View bottomLine;
    private RelativeLayout rootLayout;

    public View getBackButton() {
        return backButton;
    }

    private View backButton;

    public CommonActivityBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonActivityBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the parent attaches the inflated layout directly, so view is this bar
        // itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_actionbar_view,this);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rootView);

        titleView = (TextView) view.findViewById(R.id.title);
        subtitleView = (TextView) view.findViewById(R.id.subtitle);
        dividerView = view.findViewById(R.id.divider);
        leftIcon = (ImageView) view.findViewById(R.id.leftIcon);
        rightIcon = (ImageView) view.findViewById(R.id.rightIcon);
        bottomLine = view.findViewById(R.id.bottomLine);

        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.CommonActivityBar,defStyleAttr,0);
        Drawable drawable;
        String title;
        boolean showBackBtn;
        int type;
        // Without attributes, the bar gets type 0, no title, no drawable and no back button.
        if (array != null) {
            drawable = array.getDrawable(0);
            title = array.getString(1);
            showBackBtn = array.getBoolean(2,false);
            type = array.getInteger(3, 0);
            array.recycle();
        } else {
            type = 0;
            showBackBtn = false;
            drawable = null;
            title = null;
        }
        // With type 1 the default title is hidden and mainTitle takes its place, so
        // getActionButton returns null; any other type leaves mainTitle as the action text.
        if (type == 1) {
            titleView.setVisibility(GONE);
            titleView = (TextView) view.findViewById(R.id.mainTitle);
            titleView.setVisibility(VISIBLE);
        } else {
            actionText = (TextView) view.findViewById(R.id.mainTitle);
        }
        // Title and drawable go to whichever view was chosen above, and setTitle and getTitleView
        // use the same choice.
        titleView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        titleView.setText(title);
        // The back button is shown and handled only when requested, yet getBackButton returns the
        // view even when this flag is off.
        if (showBackBtn) {
            view.findViewById(R.id.backBtn).setVisibility(View.VISIBLE);
            view.findViewById(R.id.backBtn).setOnClickListener(this);
        }
        backButton = view.findViewById(R.id.backBtn);
        initViews();
    }


    private void initViews() {

    }

    /**
     * Returns this so calls can be chained.
     */
    public CommonActivityBar setTitle(String string) {
        titleView.setText(string);
        return this;
    }

    /**
     * Requires the bar's context to be an Activity, since it is cast to one before finish is
     * called.
     */
    public void closeActivity() {
        ((Activity)getContext()).finish();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getActionButton() {
        return actionText;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backBtn:
                closeActivity();
                break;
        }
    }
}
