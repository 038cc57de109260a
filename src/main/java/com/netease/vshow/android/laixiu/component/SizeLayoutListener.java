/*
 * On each global layout, copies the component's width and height into offsetX and offsetY, which
 * GiftAnimationCallback uses to size and place gift views. The listener stays registered while
 * either value is 0.
 */
package com.netease.vshow.android.laixiu.component;

import android.view.ViewTreeObserver;

/**
 * 记录组件宽高，取得后移除监听
 */
class SizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LiveGiftAnimationComponent component ;

    SizeLayoutListener(LiveGiftAnimationComponent component) {
        this.component = component;
    }

    @Override
    public void onGlobalLayout() {
        component.offsetX = component.getWidth();
        component.offsetY = component.getHeight();

        if(component.offsetX != 0 && component.offsetY != 0) {
            component.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
