/*
 * Flags that make the uploader simulate a connection or business failure.
 */
package com.netease.loginapi.util;

public class LogDump$TestCondition {
    public boolean forceException;
    public boolean forceBizError;
}
