package com.netease.epay.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.discount.BankCard;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包的银行卡列表：每行银行名和卡类型、尾号
 */
public class BankCardListAdapter extends BaseAdapter {

    private final Context context;
    private List cards;

    public BankCardListAdapter(Context context, List cards) {
        this.context = context;
        setData(cards);
    }

    public void setData(List cards) {
        this.cards = cards == null ? new ArrayList() : cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.epaysdk_item_wallet_bankcard, parent, false);
        BankCard card = (BankCard) cards.get(position);
        ((TextView) view.findViewById(R.id.tvPayMethodCardTitle)).setText(card.bankName);
        ((TextView) view.findViewById(R.id.tvPayMethodCardMsg)).setText(BankCard.getTypeDesc(card.cardType) + " 尾号" + card.cardTail);
        view.findViewById(R.id.iv_paymentitem_checked).setVisibility(View.GONE);
        return view;
    }
}
