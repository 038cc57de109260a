/*
 * Static helpers that parse strings into numbers with fallbacks, check arguments for null or
 * emptiness, split query strings into maps, turn a query into a bean through JSON, and search
 * arrays. The query helpers build on each other: getQueryParam and parseBean both call parseQuery,
 * which in turn relies on allNonEmpty.
 */
package com.netease.loginapi.util;

import android.text.TextUtils;

import com.netease.loginapi.util.json.JsonConverter;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 数据类型工具
 */
public class ValueParser {


    public static double parseDouble(String value, double defaultValue){
        // Any exception, including a null or malformed value, is swallowed and the default
        // returned: parseDouble("x", 0.5) gives 0.5.
        double ret = defaultValue;
        try{
            ret = Double.valueOf(value);
        }catch (Exception e){};
        return ret;
    }

    public static int parseInt(String value, int defaultValue){
        int ret = defaultValue;
        try{
            ret = Integer.valueOf(value);
        }catch (Exception e){};
        return ret;
    }

    public static float parseFloat(String value, float defaultValue){
        float ret = defaultValue;
        try{
            ret = Float.valueOf(value);
        }catch (Exception e){};
        return ret;
    }

    public static long parseLong(String value, long defaultValue){
        long ret = defaultValue;
        try{
            ret = Long.valueOf(value);
        }catch (Exception e){};
        return ret;
    }

    public static boolean parseBoolean(String value, boolean defaultValue){
        boolean ret = defaultValue;
        try{
            ret = Boolean.valueOf(value);
        }catch (Exception e){};
        return ret;
    }

    public static Object optJsonValue(JSONObject json, String name){
        // A missing name throws JSONException inside get and a null json throws
        // NullPointerException; both are caught, leaving the empty string as the result.
        Object ret = "";
        try{
            ret = json.get(name);
        }catch (Exception e){};
        return ret;
    }


    /** 验证所有参数均为非null
     */
    public static boolean allNotNull(Object... objs) {
        // With no arguments the loop never runs and the result is true.
        for (Object o : objs) {
            if (null == o) {
                return false;
            }
        }
        return true;
    }

    public static boolean allNonEmpty(Object... objs) {
        // Strings must also be non-empty; other objects only need to be non-null, so
        // allNonEmpty("a", 3) is true and allNonEmpty("a", "") is false.
        for (Object o : objs) {
            if (null == o) {
                return false;
            } else if (o instanceof String) { // 附加校验Empty.
                if (TextUtils.isEmpty((String) o)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** 是否是手机号(11位数字)
     */
    public static boolean isPhoneNumber(String value){
        // Exactly 11 digits with a leading 1: "13800000000" matches, while "23800000000" or a
        // 12-digit string does not.
        return TextUtils.isEmpty(value) ? false : Pattern.compile("^[1][0-9]{10}$").matcher(value).matches();
    }

    public static String getQueryParam(String query, String key) {
        // Returns null when either argument is empty or when the key is absent from the parsed
        // map.
        if (!allNonEmpty(query, key)) {
            return null;
        }
        Map map = parseQuery(query);
        return (String) map.get(key);
    }

    /** 解析Query字符串成为一个Map
     */
    public static Map parseQuery(String query){
        if(!allNonEmpty(query))
            return null;
        // Values are not URL-decoded. A pair with more than one '=' is skipped and a repeated key
        // keeps its last value. "a=" splits to one element because trailing empty strings are
        // dropped, so "a=1&b=&c=x=y" gives {a=1, b=""} and no c.
        String[] pairs = query.split("&");
        Map map = new HashMap(pairs.length);
        for(String pair : pairs){
            String[] kv = pair.split("=");
            String val = "";
            if(kv.length == 2){
                val = kv[1];
            }else if(kv.length == 1){
                val = "";
            }else{
                continue;
            }
            map.put(kv[0], val);
        }
        return map;
    }

    public static Object parseBean(String query, Class cls){
        Map map = parseQuery(query);
        Object ret = null;
        if(map != null){
            // The map goes through JSON so JsonConverter can fill the fields of cls by name; every
            // value is a string, and the result is null for an empty query or empty JSON.
            String json = JsonConverter.toJson(map);
            if(!TextUtils.isEmpty(json)){
                ret = JsonConverter.fromJson(json, cls);
            }
        }
        return ret;
    }


    /** 是否是某个类的实现或者子类
     */
    public static boolean isAssignable(Class cls, Class clsP){
        if(allNotNull(cls, clsP)){
            // True when cls is clsP itself or a subclass or implementation of it; a null on either
            // side gives false.
            return clsP.isAssignableFrom(cls);
        }
        return false;
    }

    /** 是否arr包含v元素
     */
    public static boolean containsInt(int v, int[] arr){
        boolean ret = false;
        if(arr != null){
            for (int test : arr){
                if(test == v){
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /** 是否包含Object
     */
    public static boolean containsObject(Object o, Object[] arr){
        boolean ret = false;
        // A null o or null arr gives false; matching uses o.equals, so the array may hold nulls.
        if(arr != null && o != null){
            for (Object test : arr){
                if(o.equals(test)){
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /** 找到在arr中找到v第一次出现的位置
     * @param arr array
     * @param v value
     * @return index or -1
     */
    public static int indexOfElement(Object[] arr, Object v){
        int index = 0;
        // Unlike containsObject, both arr and v must be non-null, or a NullPointerException is
        // thrown.
        for (Object test : arr){
            if(v.equals(test)){
                return index;
            }
            index ++;
        }
        return -1;
    }


}
