/*
 * Caches one IntPair row's rank and text views and the rank number last bound to it.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.widget.TextView;

public class IntPairHolder {

		public int rank;
		final IntPairAdapter owner;
		public TextView rankText;
		public TextView text;
		
		public IntPairHolder(IntPairAdapter adapter){
			this.owner = adapter;
		}
}
