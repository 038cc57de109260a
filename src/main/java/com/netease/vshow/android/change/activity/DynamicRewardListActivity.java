/*
 * Shows a reward list for one item. The tid, type and refId come from the extras written by start
 * and go to a RangeListManager, which becomes the list view's presenter. The list is loaded once
 * in onCreate.
 */
package com.netease.vshow.android.change.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.list.RangeListManager;
import com.netease.vshow.android.change.view.AbstractListContentView;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;

public class DynamicRewardListActivity extends BaseFragmentActivity {

    private long tid;
    private AbstractListContentView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_reward_list);
        // Missing extras default to 0, and 0 is passed to the list manager like any other id.
        tid = this.getIntent().getLongExtra("tid", 0l);
        refId = this.getIntent().getLongExtra("refId", 0l);
        type = this.getIntent().getIntExtra("type", 0);

        initList();
        loadData();
    }

    private void initList() {
        listView = (AbstractListContentView) findViewById(R.id.reward_list);
        listView.setPresenter(new RangeListManager(this, tid,refId,type));
    }

    /**
     * The arguments are ordered tid, type, refId, unlike the RangeListManager constructor, which
     * takes tid, refId, type.
     */
    public static void start(Context context, long tid,int type, long refId) {
        Intent i = new Intent(context, DynamicRewardListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("tid", tid);
        bundle.putInt("type", type);
        bundle.putLong("refId", refId);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    private void loadData() {
        listView.reload();
    }

    private int type;
    private long refId;
}
