/*
 * Shows a single list screen whose data comes from a DualSourceListManager, loaded once when
 * created. A new intent refreshes the list only while a load is still in progress.
 */
package com.netease.vshow.android.change.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.list.DualSourceListManager;
import com.netease.vshow.android.change.view.AbstractListContentView;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;

public class GoldenActorActivity extends BaseFragmentActivity{
    private Resources resources;
    private Context context;
    private AbstractListContentView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_golden_actor);
        context = this;
        resources = getResources();
        listView = (AbstractListContentView) findViewById(R.id.list);
        listView.setPresenter(new DualSourceListManager(context));
        listView.reload();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The null check covers an intent that arrives before onCreate has assigned the view.
        if (listView != null && listView.isLoading()) {
            listView.refresh();
        }
    }
}
