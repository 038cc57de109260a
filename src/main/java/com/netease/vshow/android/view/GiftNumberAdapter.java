/*
 * List adapter with one row per entry in LiveGiftNumberSendListView's static amounts array; labels
 * supplies each row's price text. Each row view is inflated once and paired with a
 * GiftNumberHolder stored in its tag. Row 0 shows only a zero text, the other rows show an amount
 * and its label, and the last row hides its divider.
 */
package com.netease.vshow.android.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

class GiftNumberAdapter extends BaseAdapter {

    final LiveGiftNumberSendListView listView;

    GiftNumberAdapter(LiveGiftNumberSendListView liveGiftNumberSendListView) {
        super();
        listView = liveGiftNumberSendListView;
    }

    @Override
    public int getCount() {
        // The row count follows amounts alone, so labels may be shorter; getView checks for that.
        return LiveGiftNumberSendListView.amounts.length;
    }

    @Override
    public Object getItem(int position) {
        return LiveGiftNumberSendListView.amounts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftNumberHolder holder;
        // A new row is inflated with a null parent, and its child views are looked up once into a
        // holder kept as the tag. A recycled row reads that holder back instead of searching
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(listView.context).inflate(
                    R.layout.item_live_gift_number_send, null);
            holder = new GiftNumberHolder(listView);
            holder.layout = (LinearLayout) convertView
                    .findViewById(R.id.gift_number_send_item_layout);
            holder.numberText = (TextView) convertView.findViewById(R.id.gift_send_number_text);
            holder.priceText = (TextView) convertView.findViewById(R.id.gift_send_price_text);
            holder.zeroText = (TextView) convertView.findViewById(R.id.gift_send_zero_text);
            holder.divider = convertView.findViewById(R.id.gift_number_send_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (GiftNumberHolder) convertView.getTag();
        }
        if (position >= LiveGiftNumberSendListView.amounts.length) {
            holder.numberText.setText("");
        } else if (position >= LiveGiftNumberSendListView.labels.length) {
            holder.priceText.setText("");
        } else {
            // Row 0 shows only the zero text and hides the number and price layout.
            if (position == 0) {
                holder.layout.setVisibility(View.GONE);
                holder.zeroText.setVisibility(View.VISIBLE);
            } else {
                holder.layout.setVisibility(View.VISIBLE);
                holder.zeroText.setVisibility(View.GONE);
                holder.numberText.setText(LiveGiftNumberSendListView.amounts[position] + "");
                holder.priceText.setText(LiveGiftNumberSendListView.labels[position]);
            }
            // Only the row at amounts.length - 1 loses its divider. With five amounts, row 4 hides
            // it and rows 0 to 3 show it.
            if (position == LiveGiftNumberSendListView.amounts.length - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

}
