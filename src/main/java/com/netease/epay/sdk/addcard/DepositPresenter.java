/*
 * Fills the charge screen from the shared card list and the PayState selection index, and checks
 * the entered amount before moving to payment. showLoading draws the title and the current card,
 * showStep applies a tap in the card popup, hideLoading opens that popup, and showError parses and
 * checks the amount. A valid amount is stored in PayData.chargeAmount before
 * NavigationUtil.goChargePay is called.
 */
package com.netease.epay.sdk.addcard;

import android.app.Activity;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.ui.activity.DepositWithdrawActivity;
import com.netease.epay.sdk.ui.activity.ForgetPwdCallback;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.SdkUtils;
import com.netease.epay.sdk.util.ToastUtil;

import java.math.BigDecimal;

/**
 * Drives the charge screen of DepositWithdrawActivity, where the ForgetPwdCallback methods are
 * reused for card display, card selection and amount checking.
 */
public class DepositPresenter implements ForgetPwdCallback {
    private DepositWithdrawActivity activity;

    public DepositPresenter(DepositWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLoading() {
        activity.setTitleAndHint("充值", PayData.cardTitle, "请输入充值金额(元)");

        // A negative index means no card is chosen yet, so the bank info area is filled with empty
        // strings instead of card data.
        if (PayState.selectedCardIndex < 0) {
            activity.updateBankInfo("", "", "","");
        } else {
            activity.updateBankInfo(BankCard.getCardTitle(PayState.selectedCardIndex), BankCard.getCardSubtitle(PayState.selectedCardIndex)
                    , BankCard.getCardLabel(PayState.selectedCardIndex), BankCard.getCardNote(PayState.selectedCardIndex));
        }
    }

    @Override
    public void showStep(int step) {
        // positions at or past the card count select adding a new card
        if (step >= BankCard.getCardCount()) {
            // For example, with 3 cards a tap on step 3 opens the add-card flow and closes the
            // popup without changing the selection.
            NavigationUtil.goAddCard(activity);
            activity.dismissCardPopup();
        } else {
            // Taps on an unusable card are ignored: the selection stays as it was and the popup
            // stays open.
            if (BankCard.isCardUsable(step)) {
                PayState.selectedCardIndex = step;

                activity.updateBankInfo(BankCard.getCardTitle(step), BankCard.getCardSubtitle(step)
                        , BankCard.getCardLabel(step), BankCard.getCardNote(step));
                activity.dismissCardPopup();
            }
        }
    }

    @Override
    public void showError(String chargeAmountStr) {
        try {
            // BigDecimal keeps the typed decimals exactly. Text such as "12a" or an empty string
            // throws NumberFormatException, and the user then sees only a toast.
            BigDecimal chargeMoney = new BigDecimal(chargeAmountStr);
            // Zero and negative amounts are rejected first, so the limit checks below only ever
            // see a positive amount.
            if (chargeMoney.compareTo(new BigDecimal("0.00")) <= 0) {
                activity.showMessageDialog("INPUT_ERROR", "充值金额须大于零，请重新输入充值金额");
            } else if (chargeMoney.compareTo(BankCard.getSingleLimit(PayState.selectedCardIndex)) > 0) {
                activity.showMessageDialog("INPUT_ERROR", "已超该卡单笔充值限额（" + BankCard.getSingleLimit(PayState.selectedCardIndex) + "元），请尝试使用其他银行卡支付或重新输入充值金额");
            } else if (chargeMoney.compareTo(BankCard.getDailyLimit(PayState.selectedCardIndex)) > 0) {
                activity.showMessageDialog("INPUT_ERROR", "已超该卡单日充值限额（" + BankCard.getDailyLimit(PayState.selectedCardIndex) + "元），请尝试使用其他银行卡支付或重新输入充值金额");
            } else {
                // Stored as a fresh value added to zero rather than by assigning the parsed amount
                // directly, so the result is a new BigDecimal built from the entered amount.
                PayData.chargeAmount = new BigDecimal("0.00");
                PayData.chargeAmount = PayData.chargeAmount.add(chargeMoney);
                NavigationUtil.goChargePay(activity);
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            ToastUtil.show(activity, "请输入正确的金额");
        }
    }

    @Override
    public void hideLoading() {
        activity.showCardChooser();
    }

    @Override
    public void onFinish() {
        // The cast to Activity is needed for SdkUtils.finishPage, which closes the charge page.
        SdkUtils.finishPage((Activity) activity);
    }
}
