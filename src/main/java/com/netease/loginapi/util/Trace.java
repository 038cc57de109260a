/*
 * Formats debug lines and error output for NELog under a tag built from a class's simple name or
 * any object's string value. p prints only when NEConfig.SDK_DEBUG is set, while e and pStack
 * always print.
 */
package com.netease.loginapi.util;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELog;

/**
 * Debug trace of the SDK: a tag (a class or a name) and a format line, printed through NELog.
 */
public class Trace {

    private static String tagOf(Object tag) {
        // A null tag becomes the text "null".
        return tag instanceof Class ? ((Class) tag).getSimpleName() : String.valueOf(tag);
    }

    public static void p(Object tag, Object msg, Object... params) {
        if (!NEConfig.SDK_DEBUG) {
            return;
        }
        String line = String.valueOf(msg);
        // Without parameters the message is printed as is, so a "%" in it needs no escaping.
        if (params != null && params.length > 0) {
            try {
                line = String.format(line, params);
            } catch (Exception e) {
                // A bad format does not throw: for example p(tag, "n=%d", "x") prints "n=%d["
                // followed by the exception message and "]".
                line = line + "[" + e.getMessage() + "]";
            }
        }
        NELog.d(tagOf(tag), line);
    }

    public static void e(Object tag, String msg) {
        NELog.e(tagOf(tag), msg);
    }

    public static void pStack(Object tag, Throwable t) {
        NELog.e(tagOf(tag), strackTrace(t));
    }

    public static String strackTrace(Throwable t) {
        return NELog.stackWriter(t);
    }

    /** The exception and its first frame only. */
    public static String simpleStackTrace(Throwable t) {
        StackTraceElement[] frames = t.getStackTrace();
        // For example an exception whose first frame is B.run prints as its toString, then " @",
        // then that frame.
        return frames.length > 0 ? t + " @" + frames[0] : String.valueOf(t);
    }
}
