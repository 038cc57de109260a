/*
 * Feeds the popup's string items to its list, one inflated row per item with HTML escapes decoded.
 * Counts and items are read from the popup's current items list on each call, so replacing that
 * list changes what the adapter reports.
 */
package com.netease.vshow.android.love.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.StringUtils;

class ItemSelectAdapter extends BaseAdapter {

    final ItemSelectPopup popup;

    ItemSelectAdapter(ItemSelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public int getCount() {
        return this.popup.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.popup.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A row is inflated only when no recycled view is offered.
        if (v == null) {
            v = LayoutInflater.from(this.popup.context).inflate(R.layout.love_item_view_roomentrace, null);
        }
        TextView textView = (TextView) v.findViewById(R.id.text);

        // A position past the end yields an empty row instead of an out-of-range lookup.
        if (position >= this.popup.items.size()) {
            textView.setText("");
        } else {
            textView.setText("" + StringUtils.unescapeHtml(this.popup.items.get(position)));
        }

        return v;
    }
}
