/*
 * Click listener for the search screen that calls loadData only when the loading flag is clear, so
 * taps made during a load are ignored.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class LoadDataClickListener implements View.OnClickListener {

    final ChatSearchActivity activity;

    LoadDataClickListener(ChatSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.loading) {
            activity.loadData();
        }
    }
}
