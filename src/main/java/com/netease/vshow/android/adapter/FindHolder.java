/*
 * Caches the views of one FindAdapter row so getView can rebind a recycled row without repeated
 * findViewById lookups; the adapter fills every field.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FindHolder {

    FindHolder(FindAdapter findAdapter) {
        adapter = findAdapter;
    }

    ImageView icon;
    TextView name;
    ImageView newMark;
    LinearLayout topLine;
    RelativeLayout itemLayout;
    LinearLayout bottomLine;
    ImageView arrow;
    final FindAdapter adapter;
}
