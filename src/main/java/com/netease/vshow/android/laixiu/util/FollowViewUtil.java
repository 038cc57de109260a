/*
 * Applies a level icon or a follow state to a given view, and each method does nothing when the
 * view is null.
 */
package com.netease.vshow.android.laixiu.util;

import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;

public class FollowViewUtil {
	/**
	 * Assign user level icon resource.
	 */
	public static void setLevelIcon(final ImageView imgLevel, int userLevel) {
		if(imgLevel != null) {
			// Only level 2 has its own icon. Every other value, including 0 and negatives, falls
			// through to the master icon.
			switch(userLevel) {
			case 2:
				imgLevel.setImageResource(R.drawable.icon_activity_level_expert_small);
				break;
			default:
				imgLevel.setImageResource(R.drawable.icon_activity_level_master_small);
				break;
			}
		}
	}
	
	/**
	 * Assign user level icon resource, or clear the image for any other level.
	 */
	public static void setLevelIconOrClear(final ImageView imgLevel, int userLevel) {
		if(imgLevel != null) {
			switch(userLevel) {
			case 2:
				imgLevel.setImageResource(R.drawable.icon_activity_level_expert_large);
				break;
			default:
				// A null drawable empties the view, so levels other than 2 show no icon at all.
				imgLevel.setImageDrawable(null);
				break;
			}
		}
	}
	
	/**
	 * Show the follow state on the follow button.
	 */
	public static void setFollowState(TextView btnFollow, boolean followed) {
		if(btnFollow != null) {
			// The text, text color and background are always set together, so the button never
			// mixes the followed and unfollowed looks.
			Resources resources = btnFollow.getResources();
			if(followed) {
				btnFollow.setText(R.string.btn_user_followed);
				btnFollow.setTextColor(resources.getColor(R.color.textColorGrayInverse));
				btnFollow.setBackgroundResource(R.drawable.bg_button_round_gray_transparent);
			} else {
				btnFollow.setText(R.string.btn_user_not_followed);
				btnFollow.setTextColor(resources.getColor(R.color.text_main_light));
				btnFollow.setBackgroundResource(R.drawable.bg_button_round_blue_transparent);
			}
		}
	}
	
}
