/*
 * Search button handler that submits the typed text to the activity and then hides the soft
 * keyboard for the input field.
 */
package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.vshow.android.utils.SystemUtil;

class SearchClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The text is sent exactly as typed, with no trimming here.
        String word = activity.searchInput.getText().toString();
        activity.submitSearch(word);
        SystemUtil.hideSoftInput(activity, activity.searchInput);
    }
}
