/*
 * Handles the bank chooser's title bar: back closes the chooser, and done posts the chosen card on
 * the EventBus when in select mode, then closes it.
 */
package com.netease.epay.sdk.ui.dialog;

import android.view.View;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.event.CardSelectedEvent;
import com.netease.epay.sdk.discount.BankCard;

import de.greenrobot.event.EventBus;

class TitleBarClickListener implements View.OnClickListener {
    final BankChooserDialog owner;

    TitleBarClickListener(BankChooserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnTitleBack) {
            owner.dismiss();
        } else if (v.getId() == R.id.tv_titlebar_done) {
            // 确认
            if (owner.isSelectMode && owner.itemGroup != null) {
                int index = owner.adapter.getSelectedIndex();
                BankCard selectedCard = null;
                // An index outside the item list, such as the -1 from tapping row 0, posts an
                // event with a null card.
                if (index >= 0 && index < owner.itemGroup.items.size()) {
                    selectedCard = (BankCard) owner.itemGroup.items.get(index);
                }
                EventBus.getDefault().post(new CardSelectedEvent(selectedCard));
            }
            owner.dismiss();
        }
    }
}
