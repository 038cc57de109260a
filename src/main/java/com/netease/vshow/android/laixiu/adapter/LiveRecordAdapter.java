/*
 * Lists live broadcast records, each showing a date and a formatted duration. It supports an
 * optional header row before the records and an optional footer after them. Positions are shifted
 * by one when a header is present, and getItem returns null for the header and footer slots.
 * getItemViewType uses those nulls to tell record rows from the extra rows.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.vshow.android.laixiu.R;
import com.netease.vshow.android.laixiu.entity.LiveRecordInfo;

import java.util.List;

public class LiveRecordAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<LiveRecordInfo> items;
    private View headerView;
    private View footerView;

    public LiveRecordAdapter(Context context, List<LiveRecordInfo> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Only hours and minutes are shown; leftover seconds are dropped. For example, 3725 s gives
     * hour 1 and minute 2, shown as "1" hour "2" minute. 3600 s shows only the hour part. 45 s
     * falls through to one minute. A current record with 0 s shows the living string instead.
     */
    private String formatDuration(boolean isCurrent, long seconds) {
        if (isCurrent && seconds == 0) {
            return context.getString(R.string.live_record_living);
        }
        long second = seconds % 60;
        long minite = seconds / 60;
        long hour = minite / 60;
        minite %= 60;
        StringBuilder builder = new StringBuilder();
        if (hour > 0) {
            builder.append(hour).append(context.getString(R.string.hour));
            if (minite > 0) {
                builder.append(minite).append(
                        context.getString(R.string.minute));
            }
        } else if (minite > 0) {
            builder.append(minite).append(context.getString(R.string.minute));
        } else {
            // anything shorter than a minute is shown as one minute
            builder.append(1).append(context.getString(R.string.minute));
        }
        return builder.toString();
    }

    public void setHeaderView(View v) {
        headerView = v;
    }

    @Override
    public int getCount() {
        // The header counts even when items is null, but the footer counts only when items is
        // non-null. For example, a header, 3 records and no footer give 4.
        return (headerView != null ? 1 : 0)
                + ((items == null) ? 0 :
                        (footerView != null ? 1 : 0) + items.size());
    }

    @Override
    public Object getItem(int position) {
        // Maps a list position to a record index by removing the header slot. Header and footer
        // positions fall outside the range and return null.
        if (headerView != null) {
            position--;
        }
        if (position < 0 || items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header and type 2 is the footer, detected through getItem's null. Record
        // rows are type 0, matching getViewTypeCount's 3.
        if (headerView != null && position == 0) {
            return 1;
        } else if (footerView != null && getItem(position) == null) {
            return 2;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (headerView != null && position == 0) {
            return headerView;
        }
        // True for positions past the last record once the header shift is removed, which only the
        // footer slot can reach.
        boolean outside = ((headerView != null ? position - 1 : position) >= items
                .size());
        if (footerView != null && outside) {
            return footerView;
        }
        LiveRecordViewHolder viewHolder = null;
        // The footer carries no holder tag, so it is never reused as a record row; a fresh row is
        // inflated instead.
        if (convertView == null || convertView == footerView) {
            convertView = inflater.inflate(R.layout.live_record_item, null);
            viewHolder = new LiveRecordViewHolder(this, context, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LiveRecordViewHolder) convertView.getTag();
        }

        boolean isFirst = false;
        int realPosition = position;
        if (headerView != null) {
            realPosition--;
        }
        // Marks the first record, the only one whose zero duration is shown as living.
        if (realPosition == 0) {
            isFirst = true;
        }

        LiveRecordInfo item = (LiveRecordInfo) getItem(position);
        if (viewHolder != null && item != null) {
            viewHolder.dateText.setText(item.getLiveBeginDateString());
            viewHolder.durationText.setText(formatDuration(isFirst,
                    item.getDuration()));
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

}
