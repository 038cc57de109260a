/*
 * Shows the list of likes for one item: start puts the tid in the extras, onCreate reads it, gives
 * it to an IdListManager set as the list's presenter, and triggers the first load.
 */
package com.netease.vshow.android.change.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.list.IdListManager;
import com.netease.vshow.android.change.view.AbstractListContentView;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;

public class DynamicThumbUpListActivity extends BaseFragmentActivity {

	private long tid;
	private AbstractListContentView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_thumb_up_list);
		// A missing extra defaults to 0.
		tid = this.getIntent().getLongExtra("tid", 0l);

		initList();
		loadData();
	}

	private void initList() {
		listView = (AbstractListContentView) findViewById(R.id.thumb_up_list);
		// The presenter must be set before loadData calls reload.
		listView.setPresenter(new IdListManager(this, tid));
	}

	public static void start(Context context, long tid) {
		Intent i = new Intent(context, DynamicThumbUpListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("tid", tid);
		i.putExtras(bundle);
		context.startActivity(i);
	}

	private void loadData() {
		listView.reload();
	}
}
