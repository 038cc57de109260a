/*
 * Wraps a plain full-size ListView and gives it the same SectionAdapter twice, as list adapter and
 * as item click listener. Row taps therefore come back to the adapter, which maps them to a
 * section and a row.
 */
package com.netease.vshow.android.lib.headerlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A list of sections: holds a ListView fed by a sectioned adapter ({@link SectionAdapter}), which also takes the row taps.
 */
public class HeaderListView extends FrameLayout {

    private final ListView listView;

    public HeaderListView(Context context) {
        this(context, null);
    }

    public HeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setVerticalFadingEdgeEnabled(false);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(SectionAdapter adapter) {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
    }
}
