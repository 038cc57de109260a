/*
 * Base class for a tab strip that styles a set of TextView tabs and slides a shared indicator view
 * beneath the selected one. initTabs must be called first: it collects the tabs, tags each with
 * its index and marks tab 0 selected. A tab click only reports its index to the
 * IndexChangeListener. The highlight and indicator change only when selectTab or selectTabSmooth
 * is called, so the listener is expected to call one of them back. currentIndex records the last
 * selected tab so selectTab can restyle it as unselected.
 */
package com.netease.vshow.android.change.view;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTabLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Selected and unselected sizes are equal, so selection shows only through color and fake
     * bold.
     */
    protected final float selectedTextSize = 16; //选中文字大小
    protected final float unselectedTextSize = 16; //没选中文字大小
    protected int selectedColor; //选中的色值
    protected int normalColor; //没选中的色值
    protected final long animationDuration = 300L; //动画时间

    protected ObjectAnimator indicatorAnimator; //动画
    protected IndexChangeListener listener; //监听器
    protected int currentIndex = 0; //当前Tab
    private View indicator; //指示线
    /**
     * Filled by initTabs in the order of the ids passed, so a tab's position here equals the index
     * stored in its R.id.tag_index tag.
     */
    private List<TextView> tabViews = new ArrayList<TextView>(0);

    public AbstractTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        normalColor = res.getColor(R.color.tab_normal);
        selectedColor = res.getColor(R.color.tab_pressed);
    }

    /**
     * 移动指示线
     *
     * @param targetView 移动到的目标View
     * @param animated    是否带动画
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void moveIndicator(View targetView, boolean animated) {
        if (indicator.getVisibility() == VISIBLE) {
            // The offset is measured from the indicator's laid-out left edge, not its current
            // translation, so a tab at left 240 with the indicator at left 0 gives translationX
            // 240, wherever it was slid before.
            float offSet = targetView.getLeft() - indicator.getLeft();
            // A running animation is cancelled first so two animators never drive translationX at
            // once.
            if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
                indicatorAnimator.cancel();
            }
            if (offSet != indicator.getTranslationX()) {
                if (animated) {
                    animateIndicator(indicator, offSet);
                } else {
                    indicator.setTranslationX(offSet);
                }
            }
        }
    }


    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    /**
     * 选中Tab
     *
     * @param index    被选中的tab的坐标
     * @param animated 是否有动画
     */
    public void selectTab(int index, boolean animated) {
        // The old tab is unstyled before the new one is styled, so selecting the current index
        // leaves it selected.
        styleTab(tabViews.get(currentIndex), false);
        TextView tab = tabViews.get(index);
        styleTab(tab, true);
        moveIndicator(tab, animated);
        currentIndex = index;
    }

    public void initTabs(int indicatorId, int[] tabIds) {
        indicator = findViewById(indicatorId);
        for (int i = 0; i < tabIds.length; i++) {
            TextView tabView = (TextView) findViewById(tabIds[i]);
            styleTab(tabView, false);
            tabViews.add(tabView);
            tabView.setTag(R.id.tag_index, i);
            tabView.setOnClickListener(this);
        }
        // The indicator isn't moved here; it stays at its laid-out position until selectTab is
        // called.
        styleTab(tabViews.get(0), true);
    }

    /**
     * 用属性动画实现的移动动画
     *
     * @param targetView 操作的view
     * @param offLeft    移动距离
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void animateIndicator(View targetView, float offLeft) {
        // Animates from the present translation, so a selection made mid-slide continues from
        // where the indicator is.
        indicatorAnimator = ObjectAnimator.ofFloat(targetView, "translationX", targetView.getTranslationX(),
                offLeft);
        indicatorAnimator.setDuration(animationDuration);
        indicatorAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        indicatorAnimator.start();
    }

    /**
     * 设置Tab样式
     */
    public void styleTab(TextView tab, boolean isSelected) {

        if (isSelected) {
            tab.setTextSize(selectedTextSize);
            tab.setTextColor(selectedColor);
            tab.getPaint().setFakeBoldText(true);
        } else {
            tab.setTextSize(unselectedTextSize);
            tab.setTextColor(normalColor);
            tab.getPaint().setFakeBoldText(false);
        }
    }

    public void setTabSelectListener(IndexChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void selectTabSmooth(int index) {
        selectTab(index, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Consuming every event while disabled keeps touches from reaching the tabs, so their
        // clicks are ignored.
        if (!isEnabled()) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onIndexChanged((Integer) v.getTag(R.id.tag_index));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
