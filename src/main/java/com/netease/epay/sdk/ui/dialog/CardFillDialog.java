/*
 * Asks for the full number of the card at PayState.selectedCardIndex, checks that it ends with
 * that card's last four digits, stores it on the card as completeCardNo and then opens password
 * verification. PayState.selectedCardIndex must point at the card before this dialog opens, since
 * both the prompt and the check read it.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.ToastUtil;
import com.netease.epay.sdk.view.ContentWithSpaceEditText;

/**
 * 提现到这张卡前要补全卡号：核对尾号后记下完整卡号，再验证支付密码
 */
public class CardFillDialog extends RiskDialogFragment implements View.OnClickListener {

    private ContentWithSpaceEditText cardInput;

    public static CardFillDialog newInstance() {
        return new CardFillDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_fill_cardnum, null);
        ((TextView) view.findViewById(R.id.tv_fill_info)).setText("请输入" + BankCard.getBankName(PayState.selectedCardIndex)
                + BankCard.getCardTail(PayState.selectedCardIndex) + "的完整卡号");
        cardInput = (ContentWithSpaceEditText) view.findViewById(R.id.et_input_card);
        view.findViewById(R.id.btn_fill_next).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        BankCard card = BankCard.getCard(PayState.selectedCardIndex);
        String cardNo = cardInput.getTextWithoutSpace();
        // Fails when no card exists at that index, when the field's own check fails, or when the
        // ending differs, e.g. tail 1234 with an entry ending 1243.
        if (card == null || cardInput.isInvalid() || !cardNo.endsWith(card.getLastDigits(4))) {
            ToastUtil.show(getActivity(), "卡号与所选银行卡不一致");
            return;
        }
        // Stored on the shared card object so later steps read the full number from it.
        card.completeCardNo = cardNo;
        // Dismisses first, allowing state loss so dismissing still works after state was saved,
        // then starts verification.
        dismissAllowingStateLoss();
        NavigationUtil.startPwdVerify(getActivity());
    }
}
