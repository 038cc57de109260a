/*
 * A plain holder whose package-private fields the owning adapter assigns directly.
 */
package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one anchor row; the adapter field is only stored.
 */
class AnchorListViewHolder {
    
    final AnchorListAdapter adapter;
    
    ImageView cover;
    TextView roomName;
    TextView crowd;
    TextView area;
    TextView punchText;
    View punchCardView;
    
    AnchorListViewHolder(AnchorListAdapter adapter){
        this.adapter = adapter;
    }
}
