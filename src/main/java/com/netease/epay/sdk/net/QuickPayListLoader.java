/*
 * Loads the quick-pay card list for the current charge or withdraw page, then opens the
 * deposit/withdraw screen. loadQuickPayList picks the endpoint from PayState.currentPage. The
 * listener parses the reply into PayData and then calls openDepositWithdraw or showResponseError.
 * The loader shares PayState with the rest of the SDK: the constructor copies currentPage into
 * currentStep, and openDepositWithdraw sets selectedCardIndex.
 */
package com.netease.epay.sdk.net;

import android.content.Intent;
import android.text.TextUtils;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.ui.activity.AccountDetailActivity;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.activity.DepositWithdrawActivity;
import com.netease.epay.sdk.ui.dialog.ErrorDialog;
import com.netease.epay.sdk.util.SdkUtils;

public class QuickPayListLoader {

    private IOnResponseListener listener;

    BaseActivity activity;

    /**
     * Card to preselect; null when the one-argument constructor is used.
     */
    private String cardId;

    public QuickPayListLoader(BaseActivity activity) {
        listener = new QuickPayListListener(this);
        PayState.currentStep = PayState.currentPage;
        this.activity = activity;
    }

    public QuickPayListLoader(BaseActivity activity, String cardId) {
        this(activity);
        this.cardId = cardId;
    }

    /**
     * 展示错误信息
     *
     * @param response 包含错误信息的response
     */
    final void showResponseError(WithdrawInfoResponse response) {
        // These four codes show an ErrorDialog and keep the screen open; any other code ends the
        // flow with the error.
        if ("040012".equals(response.retcode) || "040018".equals(response.retcode)
                || "080003".equals(response.retcode) || "060023".equals(response.retcode)) {
            SdkUtils.replaceFragment(
                    ErrorDialog.newInstance(response.retcode, response.retdesc),
                    "onlyMsg", activity);
        } else {
            SdkUtils.finishWithError(activity, response.retcode,
                    response.retdesc);
        }
    }


    final void openDepositWithdraw() {
        // -1 means no card is selected, and it stays -1 when there are no cards.
        PayState.selectedCardIndex = -1;
        if (BankCard.hasCards()) {
            // Defaults to the first card, and a card whose id matches cardId overrides it. With
            // ids A, B, C and cardId "B" the index becomes 1; an id not in the list keeps 0.
            PayState.selectedCardIndex = 0;

            if (!TextUtils.isEmpty(cardId)) {
                for (int i = 0; i < BankCard.getCount(); i++) {
                    if (cardId.equals(BankCard.getCardId(i))) {
                        PayState.selectedCardIndex = i;
                        break;
                    }
                }
            }

            // If the chosen card is unusable, the selection falls back to -1 instead of trying
            // another card.
            if (!BankCard.isUsable(PayState.selectedCardIndex))
                PayState.selectedCardIndex = -1;

        }

        Intent intent = new Intent(activity,
                DepositWithdrawActivity.class);
        // CLEAR_TOP closes the activities above a running DepositWithdrawActivity in the task
        // instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // 从账户详情页进入时不finish
        if (!(activity instanceof AccountDetailActivity)) {
            activity.finish();
        }

    }


    public void loadQuickPayList() {
        BaseRequest request = new BaseRequest(true, true);
        // Pages other than 2 or 3 leave the url empty, and the request is still started with it.
        String url="";
        if (PayState.currentPage == 2) {
            url = "get_charge_quickPay_list.htm";

        } else if (PayState.currentPage == 3) {
            url = "get_withdraw_quickPay_list.htm";

        }

        // The listener needs the activity set before the request starts, because its callbacks
        // dismiss loading and open screens on it.
        listener.setActivity(activity);
        request.startRequest(url, listener);
    }

}
