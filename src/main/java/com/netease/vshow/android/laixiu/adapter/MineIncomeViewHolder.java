/*
 * Holds the date, time, amount and divider views of one income record row for
 * MineIncomeRecordAdapter's view recycling.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MineIncomeViewHolder {
    
    final MineIncomeRecordAdapter adapter;

    TextView dateText;
    TextView timeText;
    TextView cashText;
    ImageView divider;
    
    MineIncomeViewHolder(MineIncomeRecordAdapter adapter) {
        this.adapter = adapter;
    }
    
}
