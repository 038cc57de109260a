/*
 * Shows a content list for the user id passed as "targetUserId", with a MultiSourceListManager as
 * the content view's presenter, loaded as soon as the activity starts. When the activity receives
 * a new intent carrying an "entity" and a "position", it updates that item in the manager and
 * redraws the list.
 */
package com.netease.vshow.android.change.activity;

import android.content.Intent;
import android.os.Bundle;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.change.list.MultiSourceListManager;
import com.netease.vshow.android.change.view.AbstractListContentView;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;

public class DynamicMineActivity extends BaseFragmentActivity {

    private MultiSourceListManager listAdapter;
    private String targetUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_dynamic_mine);
        targetUserId = getIntent().getStringExtra("targetUserId");
        initList();
    }

    private void initList() {
        AbstractListContentView contentView = (AbstractListContentView) findViewById(R.id.dynamic_list_content);
        listAdapter = new MultiSourceListManager(this, targetUserId);
        // The presenter must be set before reload, which loads through it.
        contentView.setPresenter(listAdapter);
        contentView.reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so applyItemUpdate reads its extras rather than the launch ones.
        setIntent(intent);
        applyItemUpdate();
    }

    private void applyItemUpdate() {
        Intent intent = getIntent();
        ShowInfo entity = (ShowInfo) intent.getSerializableExtra("entity");
        int position = intent.getIntExtra("position", -1);
        // Both extras are required; a missing "position" reads as -1 and leaves the list
        // unchanged.
        if (entity != null && position != -1) {
            listAdapter.updateMessage(entity, position);
            // The adapter is told to redraw after the item changes, or the list keeps showing the
            // old data.
            listAdapter.getAdapter().notifyDataSetChanged();
        }
    }
}
