/*
 * Lists income records, each showing a date, the weekday derived from it, a "+" amount with a
 * currency unit, and a divider under every row except the last. Rows are recycled through a
 * MineIncomeViewHolder stored as the view's tag.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.laixiu.R;
import com.netease.vshow.android.laixiu.entity.MineIncomeRecordItem;
import com.netease.vshow.android.utils.DateUtils;

import java.util.ArrayList;

public class MineIncomeRecordAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<MineIncomeRecordItem> items;

    public MineIncomeRecordAdapter(Context context) {
        items = new ArrayList<MineIncomeRecordItem>(0);
        this.context = context;
    }

    /**
     * Keeps the given list by reference, so the caller's later changes show on the next refresh. A
     * null list makes getCount return 0.
     */
    public void setItems(ArrayList<MineIncomeRecordItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Adds only items not already present by equals, then refreshes the list.
     */
    public void addItems(ArrayList<MineIncomeRecordItem> items) {

        for (MineIncomeRecordItem item : items) {
            if (!this.items.contains(item)) {
                this.items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mine_detail_item, null);
            MineIncomeViewHolder holder = new MineIncomeViewHolder(this);
            // The holder is built only on first inflation. Recycled views reuse the one stored in
            // their tag.
            holder.dateText = (TextView) convertView
                    .findViewById(R.id.tv_income_payment_date);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.tv_income_payment_time);
            holder.cashText = (TextView) convertView
                    .findViewById(R.id.tv_income_payment_cash);
            holder.divider = (ImageView) convertView
                    .findViewById(R.id.iv_income_payment_divider);
            convertView.setTag(holder);
        }
        
        MineIncomeViewHolder holder = (MineIncomeViewHolder) convertView.getTag();
        MineIncomeRecordItem item = items.get(position);
        holder.dateText.setText(item.getDate());
        // The time label shows the weekday computed from the same date string, not a clock time.
        holder.timeText.setText(DateUtils.getWeekdayFromString(item.getDate()));
        // For a cash value of 20 the label reads "+20" followed by the unit string.
        holder.cashText.setText("+" + item.getCash() + context.getResources().getString(R.string.yuan));
        // The divider is hidden under the last row only. It must be set both ways because recycled
        // rows keep the previous state.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
