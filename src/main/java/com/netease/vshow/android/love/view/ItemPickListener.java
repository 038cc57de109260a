/*
 * Receives a picked row along with the popup's selected index at the time of the pick.
 */
package com.netease.vshow.android.love.view;

import android.view.View;
import android.widget.AdapterView;

public interface ItemPickListener {
    public void onItemPicked(int selectedIndex, AdapterView<?> parent,
                             View view, int position, long id);
}
