/*
 * Removes a hidden gift view from the component's container and from its tracked views list; a
 * null or visible view is left alone.
 */
package com.netease.vshow.android.love.view;

import android.view.View;

class GiftViewRemover implements Runnable {


    final GiftAnimationListener owner;
    final View view;

    GiftViewRemover(GiftAnimationListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            // A view made visible again after hiding is still in use, so it is kept.
            if (this.view == null
                    || this.view.getVisibility() == View.VISIBLE) {
                return;
            }

            this.owner.component.container.removeView(this.view);
            // Locks the views list so the check and removal happen as one step for any code that
            // also locks it.
            synchronized (this.owner.component.views) {
                if (this.owner.component.views.contains(this.view)) {
                    this.owner.component.views.remove(this.view);
                }
            }

        } catch (Exception e) {
            // Failures are printed and swallowed so the posted task never throws.
            e.printStackTrace();
        }
    }
}
