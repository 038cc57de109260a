/*
 * No constructor; the fields start as false and 0 until assigned.
 */
package com.netease.epay.sdk.event;

/**
 * 带成功标志的结果码
 */
public class ResultCodeEvent {
    public boolean success;
    public int code;
}
