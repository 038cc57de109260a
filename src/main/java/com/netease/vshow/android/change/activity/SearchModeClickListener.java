/*
 * Click listener that puts the search screen into search mode. It hides the title bar, marks the
 * search box and field selected, shows the cancel and clear controls, and sets offset to 1. The
 * change happens only while offset is 0, so later clicks do nothing until offset is 0 again.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class SearchModeClickListener implements View.OnClickListener {

    final ChatSearchActivity activity;

    SearchModeClickListener(ChatSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.offset == 0) {
            activity.titleBar.setVisibility(View.GONE);
            activity.searchLayout.setSelected(true);
            activity.searchEdit.setSelected(true);
            activity.cancelView.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.offset = 1;
        }
    }
}
