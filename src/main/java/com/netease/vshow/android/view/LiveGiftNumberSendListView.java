/*
 * Shows the list of preset gift quantities: it inflates a layout holding a ListView, fills it
 * through a GiftNumberAdapter bound to this view, and lets the owner receive row clicks. The
 * static amounts and labels arrays are paired by index, and LiveGiftNumberSendView.onItemClick
 * turns a clicked row position into an entry of amounts.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;

public class LiveGiftNumberSendListView extends RelativeLayout {
	
	/**
	 * Six entries paired index by index with labels, so a change to one array needs the same
	 * change to the other. Row 0 is treated by LiveGiftNumberSendView.onItemClick as the
	 * custom-quantity entry, not as an amount of 1.
	 */
	public static final int[] amounts = new int[] {1, 1314, 520, 188, 66, 11};
	public static final String[] labels = new String[] {"其它数量", "一生一世", "我爱你", "要抱抱", "顺利", "一心一意"};
	
	private ListView listView;
	
	Context context;

	public LiveGiftNumberSendListView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public LiveGiftNumberSendListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	@SuppressLint("NewApi") public LiveGiftNumberSendListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	
	private void init() {
		initListView();
		initListeners();
	}
	
	private void initListView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.gift_number_list, this);
		listView = (ListView)findViewById(R.id.gift_list_view);
		listView.setAdapter(new GiftNumberAdapter(this));
	}
	
	private void initListeners() {
		
	}
	
	/**
	 * Replaces any earlier listener; LiveGiftNumberSendView.setListView passes itself here.
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}
	
}
