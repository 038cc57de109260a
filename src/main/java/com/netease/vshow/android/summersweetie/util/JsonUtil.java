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
     * Returns flag when the key is missing or cannot be read as a boolean.
     */
    public static Boolean optBoolean(JSONObject jsonobject, String s, boolean flag) {
        Boolean b = flag;
        try {
            if (jsonobject.i(s)) {
                b = jsonobject.b(s);
            }
        } catch (Exception exception) {
        }
        return b;
    }

    /**
     * Returns null when the key is missing or cannot be read.
     */
    public static String optString(JSONObject jsonobject, String s) {
        String s1 = null;
        try {
            if (jsonobject.i(s)) {
                s1 = jsonobject.h(s);
            }
        } catch (Exception exception) {
        }
        return s1;
    }

    /**
     * With flag set, only gifts whose type equals i are kept; gifts marked forbidToUser are always
     * skipped. Missing required fields throw.
     */
    public static List<StreamConfig> parseGiftList(JSONArray jsonarray, boolean flag, int i)
            throws JSONException {
        ArrayList arraylist = new ArrayList();

        for (int k = 0; k < jsonarray.a(); k++) {
            StreamConfig giftInfo;
            JSONObject jsonobject = jsonarray.d(k);
            //解析 获得礼物信息

            if (!optBoolean(jsonobject, "forbidToUser", false)) {
                int l = jsonobject.d("type");
                if (!flag || l == i) {
                    giftInfo = new StreamConfig();
                    giftInfo.setCount(l);
                    giftInfo.setLevel(jsonobject.d("giftId"));
                    giftInfo.setTitle(jsonobject.h("name").trim());
                    giftInfo.setAddress(jsonobject.h("image"));
                    // Prefers hdImageUrl and falls back to imageUrl when it is absent or empty.
                    if (TextUtils.isEmpty(optString(jsonobject, "hdImageUrl")))
                        giftInfo.setLabel(jsonobject.h("imageUrl"));
                    else
                        giftInfo.setLabel(jsonobject.h("hdImageUrl"));
                    giftInfo.setFrameRate(jsonobject.d("effect"));
                    giftInfo.setBitrate(jsonobject.d("price"));
                    giftInfo.setMode(optString(jsonobject, "giftGroup"));
                    giftInfo.setDescription(jsonobject.h("needFeature"));
                    giftInfo.setHeight(jsonobject.d("status"));
                    giftInfo.setWidth(jsonobject.d("star"));
                    giftInfo.setStreamUrl(optString(jsonobject, "tipsUrl"));
                    giftInfo.setBuffer(jsonobject.d("cornerMark"));
                    giftInfo.setVolume(jsonobject.d("roomShowType"));
                    arraylist.add(giftInfo);
                }
            }
        }

        return arraylist;
    }
}
