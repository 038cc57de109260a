/*
 * Routes a message entity to a screen by its numeric code, opening a special page or a live room
 * with different mode arguments. Code 1 routes further by the entity's string token. Live-room
 * codes parse the room id from the message text. Codes with no matching case do nothing.
 */
package com.netease.vshow.android.change.parser;

import android.content.Context;
import android.text.TextUtils;

import com.netease.vshow.android.change.entity.BaseEntity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ActivityNavigator;

public class MessageRouter {
	/**
	 * Returns -1 for null, empty or non-numeric input such as "12a"; "42" gives 42.
	 */
	private static int parseIntOrDefault(String string) {
		try {
			if (!TextUtils.isEmpty(string)) {
				return Integer.parseInt(string);
			}
		} catch (Exception e) {
			
		}
		return -1;
	}
    public static void dispatchMessage(Context context, BaseEntity entity) {
        switch (entity.getCode()) {
			case 1:
				dispatchByType(context, entity);
				break;
			case 2:
				String id = entity.getMessage();
				String extra = entity.getExtra();
				ActivityNavigator.openSpecialPage(context, extra, id);
				break;
			case 3:
				// An unparsable room id reaches openLiveRoom as -1. Cases 3 to 10 differ only in
				// their last two arguments.
				ActivityNavigator.openLiveRoom(context, parseIntOrDefault(entity.getMessage()), 0, 0);
				break;
			case 4:
				ActivityNavigator.openLiveRoom(context, parseIntOrDefault(entity.getMessage()), 5, 0);
				break;
			case 5:
				ActivityNavigator.openLiveRoom(context, parseIntOrDefault(entity.getMessage()), 4, 0);
				break;
			case 6:
				String url = entity.getMessage();
				if(!TextUtils.isEmpty(url)) {
				}
				break;
			case 7:
				ActivityNavigator.openLiveRoom(context, parseIntOrDefault(entity.getMessage()), 1, 0);
				break;
			case 8:
				ActivityNavigator.openLiveRoom(context, parseIntOrDefault(entity.getMessage()), 3, 0);
				break;
			case 9:
				ActivityNavigator.openLiveRoom(context, parseIntOrDefault(entity.getMessage()), 0, 1);
				break;
			case 10 :
				ActivityNavigator.openLiveRoom(context,parseIntOrDefault(entity.getMessage()),2,0);
				break;
        }
    }

    public static void dispatchByType(final Context context, BaseEntity entity) {
        // A null token is ignored. Unknown
        // tokens are ignored.
        if (entity.getToken() == null) {
            return;
        }
        // A switch on a null String throws NullPointerException, which the check above prevents.
        switch (entity.getToken()) {
			case "m1_3":
				// The follow page opens only when logged in; otherwise the login screen opens
				// instead.
				if (LoginInfo.isLogin()) {
					ActivityNavigator.openFollow(context);
				}else {
					ActivityNavigator.openLoginMain(context);
				}
				break;
			case "m3_1":
				ActivityNavigator.openCNTaiwan(context);
				break;
			case "gold":
				ActivityNavigator.openGoldenActor(context);
				break;
			case "look":
				ActivityNavigator.openLookAround(context);
				break;
        }
    }
}
