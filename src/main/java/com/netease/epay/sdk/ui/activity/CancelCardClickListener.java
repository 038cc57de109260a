/*
 * Click handler that asks for confirmation before a bank card is unbound. It shows a
 * TwoButtonMessageFragment built from the card's info, the question "Confirm unbinding this bank
 * card?" and the key "cancelCard_confirm"; nothing is unbound here, only the dialog opens.
 */
package com.netease.epay.sdk.ui.activity;

import android.view.View;

import com.netease.epay.sdk.ui.dialog.TwoButtonMessageFragment;

class CancelCardClickListener implements View.OnClickListener {

    final WalletBankCardDetailActivity activity;

    CancelCardClickListener(WalletBankCardDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        TwoButtonMessageFragment fragment = TwoButtonMessageFragment.newInstance(activity.bankCard.getCardInfo(), "是否确定解绑该银行卡？", "cancelCard_confirm");
        fragment.show(activity.getSupportFragmentManager(), "cancel_card");
    }
}
