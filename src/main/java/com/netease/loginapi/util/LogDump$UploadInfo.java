/*
 * Pairs one block of log text with the listener told of its upload result.
 */
package com.netease.loginapi.util;

class LogDump$UploadInfo {
    public String text;
    public LogDump$OnLogUploadListener l;

    public LogDump$UploadInfo(String text, LogDump$OnLogUploadListener l) {
        this.text = text;
        this.l = l;
    }
}
