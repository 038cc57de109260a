/*
 * Watches DepositWithdrawActivity's amount field and rewrites it in place with setText. It relies
 * on the nested onTextChanged call that setText triggers finding nothing more to change.
 */
package com.netease.epay.sdk.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.epay.sdk.discount.BankCard;

class DepositWithdrawAmountWatcher implements TextWatcher {

    final DepositWithdrawActivity activity;

    DepositWithdrawAmountWatcher(DepositWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 金额最多保留两位小数，首位输入小数点时前面补0；有金额且已选卡时才可点下一步
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // Counts the digits after the dot: for "12.345" that is 6-1-2 = 3 > 2, so the text is
            // cut to indexOf+3 = 5 chars, "12.34", and the cursor moves to the end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                activity.amountInput.setText(s);
                activity.amountInput.setSelection(activity.amountInput.getText().toString().length());
            }
        }
        if (s.length() > 0) {
            if (s.toString().trim().substring(0, 1).equals(".")) {
                // s was reassigned above, so this check sees the already-truncated text; ".5"
                // becomes "0.5", with the cursor placed right after "0.".
                s = "0" + s;
                activity.amountInput.setText(s);
                activity.amountInput.setSelection(2);
            }
        }
        // Reads the field rather than s, so it reflects any rewrite done above.
        if (!activity.amountInput.getText().toString().equals("") && BankCard.hasSelectedCard()) {
            activity.nextButton.setEnabled(true);
        } else {
            activity.nextButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
