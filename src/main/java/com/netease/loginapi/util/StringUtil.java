/*
 * Small string helpers: random text, splitting key=value lists into ordered maps, trimming account
 * names, stripping whitespace, parsing ints, and AES wrappers that take the key from NEConfig and
 * swallow failures.
 */
package com.netease.loginapi.util;

import android.content.Context;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    private static final String TAG = "StringUtil";

    /**
     * 生成指定长度字符串，结果不保证兼容所有语言
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder();
        Random ran = new Random();
        for(int i = 0; i < length; i++) {
            // The bound is exclusive, so each character lies in 0..254; a new Random is made on
            // every call.
            char c = (char)ran.nextInt(0xff);
            sb.append(c);
        }
        return sb.toString();
    }



    /**
     * 类似于key=val,key=val&key=val此种结构的值对象，如cookie，query等
     */
    public static HashMap splitToMap(String data, String delim) {
        HashMap map = new LinkedHashMap();

        // delim is used as a regular expression. Pieces with no '=' or starting with '=' are
        // skipped, a repeated key keeps its last value, and the value keeps any later '=':
        // "a=1;b=x=y" split on ";" gives {a=1, b=x=y} in that order.
        String[] paramStrs = data.split(delim);
        for (String paramStr : paramStrs) {
            int index = paramStr.indexOf("=");
            if (index > 0) {
                String key = paramStr.substring(0, index);
                String value = paramStr.substring(index + 1);
                map.put(key, value);
            }
        }
        return map;
    }

    public static String extractAccountPrefix(String account) {
        final String ret;
        if (null == account) {
            ret = null;
            NELog.d(TAG, "account null");
        } else {
            // Keeps at most the 11 characters just before the first '@', or before the end when
            // there is none: "abcdefghijklmn@x" gives "defghijklmn".
            final int index = account.indexOf("@") < 0 ? account.length() : account.indexOf("@");
            ret = account.substring(Math.max(0, index - 11), index);
        }
        return ret;
    }


    /**
     * 去除空白字符
     */
     public static String removeWhitespace(String value){

         final Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");

         Matcher matcher = pattern.matcher(value);

         return matcher.replaceAll("");
     }

    
    public static String getAESDencryptString(Context context, String value) {
        String uText = null;

        try {
            // Any failure, including an empty key, is logged and null returned, so callers must
            // check for null.
            uText = AesUtil.decrypt(value, NEConfig.getKey());
        } catch (Exception e) {
            Trace.pStack(StringUtil.class, e);
        }

        return uText;
    }

    public static String getAESEncryptString(Context paramContext, String paramString) {
        String str = null;
        try {
            str = AesUtil.encrypt(paramString, NEConfig.getKey());
        } catch (Exception localException) {
            Trace.pStack(StringUtil.class, localException);
        }
        return str;
    }


    /**
     * 将一个字符串转化为整数，如果发生异常，返回-1
     */
    public static int parseIntOrDefault(String intString) {
        int ret = -1;
        try {
            // A null or non-numeric string gives -1, which cannot be told apart from a real "-1".
            ret = Integer.parseInt(intString);
        } catch (NumberFormatException e) {
        }
        return ret;
    }
}
