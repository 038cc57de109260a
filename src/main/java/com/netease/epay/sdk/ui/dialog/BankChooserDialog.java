/*
 * Lists every card from BankCard's static accessors in a BankCardAdapter and preselects the card
 * whose bankName equals the bankName argument. Row clicks go to ListItemClickListener and
 * title-bar clicks to TitleBarClickListener, and both receive this dialog. The collected data
 * reaches the adapter through AdapterDataListener.onDataLoaded.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.model.CardListData;
import com.netease.epay.sdk.ui.adapter.BankCardAdapter;

/**
 * 选择银行卡：列出 PayData.cardList，传入银行名时为选择模式并预选该行的卡，完成时发 CardSelectedEvent
 */
public class BankChooserDialog extends DialogFragment {

    CardListData itemGroup;
    BankCardAdapter adapter;
    /**
     * True only when a bankName argument was given.
     */
    boolean isSelectMode;

    public static BankChooserDialog newInstance(String bankName) {
        BankChooserDialog dialog = new BankChooserDialog();
        Bundle args = new Bundle();
        args.putString("bankName", bankName);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_choose_card_bank, null);
        // Null when there are no arguments or no bankName in them.
        String bankName = getArguments() == null ? null : getArguments().getString("bankName");
        isSelectMode = bankName != null;
        // Starts with an empty list and is filled later through onDataLoaded.
        adapter = new BankCardAdapter(getActivity(), null);
        ListView list = (ListView) view.findViewById(R.id.lv_banks);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ListItemClickListener(this));
        TitleBarClickListener titleListener = new TitleBarClickListener(this);
        view.findViewById(R.id.btnTitleBack).setOnClickListener(titleListener);
        view.findViewById(R.id.tv_titlebar_done).setOnClickListener(titleListener);

        CardListData data = new CardListData();
        // If several cards share the bank name the last match wins, e.g. matches at 1 and 3 select
        // 3; with no match selectedIndex keeps CardListData's initial value.
        for (int i = 0; i < BankCard.getCount(); i++) {
            BankCard card = BankCard.getCard(i);
            data.items.add(card);
            if (card.bankName.equals(bankName)) {
                data.selectedIndex = i;
            }
        }
        // When PayData.cardList is null, null is passed instead of the collected data.
        new AdapterDataListener(this).onDataLoaded(0, PayData.cardList == null ? null : data);
        return view;
    }
}
