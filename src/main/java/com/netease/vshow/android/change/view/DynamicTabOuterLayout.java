/*
 * Tab strip built on AbstractTabLayout. Once inflated, it passes three tab ids and an indicator id
 * to initTabs, and it styles each tab's text through styleTab when selection changes.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import com.netease.vshow.android.R;

public class DynamicTabOuterLayout extends AbstractTabLayout {
    protected final float tabTextSize = 14.0F;
    protected final float tabSelectedTextSize = 14.0F;
    /**
     * Tab order; initTabs receives the ids in this order.
     */
    private final int[] tabIds = new int[] { R.id.dynamic_tab_outer_follow, R.id.dynamic_tab_outer_video,
            R.id.dynamic_tab_outer_change_outer };

    public DynamicTabOuterLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        Resources resources = getResources();

        // Normal and selected colours come from the same resource, so tab colour looks the same
        // whether or not a tab is selected.
        this.normalColor = resources.getColor(R.color.pink_normal);
        this.selectedColor = resources.getColor(R.color.pink_normal);
        setNormalColor(this.normalColor);
        setSelectedColor(this.selectedColor);
    }

    /**
     * 根据选中状态设置标签文字的大小、颜色和粗细
     */
    @Override
    public void styleTab(TextView paramTextView, boolean paramBoolean) {
        // The size is 14 in both states and bold stays off, so only the colour field differs
        // between the branches.
        if (paramBoolean) {
            paramTextView.setTextSize(tabTextSize);
            paramTextView.setTextColor(this.selectedColor);
            paramTextView.getPaint().setFakeBoldText(false);

        } else {
            paramTextView.setTextSize(tabSelectedTextSize);
            paramTextView.setTextColor(this.normalColor);
            paramTextView.getPaint().setFakeBoldText(false);

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initTabs(R.id.dynamic_top_tab_indicator, this.tabIds);
    }
}
