/*
 * Builds a multi-line log message in a StringBuilder: a header naming the method and, when given,
 * the caller class, then numbered lines such as "1->text", with optional START and DONE marker
 * lines. Every builder method returns this for chaining. toString returns the text until release
 * drops the buffer.
 */
package com.netease.loginapi.util;

import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.http.ResponseException;

/**
 * 日志拼装
 */
public class LogBuilder {

    private StringBuilder buffer;

    /**
     * Number for the next appended line; starts at 1 and increases only while indexing is enabled.
     */
    private int index = 1;

    private boolean indexEnabled = true;

    private Object tag;

    private boolean compact = false;

    public LogBuilder(Class caller, String method) {
        buffer = new StringBuilder();
        buffer.append("Method ").append("[").append(method).append("]");
        if (caller != null) {
            buffer.append(" in ").append("\"").append(caller.getSimpleName()).append("\"");
        }
        buffer.append("\n");
    }

    public LogBuilder(Class caller) {
        this(caller, getCallerMethodName(caller));
    }

    public LogBuilder(String method) {
        this(null, method);
    }

    /**
     * Walks the current thread's stack from the innermost frame and returns the method of the
     * first frame whose class name equals caller's, e.g. "onClick" when Foo.onClick calls new
     * LogBuilder(Foo.class). Frames of inner classes such as Foo$1 do not match, and a null caller
     * or no match gives "MNF".
     */
    private static String getCallerMethodName(Class caller) {
        final String FAILED_METHOD_NAME = "MNF";

        try {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            for (StackTraceElement e : elements) {
                if (caller.getName().equals(e.getClassName())) {
                    return e.getMethodName();
                }
            }

            return FAILED_METHOD_NAME;
        } catch (Exception ignored) {
        }

        return FAILED_METHOD_NAME;
    }

    public LogBuilder logException(Exception e) {
        if (e instanceof ApiException) {
            if (e instanceof ResponseException) {
                append("RPCE[%s, %s]", ((ResponseException) e).getCode(), e.getMessage());
            } else {
                append("EXE_EE[%s, %s]", ((ApiException) e).getCode(), e.getMessage());
            }
        } else {
            append(Trace.simpleStackTrace(e));
        }

        return this;
    }

    public LogBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * With no params the line is used verbatim, so a literal % is kept. With params, a bad format
     * is caught and the raw line plus the exception message is written instead; after release this
     * throws NullPointerException.
     */
    public LogBuilder append(String line, Object... params) {
        if (indexEnabled) {
            buffer.append(index++).append("->");
        }

        String finalLine;
        try {
            if (params == null || params.length == 0) {
                finalLine = line;
            } else {
                finalLine = String.format(line, params);
            }

            // Compact mode strips newlines from each formatted line, so each append ends up as
            // exactly one line of the buffer.
            if (line != null && compact) {
                finalLine = finalLine.replace("\n", "");
            }

            buffer.append(finalLine);
        } catch (Exception e) {
            buffer.append(line + "[" + e.getMessage() + "]");
        }

        buffer.append("\n");
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public LogBuilder disableIndex() {
        indexEnabled = false;
        return this;
    }

    public LogBuilder append2(String line, Object... params) {
        return append(line, params);
    }

    public LogBuilder appendLine(String line, Object... params) {
        return append(line, params).end();
    }

    public LogBuilder start() {
        buffer.append("->START-<").append("\n");
        return this;
    }

    public LogBuilder compact() {
        this.compact = true;
        return this;
    }

    public LogBuilder end() {
        buffer.append("->DONE-<").append("\n");
        return this;
    }

    /**
     * Drops the buffer; after this toString returns "" and append, start or end throw.
     */
    public void release() {
        buffer = null;
    }

    @Override
    public String toString() {
        return buffer == null ? "" : buffer.toString();
    }

}
