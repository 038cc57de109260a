/*
 * Helpers for reading JSON. Two lookups return a default or null instead of throwing. A parser
 * turns a gift JSON array into StreamConfig objects, skipping entries flagged forbidToUser and,
 * when asked, keeping only one type.
 */
package com.netease.vshow.android.summersweetie.util;

import android.text.TextUtils;

import com.netease.vshow.android.summersweetie.model.StreamConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    public JsonUtil() {
    }

    /**
     * Returns flag when the key is missing or its value cannot be read as a boolean.
     */
    public static Boolean optBoolean(JSONObject jsonobject, String s, boolean flag) {
        Boolean b = flag;
        try {
            if (jsonobject.has(s)) {
                b = jsonobject.getBoolean(s);
            }
        } catch (Exception exception) {
        }
        return b;
    }

    /**
     * Returns null when the key is absent or the read fails.
     */
    public static String optString(JSONObject jsonobject, String s) {
        String s1 = null;
        try {
            if (jsonobject.has(s)) {
                s1 = jsonobject.getString(s);
            }
        } catch (Exception exception) {
        }
        return s1;
    }

    /**
     * When flag is true, only entries whose type equals i are kept; when false, every entry not
     * forbidden is kept. A required key missing from a kept entry throws JSONException and loses
     * the whole list. Gift fields are stored in StreamConfig setters by position: for example,
     * type goes to setCount, giftId to setLevel and price to setBitrate.
     */
    public static List<StreamConfig> parseGiftList(JSONArray jsonarray, boolean flag, int i)
            throws JSONException {
        ArrayList arraylist = new ArrayList();

        for (int k = 0; k < jsonarray.length(); k++) {
            StreamConfig giftInfo;
            JSONObject jsonobject = jsonarray.getJSONObject(k);
            //解析 获得礼物信息

            if (!optBoolean(jsonobject, "forbidToUser", false)) {
                int l = jsonobject.getInt("type");
                if (!flag || l == i) {
                    giftInfo = new StreamConfig();
                    giftInfo.setCount(l);
                    giftInfo.setLevel(jsonobject.getInt("giftId"));
                    giftInfo.setTitle(jsonobject.getString("name").trim());
                    giftInfo.setAddress(jsonobject.getString("image"));
                    // hdImageUrl is preferred; imageUrl is used when hdImageUrl is missing or
                    // empty.
                    if (TextUtils.isEmpty(optString(jsonobject, "hdImageUrl")))
                        giftInfo.setLabel(jsonobject.getString("imageUrl"));
                    else
                        giftInfo.setLabel(jsonobject.getString("hdImageUrl"));
                    giftInfo.setFrameRate(jsonobject.getInt("effect"));
                    giftInfo.setBitrate(jsonobject.getInt("price"));
                    giftInfo.setMode(optString(jsonobject, "giftGroup"));
                    giftInfo.setDescription(jsonobject.getString("needFeature"));
                    giftInfo.setHeight(jsonobject.getInt("status"));
                    giftInfo.setWidth(jsonobject.getInt("star"));
                    giftInfo.setStreamUrl(optString(jsonobject, "tipsUrl"));
                    giftInfo.setBuffer(jsonobject.getInt("cornerMark"));
                    giftInfo.setVolume(jsonobject.getInt("roomShowType"));
                    arraylist.add(giftInfo);
                }
            }
        }

        return arraylist;
    }
}
