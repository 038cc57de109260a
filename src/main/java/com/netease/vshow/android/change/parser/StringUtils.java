/*
 * Small string helpers for null checks, equality, GBK byte length, entity decoding, lenient
 * integer parsing and display width.
 */
package com.netease.vshow.android.change.parser;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class StringUtils {

	public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

	public static boolean isEqual(String source, String dest) {
		// False whenever source is null, even if dest is also null.
		return source != null && source.equals(dest);
	}
	
	public static int getGbkLength(String source) {
		try {
			// Counts bytes in GBK, for example 2 for a Chinese character and 1 for an ASCII one.
			// Returns 0 if the charset is unsupported.
			return source.getBytes("gbk").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public static String decodeOrEmpty(String source) {
		if (TextUtils.isEmpty(source)) {
			return "";
		}
		return HtmlEntityDecoder.decode(source);
	}

    public static int parseIntSafe(String source){
        int intdata = 0;
        try{
            // A null source throws inside the try, so null, empty and non-numeric input all return
            // 0.
            if(source.length()>0){
                intdata = Integer.parseInt(source);
            }
        }catch (Exception e){
        }
        return intdata;
    }

    /**
     * 根据字符串的长度，计算显示时所占的宽度（UTF-8下占三个字节的字符占两字符位）
     * 
     * @param source
     *            字符串
     * @return 字符串所占的宽度
     */
    public static int getDisplayWidth(String source) {
        int intRet = 0;
        if (!TextUtils.isEmpty(source)) {
            for (int i = 0, iLength = source.length(); i < iLength; i++) {
                String c = source.substring(i, i + 1);
                try {
                    // Each character that takes three UTF-8 bytes, such as a Chinese character,
                    // adds two units, and every other character adds one. The total is then
                    // halved, rounding up: "ab" plus one Chinese character gives 4 units and a
                    // width of 2, and "a" plus one gives 3 units and also a width of 2.
                    if (c.getBytes("utf-8").length == 3) {
                        intRet++;
                        intRet++;
                    } else {
                        intRet++;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
            if (intRet % 2 == 0) {
                intRet = intRet / 2; // 偶数
            } else {
                intRet = intRet / 2 + 1; // 奇数
            }
        }
        return intRet;
    }
}
