/*
 * Holds no list of its own and reads cards through BankCard's static accessors, so each redraw
 * reflects the shared card data. The checked row follows PayState.selectedCardIndex, so the list
 * must be redrawn after that value changes. Rows whose card is not usable are shown disabled with
 * the card's note.
 */
package com.netease.epay.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.discount.BankCard;

/**
 * 充值/提现可选的快捷卡（PayData.cardList），当前选中的卡打勾，不可用的卡显示说明
 */
public class DepositCardAdapter extends BaseAdapter {

    private final Context context;

    public DepositCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return BankCard.getCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns whatever BankCard.getCard gives for that position in the shared list.
        return BankCard.getCard(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.epaysdk_item_paymensts, parent, false);
        ((TextView) view.findViewById(R.id.tvPayMethodCardTitle))
                .setText(BankCard.getCardTitle(position) + " " + BankCard.getCardSubtitle(position));
        ((TextView) view.findViewById(R.id.tvPayMethodCardMsg)).setText(BankCard.getCardNote(position));
        // Only the row equal to the shared selected index is checked, so a value matching no row
        // checks nothing.
        view.findViewById(R.id.iv_paymentitem_checked)
                .setVisibility(position == PayState.selectedCardIndex ? View.VISIBLE : View.GONE);
        // Disables the row view when BankCard.isUsable is false for that position.
        view.setEnabled(BankCard.isUsable(position));
        return view;
    }
}
