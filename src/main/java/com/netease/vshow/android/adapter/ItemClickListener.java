/*
 * Forwards a click on a FindAdapter row to handleItemClick, using the position captured when that
 * row was last bound.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    ItemClickListener(FindAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final FindAdapter adapter;
    final int position;

    @Override
    public void onClick(View v) {
        adapter.handleItemClick(position);
    }

}
