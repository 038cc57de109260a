/*
 * Row view for one MV: it writes a RoomDetail's extra as the name, its content as the nick and its
 * count as the thumb-up number. These go into child views looked up after inflation, and a null
 * item leaves the row as it was.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.RoomDetail;

/**
 * One MV of a user's MV list: its name, the author's nick and its thumb-up count (fields of
 * ChangeJsonParser.parseCommentItem).
 */
public class MVListItemView extends RelativeLayout {

    private TextView nickView;
    private TextView nameView;
    private TextView countView;

    public MVListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(RoomDetail mv) {
        if (mv == null) {
            return;
        }
        nameView.setText(mv.getExtra());
        nickView.setText(mv.getContent());
        // String.valueOf keeps the int from being taken as a resource id.
        countView.setText(String.valueOf(mv.getCount()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nickView = (TextView) findViewById(R.id.mv_item_nick);
        nameView = (TextView) findViewById(R.id.mv_item_name);
        countView = (TextView) findViewById(R.id.mv_item_count);
    }
}
