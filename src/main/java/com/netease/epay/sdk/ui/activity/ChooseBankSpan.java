/*
 * Clickable text span on AddCardFirstActivity that opens a BankChooserDialog for the given bank
 * name and draws itself in SdkConfig.colorPrimary.
 */
package com.netease.epay.sdk.ui.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.netease.epay.sdk.core.SdkConfig;
import com.netease.epay.sdk.ui.dialog.BankChooserDialog;

class ChooseBankSpan extends ClickableSpan {

    final AddCardFirstActivity activity;
    final String bankName;

    ChooseBankSpan(AddCardFirstActivity activity, String bankName) {
        this.activity = activity;
        this.bankName = bankName;
    }

    @Override
    public void onClick(View view) {
        BankChooserDialog dialog = BankChooserDialog.newInstance(bankName);
        dialog.show(activity.getSupportFragmentManager(), "chooseCardBank");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super is not called, so ClickableSpan's default underline and link color are not
        // applied; only the primary color is set.
        ds.setColor(SdkConfig.colorPrimary);
    }

}
