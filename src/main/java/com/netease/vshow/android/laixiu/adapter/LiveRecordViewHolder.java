/*
 * Binds the date and duration labels of one live record row. It is stored as the row's tag by
 * LiveRecordAdapter for reuse.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.netease.vshow.android.laixiu.R;

public class LiveRecordViewHolder {

    final LiveRecordAdapter adapter;
    
    public TextView dateText;
    public TextView durationText;
    
    public LiveRecordViewHolder(LiveRecordAdapter adapter,Context context,View convertView){
            this.adapter = adapter;
            bindViews(convertView);
    }
    
    
    /**
     * Looks up both labels in the inflated live_record_item row. If an id is missing from the
     * layout, that field stays null.
     */
    private void bindViews(View view) {
        dateText = (TextView) view.findViewById(R.id.live_record_date);
        durationText = (TextView) view.findViewById(R.id.live_record_duration);
    }
}
