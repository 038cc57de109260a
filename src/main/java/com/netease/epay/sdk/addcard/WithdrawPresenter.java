/*
 * Runs the withdraw screen through the ForgetPwdCallback methods. showLoading fills in the title,
 * the limits and the selected card. showStep selects a card or opens add-card, showError checks
 * the amount and starts verification, hideLoading opens the card chooser, and onFinish moves to
 * the success screen. State is shared through the static PayData amounts and
 * PayState.selectedCardIndex, which both password callbacks read when they submit.
 */
package com.netease.epay.sdk.addcard;

import android.content.Intent;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.ui.activity.DepositWithdrawActivity;
import com.netease.epay.sdk.ui.activity.ForgetPwdCallback;
import com.netease.epay.sdk.ui.activity.WithdrawSuccActivity;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.ToastUtil;

import java.math.BigDecimal;

public class WithdrawPresenter implements ForgetPwdCallback {
    private DepositWithdrawActivity activity;

    public WithdrawPresenter(DepositWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLoading() {
        // The hint shows realAmount as the single-withdrawal limit and feeAmount as the
        // withdrawable balance. showError checks the amount against these same fields.
        activity.setTitleAndHint(
                "提现",
                "单笔提现限额" + PayData.realAmount + "元；可提现金额" + PayData.feeAmount + "元",
                "提现金额须大于" + PayData.minAmount + "元");
        // A negative index means no card is selected, so the card area is blanked.
        if(PayState.selectedCardIndex<0){
            activity.updateBankInfo("","","","");
        }else{
            activity.updateBankInfo(BankCard.getBankName(PayState.selectedCardIndex), BankCard.getCardTail(PayState.selectedCardIndex),
                    BankCard.getCardTypeDesc(PayState.selectedCardIndex),BankCard.getBankIcon(PayState.selectedCardIndex));
        }
    }

    @Override
    public void showStep(int stepIndex) {
        // Indexes at or beyond the card count mean add-card. For example, with 3 cards, index 3
        // opens add-card and closes the popup.
        if(stepIndex>=BankCard.getCardCount()){
            NavigationUtil.startAddCard(activity);
            activity.dismissCardPopup();
        }else {
            // Tapping an unusable card leaves the popup open and the selection unchanged.
            if (BankCard.isCardUsable(stepIndex)) {
                PayState.selectedCardIndex = stepIndex;
                activity.updateBankInfo(BankCard.getBankName(stepIndex), BankCard.getCardTail(stepIndex),
                        BankCard.getCardTypeDesc(stepIndex),BankCard.getBankIcon(stepIndex));
                activity.dismissCardPopup();
            }
        }

    }

    @Override
    public void showError(String amount) {
        try {
            BigDecimal inputCount = new BigDecimal(amount);
            // Checks run in order and the first failure wins. The amount must be strictly above
            // minAmount, so with a minimum of 1.00, an input of 1.00 is rejected. With 500
            // withdrawable, a 200 limit and an input of 300, the balance check passes and the
            // limit message is shown.
            if (inputCount.compareTo(PayData.minAmount) <= 0) {
                activity.showMessageDialog("INPUT_ERROR", "最小提现金额须大于" + PayData.minAmount + "元，请重新输入提现金额");
            } else if (inputCount.compareTo(PayData.feeAmount) > 0) {
                activity.showMessageDialog("INPUT_ERROR", "可提现金额为" + PayData.feeAmount + "元，请重新输入提现金额");
            } else if (inputCount.compareTo(PayData.realAmount) > 0) {
                activity.showMessageDialog("INPUT_ERROR", "已超单笔提现限额（" + PayData.realAmount + "元），请重新输入提现金额");
            } else {
                // Adding the input to 0.00 gives the larger of the two scales. An input of 5 is
                // stored as 5.00, while 5.123 stays 5.123.
                PayData.chargeAmount = new BigDecimal("0.00");
                PayData.chargeAmount = PayData.chargeAmount.add(inputCount);
                // With no bound card, the amount is stored but no verification starts.
                if (BankCard.hasCard()) {
                    // The selected card decides between the password screen and the fill-card
                    // dialog.
                    if (BankCard.needPayPwd(PayState.selectedCardIndex)) {
                        NavigationUtil.startPwdVerify(activity);
                    } else {
                        activity.showFillCardDialog();
                    }
                }
            }
        } catch (NumberFormatException e) {
            // new BigDecimal throws on non-numeric text such as "abc". The user gets a toast and
            // chargeAmount keeps its previous value.
            e.printStackTrace();
            ToastUtil.show(activity, "请输入正确的金额");
        }
    }

    @Override
    public void hideLoading() {
        activity.showCardChooser();
    }

    @Override
    public void onFinish() {
        // The success screen is started before finish, so it takes this screen's place.
        Intent toWithdrawSuccActivity = new Intent(activity, WithdrawSuccActivity.class);
        activity.startActivity(toWithdrawSuccActivity);
        activity.finish();
    }


}
