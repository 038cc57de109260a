package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one anchor row; the adapter field is only stored.
 */
class AnchorViewHolder2 {
    
    final AnchorListAdapter adapter;
    
    ImageView cover;
    TextView roomName;
    TextView crowd;
    TextView area;
    TextView punchText;
    View punchCardView;
    
    AnchorViewHolder2(AnchorListAdapter adapter){
        this.adapter = adapter;
    }
}
