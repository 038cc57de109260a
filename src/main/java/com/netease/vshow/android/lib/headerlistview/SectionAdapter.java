package com.netease.vshow.android.lib.headerlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * A list adapter made of sections: each section has an optional header row and its own rows. Subclasses give
 * the section and row counts and views; positions of the flat list are mapped to (section, row) here.
 */
public abstract class d extends BaseAdapter implements AdapterView.OnItemClickListener {

    /** numberOfSections */
    public abstract int a();

    /** numberOfRows */
    public abstract int a(int section);

    /** getRowView */
    public abstract View a(int section, int row, View convertView, ViewGroup parent);

    /** getRowItem */
    public abstract Object a(int section, int row);

    /** hasSectionHeaderView */
    public boolean b(int section) {
        return false;
    }

    /** getSectionHeaderView */
    public View a(int section, View convertView, ViewGroup parent) {
        return null;
    }

    /** getSectionHeaderViewTypeCount */
    public int b() {
        return 1;
    }

    /** getSectionHeaderItemViewType */
    public int c(int section) {
        return 0;
    }

    /** onRowItemClick */
    public void a(AdapterView<?> parent, View view, int section, int row, long id) {
    }

    /** {section, row} of a flat position; row -1 is the section's header. */
    private int[] locate(int position) {
        int sections = a();
        for (int s = 0; s < sections; s++) {
            if (b(s)) {
                if (position == 0) {
                    return new int[] {s, -1};
                }
                position--;
            }
            int rows = a(s);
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
        for (int s = 0; s < a(); s++) {
            count += (b(s) ? 1 : 0) + a(s);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[0] < 0 || at[1] < 0 ? null : a(at[0], at[1]);
    }

    @Override
    public int getViewTypeCount() {
        return b() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? c(at[0]) : b();
    }

    @Override
    public boolean isEnabled(int position) {
        return locate(position)[1] >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return at[1] < 0 ? a(at[0], convertView, parent) : a(at[0], at[1], convertView, parent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int[] at = locate(position);
        if (at[0] >= 0 && at[1] >= 0) {
            a(parent, view, at[0], at[1], id);
        }
    }
}
