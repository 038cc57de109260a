/*
 * Fills the bank chooser when card data arrives: a loaded CardListData replaces the owner's
 * itemGroup, and its items are handed to the adapter.
 */
package com.netease.epay.sdk.ui.dialog;

import com.netease.epay.sdk.model.CardListData;
import com.netease.epay.sdk.view.OnDataLoadedListener;

class AdapterDataListener implements OnDataLoadedListener {
    final BankChooserDialog owner;

    AdapterDataListener(BankChooserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDataLoaded(int i, Object obj) {
        if (obj != null && obj instanceof CardListData) {
            owner.itemGroup = (CardListData) obj;
            owner.adapter.setItems(owner.itemGroup.items);

            // In select mode the stored selectedIndex is pushed to the adapter; otherwise the list
            // is only refreshed.
            if (owner.isSelectMode) {
                owner.adapter.setSelectedIndex(owner.itemGroup.selectedIndex);
            } else {
                owner.adapter.notifyDataSetChanged();
            }
        }
    }
}
