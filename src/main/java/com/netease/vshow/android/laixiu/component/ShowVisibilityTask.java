/*
 * Runnable that shows the functions handler view and removes the hide-handle view from layout, so
 * posting it swaps the two controls later.
 */
package com.netease.vshow.android.laixiu.component;

import android.view.View;

import com.netease.vshow.android.R;

class ShowVisibilityTask implements Runnable {
    final LiveFunctionsComponent component;

    ShowVisibilityTask(LiveFunctionsComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        component.findViewById(R.id.watchlive_functions_handler).setVisibility(View.VISIBLE);
        component.findViewById(R.id.watchlive_functions_hidehandle).setVisibility(View.GONE);
    }
}
