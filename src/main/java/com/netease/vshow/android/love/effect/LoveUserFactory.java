/*
 * Creates a placeholder seat user whose nick depends on the room category and on which half of the
 * seats it occupies.
 */
package com.netease.vshow.android.love.effect;

import com.netease.vshow.android.R;
import com.netease.vshow.android.love.activity.LoveRoomActivity;
import com.netease.vshow.android.love.entity.LoveUser;

public class LoveUserFactory {
	
	/**
	 * Seats below 3 take the man or left-camp label and the rest the woman or right-camp label;
	 * spy gives an empty nick, and other categories give none. category must not be null.
	 */
	public static LoveUser createDefaultUser(String category, int seat, LoveRoomActivity activity) {
		LoveUser user = new LoveUser();
		if (seat < 3) {
			if(category.equals("date")){
				user.setNick(activity.getResources().getString(R.string.love_date_man));
			}else if(category.equals("debate")){
				user.setNick(activity.getResources().getString(R.string.love_debate_camps_left));
			}else if(category.equals("spy")){
				user.setNick("");
			}
		} else {
			if(category.equals("date")){
				user.setNick(activity.getResources().getString(R.string.love_date_woman));
			}else if(category.equals("debate")){
				user.setNick(activity.getResources().getString(R.string.love_debate_camps_right));
			}else if(category.equals("spy")){
				user.setNick("");
			}
		}
		return user;
	}

}
