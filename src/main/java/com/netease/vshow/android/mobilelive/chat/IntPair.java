/*
 * Pairs a rank number with a string resource id for IntPairAdapter rows.
 */
package com.netease.vshow.android.mobilelive.chat;

public class IntPair{
	public int rank;
	public int text;
		
	public IntPair(int rank, int desc){
		this.rank = rank;
		this.text = desc;
	}
}
