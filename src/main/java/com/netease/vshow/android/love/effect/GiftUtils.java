/*
 * Linear searches over a gift list by id; findGift returns the first match, or null when none
 * matches or the list is null or empty.
 */
package com.netease.vshow.android.love.effect;

import com.netease.vshow.android.love.entity.LoveGift;

import java.util.List;

public class GiftUtils {
	
	/**
	 * Requires a non-null list and stops at the first matching id.
	 */
	public static boolean containsGift(int giftId, List<LoveGift> gifts) {
		boolean contains=false;
		for(LoveGift g:gifts){
			if(giftId==g.getGiftId()){
				contains=true;
				break;
			}
		}
		return contains;
	}
	
	public static LoveGift findGift(int giftId,List<LoveGift> gifts){
		LoveGift gift=null;
		if(gifts!=null&&gifts.size()>0){
			for(LoveGift g:gifts){
				if(giftId==g.getGiftId()){
					gift=g;
					break;
				}
			}
		}
		return gift;
	}
}
