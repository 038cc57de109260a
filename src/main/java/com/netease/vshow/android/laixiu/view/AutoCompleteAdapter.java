/*
 * Supplies suggestion rows for the AutoComplete view from a plain list of strings, one TextView
 * per entry. The list field is package-visible because AutoCompleteFilter reads it and may replace
 * it, and filtering then only notifies this adapter of a change. A single filter instance is
 * created on first request and reused after that.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.netease.vshow.android.R;

import java.util.ArrayList;
import java.util.List;

class AutoCompleteAdapter extends BaseAdapter implements Filterable {
    final AutoComplete autoComplete;
    private final Context context;
    /**
     * Shared with AutoCompleteFilter; getCount and getItem tolerate null, reporting zero rows and
     * no item.
     */
    List<String> items;
    private AutoCompleteFilter filter;

    public AutoCompleteAdapter(AutoComplete autoComplete, Context ctx) {
        this.autoComplete = autoComplete;
        context = ctx;
        items = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new AutoCompleteFilter(this);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an entry's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(AutoCompleteAdapter.this.autoComplete.getContext());
            view = (TextView) inflater.inflate(R.layout.search_spinner_item, null).findViewById(R.id.tv_title);
            view.setTextColor(Color.BLACK);
            view.setTextSize(15);
        } else {
            view = (TextView) convertView;
        }
        view.setText(items.get(position));
        // These run for new and recycled rows alike, so every row ends up gray at size 12 whatever
        // the inflation branch set.
        view.setTextColor(AutoCompleteAdapter.this.autoComplete.getResources().getColor(R.color.member_text_gray));
        view.setTextSize(12);
        return view;
    }
}
