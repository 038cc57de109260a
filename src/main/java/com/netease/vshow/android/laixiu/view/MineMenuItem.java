/*
 * Menu row that inflates its own layout and then fills the title, a drawable, and icon and arrow
 * visibility from the MineMenuItem styleable attributes. Afterwards, callers set the value text
 * through getValueView and toggle a badge with setBadgeVisible.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

/**
 * [简要描述]:个人菜单项
 *
 */
public class MineMenuItem extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;
    private View arrowView;
    private View badgeView;
    private TextView valueView;

    public MineMenuItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineMenuItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflated with this view as root, so the returned group is this layout and the lookups
        // search its children.
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.mine_menu_item_view, this);
        titleView = (TextView) view.findViewById(R.id.item_title);
        iconView = (ImageView) view.findViewById(R.id.item_icon);
        arrowView = view.findViewById(R.id.item_arrow);
        // The value text uses the load_tip id inside this layout.
        valueView = (TextView) view.findViewById(R.id.load_tip);
        badgeView = view.findViewById(R.id.item_badge);
        Drawable drawable = null;
        String title = null;
        // Defaults when no attribute is given: arrow shown, icon hidden, no title or drawable.
        boolean arrowVisible = true;
        boolean iconVisible = false;

        // Attributes are read by styleable index: 0 is the title, 2 a drawable, 4 icon visibility
        // and 5 arrow visibility.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MineMenuItem, defStyle, 0);
        if (null != array) {
            drawable = array.getDrawable(2);
            title = array.getString(0);
            iconVisible = array.getBoolean(4, false);
            arrowVisible = array.getBoolean(5, true);
            array.recycle();
        }

        // The drawable goes to the left of the title text, not into the icon view.
        if (null != drawable)
            titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        titleView.setText(title);
        // INVISIBLE keeps the space, so the row does not shift when parts are hidden.
        iconView.setVisibility(iconVisible ? VISIBLE : INVISIBLE);
        arrowView.setVisibility(arrowVisible ? VISIBLE : INVISIBLE);
    }

    public TextView getValueView() {
        return valueView;
    }

    public void setBadgeVisible(boolean badgeVisible ) {
        badgeView.setVisibility(badgeVisible ? VISIBLE : INVISIBLE);
    }
}
