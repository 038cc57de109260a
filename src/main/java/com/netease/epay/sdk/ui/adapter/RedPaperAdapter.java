/*
 * Shows red packets first and vouchers after them in one list. Positions below Hongbao.getCount()
 * index red packets, and the rest index PayData.cardSettings.vouchers shifted by that count.
 */
package com.netease.epay.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.discount.Hongbao;
import com.netease.epay.sdk.discount.Voucher;

/**
 * 红包在前、抵用券在后的列表，数据取自 PayData.cardSettings
 */
public class RedPaperAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return Hongbao.getCount() + Voucher.getVoucherCount();
    }

    @Override
    public Object getItem(int position) {
        int hongbaoCount = Hongbao.getCount();
        // e.g. with 2 red packets and 3 vouchers, position 3 maps to voucher index 1.
        return position < hongbaoCount ? Hongbao.getHongbao(position)
                : PayData.cardSettings.vouchers.get(position - hongbaoCount);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.epaysdk_item_redpaper, parent, false);
        // Every row is drawn through Hongbao's name, amount, message, deadline and marked fields,
        // and marked decides the check.
        Hongbao item = (Hongbao) getItem(position);
        ((TextView) view.findViewById(R.id.tvPayMethodCardTitle)).setText(item.name + " ￥" + item.amount);
        ((TextView) view.findViewById(R.id.tvPayMethodCardMsg)).setText(item.message + " " + item.deadline);
        view.findViewById(R.id.iv_paymentitem_checked).setVisibility(item.marked ? View.VISIBLE : View.GONE);
        return view;
    }
}
