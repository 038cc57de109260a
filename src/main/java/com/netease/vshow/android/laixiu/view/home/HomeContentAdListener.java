/*
 * Forces a refresh of its home content view when the load tips view reports its end, skipping the
 * pending-request check.
 */
package com.netease.vshow.android.laixiu.view.home;

import com.netease.vshow.android.laixiu.view.OnEndListener;

class HomeContentAdListener implements OnEndListener {
    final AbstractHomeContentView view;

    HomeContentAdListener(AbstractHomeContentView abstractHomeContentView) {
        this.view = abstractHomeContentView;
    }

    @Override
    public void onEnd() {
        this.view.refresh(true);
    }
}
