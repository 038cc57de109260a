/*
 * Models a single red packet parsed from JSON and gives static, index-based access to the hongbaos
 * list held by PayData.cardSettings. Parsing builds one object per array entry; the static helpers
 * then read or change the marked flag by index, and getMarkedIds joins the ids of the marked
 * entries. Every helper treats a null cardSettings or a null list as empty and ignores indexes at
 * or past the list size.
 */
package com.netease.epay.sdk.discount;

import android.text.TextUtils;

import com.netease.epay.sdk.core.PayData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Hongbao {
    public String name;

    public BigDecimal amount;

    String hongbaoId;

    public String deadline;
    public String message;

    public boolean marked;

    /**
     * Left empty for Voucher, which sets the inherited fields itself.
     */
    Hongbao() {
    }

    private Hongbao(JSONObject hongbao) {
        if(hongbao != null) {
            this.hongbaoId = hongbao.optString("hongbaoId");
            // Amount defaults to 0 when hongbaoAmount is missing or empty; a non-numeric string
            // makes the BigDecimal constructor throw NumberFormatException.
            this.amount = new BigDecimal("0");
            if (!TextUtils.isEmpty(hongbao.optString("hongbaoAmount")))
                this.amount = this.amount.add(new BigDecimal(hongbao.optString("hongbaoAmount")));
            this.name = hongbao.optString("hongbaoName");
            this.deadline = hongbao.optString("deadline");
            this.message = hongbao.optString("msg");
            this.marked = hongbao.optBoolean("isMark");
        }
    }

    public static String getMarkedIds() {
        StringBuilder builder = new StringBuilder("");
        int i = 0;
        for (; (PayData.cardSettings != null && PayData.cardSettings.hongbaos != null) && i < PayData.cardSettings.hongbaos.size(); i++)
            if (((Hongbao) PayData.cardSettings.hongbaos.get(i)).marked)
                builder.append(((Hongbao) PayData.cardSettings.hongbaos.get(i)).hongbaoId).append(",");
        // Drops the trailing comma: marked ids 11 and 13 build "11,13," and return "11,13"; when
        // none are marked the result is an empty string.
        return builder.length() == 0 ? "" : builder.substring(0, builder.length() - 1);
    }

    public static ArrayList parseHongbaoList(JSONArray hongbaos){
        ArrayList result = new ArrayList();
        if(hongbaos != null) {
            int size = hongbaos.length();
            for (int i = 0; i < size; i++) {
                // optJSONObject yields null for non-object entries, which produces a Hongbao with
                // every field left at its default.
                JSONObject subHongbao = hongbaos.optJSONObject(i);
                result.add(new Hongbao(subHongbao));
            }
        }
        return result;
    }

    public static void setMarked(int index, boolean marked) {
        // An index at or past the list size leaves everything unchanged.
        if (PayData.cardSettings != null && PayData.cardSettings.hongbaos != null && PayData.cardSettings.hongbaos.size() > index)
            ((Hongbao) PayData.cardSettings.hongbaos.get(index)).marked = marked;
    }

    public static boolean isMarked(int index) {
        return PayData.cardSettings != null && PayData.cardSettings.hongbaos != null && PayData.cardSettings.hongbaos.size() > index
                && ((Hongbao) PayData.cardSettings.hongbaos.get(index)).marked;
    }

    public static int getCount() {
        return (PayData.cardSettings == null || PayData.cardSettings.hongbaos == null) ? 0 : PayData.cardSettings.hongbaos.size();
    }

    public static Hongbao getHongbao(int index) {
        if (PayData.cardSettings == null || PayData.cardSettings.hongbaos == null || PayData.cardSettings.hongbaos.size() <= index)
            return null;
        return ((Hongbao) PayData.cardSettings.hongbaos.get(index));
    }

}
