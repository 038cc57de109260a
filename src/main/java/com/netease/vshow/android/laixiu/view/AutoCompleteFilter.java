/*
 * Filter for AutoCompleteAdapter that publishes the adapter's current list as it is; the typed
 * constraint is not used to narrow it.
 */
package com.netease.vshow.android.laixiu.view;

import android.widget.Filter;

import com.netease.vshow.android.laixiu.util.Logger;

import java.util.ArrayList;

class AutoCompleteFilter extends Filter {
    final AutoCompleteAdapter adapter;

    AutoCompleteFilter(AutoCompleteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults result = new FilterResults();

        // Replaces a null list with an empty one so the count below is zero instead of failing.
        if (adapter.items == null) {
            adapter.items = new ArrayList<String>();
        }
        result.values = adapter.items;
        result.count = adapter.items.size();
        return result;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        try {
            // An empty result invalidates the adapter's data, any other count signals a change,
            // and anything thrown by observers is logged rather than passed on.
            if (results.count > 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetInvalidated();
            }
        } catch (Exception e) {
            Logger.logErrorMessage("", e);
        }
    }
}
