/*
 * Turns one userCard JSON reply into a User, stores it as the user of the UserModel singleton and
 * returns that model. It checks respCode first, then requires userId, nick and avatar, and reads
 * every other field with the opt defaults.
 */
package com.netease.vshow.android.utils;

import android.content.Context;

import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.entity.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the userCard reply (chat/member/userCard.htm) onto the shared UserModel, keyed by the
 * User field names.
 */
public class UserCardParser {

    /**
     * A respCode other than 200 throws, so the model keeps the user it had. Keys other than
     * userId, nick and avatar are optional and default to zero or empty.
     */
    public static UserModel parse(Context context, JSONObject response) throws JSONException {
        // A reply without respCode counts as 200 and is parsed.
        if (response.optInt("respCode", 200) != 200) {
            throw new JSONException("userCard respCode " + response.opt("respCode"));
        }
        User user = new User();
        // getString throws JSONException when userId, nick or avatar is missing, before the model
        // is touched.
        user.setUserId(response.getString(User.USER_ID));
        // The nick arrives HTML-escaped and is unescaped before storing; toString turns the
        // returned CharSequence into a String.
        user.setNick(StringUtils.unescapeHtml(response.getString(User.NICK_NAME)).toString());
        user.setAvatar(response.getString(User.AVATAR));
        user.setUserNum(response.optLong(User.USER_NUM));
        user.setAnchor(response.optBoolean(User.ANCHOR));
        user.setAnchorLevel(response.optInt(User.ANCHOR_LEVEL));
        user.setAnchorNextScore(response.optLong(User.ANCHOR_NEXT_SCORE));
        user.setWealthLevel(response.optInt(User.WEALTH_LEVEL));
        user.setUserNextScore(response.optLong(User.USER_NEXT_SCORE));
        user.setcCurrency(response.optDouble(User.CURRENCY, 0));
        user.setSex(response.optInt(User.SEX));
        user.setBirthday(response.optLong(User.BIRTHDAY));
        user.setAge(response.optInt(User.AGE));
        user.setProvince(response.optString(User.PROVINCE));
        user.setCity(response.optString(User.CITY));
        user.setArea(response.optString(User.AREA));
        user.setIntro(response.optString(User.INTRO));
        user.setFollowCount(response.optInt(User.FOLLOWS_COUNT));
        user.setFollowedCount(response.optInt(User.FOLLOWED_COUNT));
        // The shared model is changed only here, after every field was read, so a failing reply
        // leaves the previous user in place.
        UserModel model = UserModel.getInstance();
        model.setUser(user);
        return model;
    }
}
