/*
 * Reuses BankCardAdapter with the wallet row layout and no selection: selectedPosition -1 matches
 * no row, and unchecked marks are GONE so they take no space.
 */
package com.netease.epay.sdk.ui.adapter;

import android.content.Context;
import android.view.View;

import com.netease.epay.sdk.R;

import java.util.List;

/**
 * 钱包的银行卡列表：每行银行名和卡类型、尾号，不打勾
 */
public class BankCardListAdapter extends BankCardAdapter {

    public BankCardListAdapter(Context context, List cards) {
        super(context, cards, R.layout.epaysdk_item_wallet_bankcard);
        selectedPosition = -1;
        uncheckedVisibility = View.GONE;
    }

    /**
     * Same as setItems and does not redraw, so callers must call notifyDataSetChanged.
     */
    public void setData(List cards) {
        setItems(cards);
    }
}
