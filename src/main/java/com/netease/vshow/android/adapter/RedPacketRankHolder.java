/*
 * Caches a rank row's rank, name and value texts for the views that RedPacketRankAdapter recycles.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

public class RedPacketRankHolder {
	final RedPacketRankAdapter owner;
	public TextView rankText;
	public TextView nameText;
	public TextView valueText;
	
	public RedPacketRankHolder(RedPacketRankAdapter owner) {
		this.owner = owner;
	}
}
