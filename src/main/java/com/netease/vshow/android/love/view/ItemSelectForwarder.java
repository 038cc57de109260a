/*
 * Forwards a row click from the popup's list to its ItemPickListener together with the popup's
 * selectedIndex, then closes the popup.
 */
package com.netease.vshow.android.love.view;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectForwarder implements AdapterView.OnItemClickListener {
    
    final ItemSelectPopup popup;

    ItemSelectForwarder(ItemSelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        // With no listener set the click is ignored and the popup stays open.
        if (popup.itemClickListener != null) {
            popup.itemClickListener.onItemPicked(popup.selectedIndex, parent, view, position, id);
            popup.dismiss();
        }
    }
}
