/*
 * Lists payment sources for the current order and records the choice in
 * PayState.selectedCardIndex. If PayData.cardList is still null, onCreateView starts a
 * DensityUtils request and returns the bare layout with no amount or list. Otherwise it shows the
 * amount and a list whose row 0 is balance and whose row n is card n-1. A tap on a usable row
 * stores the index and asks PayingActivity to continue through startPayFlow. The close icon posts
 * a BusinessExitEvent with code "-100".
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.event.BusinessExitEvent;
import com.netease.epay.sdk.net.DensityUtils;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.activity.PayingActivity;
import com.netease.epay.sdk.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 支付方式选择页：第一行是账户余额（下标 -1），其后是快捷卡（下标 0..n-1）。
 * 支付方式还没加载时先请求；选中后回到 PayingActivity 的流程，由它打开验证页。
 */
public class PayChooserFragment extends RiskDialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    public static PayChooserFragment newInstance() {
        return new PayChooserFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_pay_selector, null);
        view.findViewById(R.id.iv_frag_close_c).setOnClickListener(this);
        // Only a null list triggers the request; an empty list still builds the page with just the
        // balance row.
        if (PayData.cardList == null) {
            new DensityUtils((BaseActivity) getActivity()).request();
            return view;
        }
        ((TextView) view.findViewById(R.id.tv_paymethod_order_amount)).setText("￥" + PayData.orderAmountText);
        ListView list = (ListView) view.findViewById(R.id.lv_payments_list);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One extra row for balance: with 3 cards the list has 4 rows.
                return BankCard.getCount() + 1;
            }

            @Override
            public Object getItem(int position) {
                // Row 0 has no card object, so getItem returns null for it.
                return position == 0 ? null : BankCard.getCard(position - 1);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(R.layout.epaysdk_item_paymensts, parent, false);
                // Maps row position to card index. Position 0 gives -1 (balance), and position 2
                // gives card 1.
                int index = position - 1;
                ((TextView) item.findViewById(R.id.tvPayMethodCardTitle))
                        .setText(index < 0 ? "账户余额" : BankCard.getCardTitle(index) + " " + BankCard.getCardSubtitle(index));
                ((TextView) item.findViewById(R.id.tvPayMethodCardMsg))
                        .setText(index < 0 ? "" : BankCard.getCardNote(index));
                // The tick compares against the stored index, so -1 marks balance as chosen. It
                // refreshes only when rows are rebound.
                item.findViewById(R.id.iv_paymentitem_checked)
                        .setVisibility(index == PayState.selectedCardIndex ? View.VISIBLE : View.GONE);
                return item;
            }
        });
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - 1;
        // Balance (-1) skips the usability check. An unusable card shows its note and leaves the
        // previous selection unchanged.
        if (index >= 0 && !BankCard.isUsable(index)) {
            ToastUtil.show(getActivity(), BankCard.getCardNote(index));
            return;
        }
        PayState.selectedCardIndex = index;
        // In any other host activity the index is stored but the flow does not advance.
        if (getActivity() instanceof PayingActivity) {
            ((PayingActivity) getActivity()).startPayFlow();
        }
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new BusinessExitEvent("-100", "用户手动退出该业务"));
    }
}
