/*
 * On a suggestion click, moves focus from the AutoComplete to the nearest focusable view below it;
 * the clicked row itself is not read.
 */
package com.netease.vshow.android.laixiu.view;

import android.view.View;
import android.widget.AdapterView;

class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {
    final AutoComplete autoComplete;

    AutoCompleteItemClickListener(AutoComplete autoComplete) {
        this.autoComplete = autoComplete;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        View checkPlayView = autoComplete.focusSearch(View.FOCUS_DOWN);
        // With no focusable view below, focus stays where it is.
        if (checkPlayView != null) {
            checkPlayView.requestFocus();
        }
    }
}
