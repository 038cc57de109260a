/*
 * Records a tapped row as the bank chooser's selection, in both the adapter and the item group.
 */
package com.netease.epay.sdk.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final BankChooserDialog owner;

    ListItemClickListener(BankChooserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Row position is shifted down by one, so position 3 selects item 2 and position 0 gives
        // -1.
        owner.adapter.setSelectedIndex(position - 1);
        owner.itemGroup.selectedIndex = position - 1;
    }
}
