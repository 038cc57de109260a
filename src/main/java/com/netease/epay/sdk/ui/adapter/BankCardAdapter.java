/*
 * Single-choice list adapter over a raw List of BankCard that draws the bank name, a type-and-tail
 * label and a check mark on the row at selectedPosition. Subclasses pass their own row layout
 * through the package constructor, and that layout must contain the three view ids used in
 * getView. They can also change selectedPosition and uncheckedVisibility. setSelectedIndex redraws
 * the list, while setItems does not.
 */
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
 * 银行卡单选列表：每行银行名、卡类型和尾号，选中行打勾
 */
public class BankCardAdapter extends BaseAdapter {

    private final Context context;
    private final int layout;
    /**
     * Never null: setItems swaps in an empty list for null.
     */
    private List items;
    /**
     * Defaults to 0, so the first row is checked until told otherwise; a value matching no row
     * checks nothing.
     */
    public int selectedPosition = 0;
    /**
     * 未选中行的勾：单选列表占位不显示，钱包列表（BankCardListAdapter）不占位
     */
    int uncheckedVisibility = View.INVISIBLE;

    public BankCardAdapter(Context context, List cards) {
        this(context, cards, R.layout.epaysdk_item_bank_card);
    }

    BankCardAdapter(Context context, List cards, int layout) {
        this.context = context;
        this.layout = layout;
        setItems(cards);
    }

    public void setItems(List cards) {
        // The list is kept as given, not copied, so later changes by the caller show up on the
        // next redraw.
        items = cards == null ? new ArrayList() : cards;
    }

    public void setSelectedIndex(int index) {
        selectedPosition = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedPosition;
    }

    public String getCardLabel(BankCard card) {
        // Type description plus " 尾号" plus the tail, e.g. a debit description with tail 1234 gives
        // that description followed by " 尾号1234".
        return BankCard.getTypeDesc(card.cardType) + " 尾号" + card.cardTail;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false);
        // Every item must be a BankCard, or this cast throws.
        BankCard card = (BankCard) items.get(position);
        ((TextView) view.findViewById(R.id.tvPayMethodCardTitle)).setText(card.bankName);
        ((TextView) view.findViewById(R.id.tvPayMethodCardMsg)).setText(getCardLabel(card));
        // INVISIBLE keeps the mark's space so row text lines up; GONE collapses it.
        view.findViewById(R.id.iv_paymentitem_checked).setVisibility(position == selectedPosition ? View.VISIBLE : uncheckedVisibility);
        return view;
    }
}
