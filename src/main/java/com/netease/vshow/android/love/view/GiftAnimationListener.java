/*
 * Reacts to a gift view's show and hide events: showing needs nothing, and hiding schedules the
 * view's removal five seconds later on the component's handler.
 */
package com.netease.vshow.android.love.view;

import android.view.View;

import com.netease.vshow.android.love.observer.ViewListener;

public class GiftAnimationListener implements ViewListener {

    final LoveGiftAnimationComponent component;

    public GiftAnimationListener(LoveGiftAnimationComponent component) {
        this.component = component;
    }

    @Override
    public void onShow(View v) {
    }

    @Override
    public void onHide(View v) {
        // The delay lets the remover recheck visibility, so a view shown again meanwhile is kept.
        this.component.handler.postDelayed(new GiftViewRemover(this, v), 5000L);
    }
}
