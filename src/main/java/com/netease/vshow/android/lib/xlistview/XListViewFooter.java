/*
 * Builds a centered footer row holding one TextView whose text switches between the idle hint and
 * the loading hint through setLoading; both color setters recolor that same TextView.
 */
package com.netease.vshow.android.lib.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The list footer: a hint line that reads "load more" or "loading".
 */
public class XListViewFooter extends LinearLayout {

    final TextView hintView;

    public XListViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp converted to pixels and truncated by the int cast, e.g. density 1.5 gives 18 px
        // and density 0.75 gives 9 px, applied above and below only.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        hintView = new TextView(context);
        hintView.setText("查看更多");
        addView(hintView);
    }

    void setLoading(boolean loading) {
        hintView.setText(loading ? "正在加载..." : "查看更多");
    }

    public void setHintTextColor(int color) {
        hintView.setTextColor(color);
    }

    public void setTextColor(int color) {
        hintView.setTextColor(color);
    }
}
