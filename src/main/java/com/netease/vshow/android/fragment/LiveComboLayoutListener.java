/*
 * Reads the combo views' sizes once they are measured, then parks leftNumberView just left of its
 * parent's left edge. Sizes read as 0 before the first layout pass, so the listener keeps firing
 * until comboContainer has a width and then unregisters itself.
 */
package com.netease.vshow.android.fragment;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;

class LiveComboLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LiveComboAnimationFragment fragment;

    LiveComboLayoutListener(LiveComboAnimationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // slideDistance gets the container width, layoutWidth gets the container height, and
        // layoutHeight gets the width of leftNumberView, exactly as assigned here.
        fragment.slideDistance = fragment.comboContainer.getWidth();
        fragment.layoutWidth = fragment.comboContainer.getHeight();
        fragment.layoutHeight = fragment.leftNumberView.getWidth();
        if (fragment.slideDistance != 0 && fragment.layoutHeight != 0) {

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
            // A negative margin equal to the view's own width puts its right edge at the parent's
            // left edge. For example, a width of 48 gives a leftMargin of -48.
            lp.leftMargin = -fragment.layoutHeight;
            lp.topMargin = (int)fragment.roomActivity.getResources().getDimension(R.dimen.qingschermargintop);
            fragment.leftNumberView.setLayoutParams(lp);
        }
        if (fragment.slideDistance != 0) {
            fragment.comboContainer.getViewTreeObserver().removeGlobalOnLayoutListener(fragment.layoutListener);
        }
    }
}
