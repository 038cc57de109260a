/*
 * Every flat-position call from the list (count, item, view type, enabled, view, click) goes
 * through locate, which walks the sections in order each time, so subclasses only answer
 * per-section questions. A header is counted only where hasSectionHeaderView says so. Header view
 * types come first, and all rows share the single type after them.
 */
package com.netease.vshow.android.lib.headerlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * A list adapter made of sections: each section has an optional header row and its own rows. Subclasses give
 * the section and row counts and views; positions of the flat list are mapped to (section, row) here.
 */
public abstract class SectionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public abstract int numberOfSections();

    public abstract int numberOfRows(int section);

    public abstract View getRowView(int section, int row, View convertView, ViewGroup parent);

    public abstract Object getRowItem(int section, int row);

    public boolean hasSectionHeaderView(int section) {
        return false;
    }

    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        return null;
    }

    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    public int getSectionHeaderItemViewType(int section) {
        return 0;
    }

    public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
    }

    /** {section, row} of a flat position; row -1 is the section's header. */
    private int[] locate(int position) {
        int sections = numberOfSections();
        for (int s = 0; s < sections; s++) {
            if (hasSectionHeaderView(s)) {
                if (position == 0) {
                    return new int[] {s, -1};
                }
                position--;
            }
            int rows = numberOfRows(s);
            if (position < rows) {
                return new int[] {s, position};
            }
            position -= rows;
        }
        return new int[] {-1, -1};
    }

    @Override
    public int getCount() {
        int count = 0;
        // Summed again on each call; it must agree with locate, which counts the same headers and
        // rows.
        for (int s = 0; s < numberOfSections(); s++) {
            count += (hasSectionHeaderView(s) ? 1 : 0) + numberOfRows(s);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[0] < 0 || at[1] < 0 ? null : getRowItem(at[0], at[1]);
    }

    @Override
    public int getViewTypeCount() {
        // Header types take 0 to getSectionHeaderViewTypeCount() - 1 and every row takes the next
        // number, so a header type must stay below that count.
        return getSectionHeaderViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? getSectionHeaderItemViewType(at[0]) : getSectionHeaderViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are disabled, so the list treats them as not clickable and they never reach
        // onRowItemClick.
        return locate(position)[1] >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return at[1] < 0 ? getSectionHeaderView(at[0], convertView, parent) : getRowView(at[0], at[1], convertView, parent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int[] at = locate(position);
        if (at[0] >= 0 && at[1] >= 0) {
            onRowItemClick(parent, view, at[0], at[1], id);
        }
    }
}
