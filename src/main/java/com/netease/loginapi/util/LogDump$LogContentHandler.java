/*
 * Callback contract that accepts a block of log text as a string.
 */
package com.netease.loginapi.util;

public interface LogDump$LogContentHandler {
    void handle(String content);
}
