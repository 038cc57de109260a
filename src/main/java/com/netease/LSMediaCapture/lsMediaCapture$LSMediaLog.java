/*
 * Holds one int per log level, from quiet through reserved, plus a level count; all start at zero
 * because the constructor sets only the owner.
 */
package com.netease.LSMediaCapture;

public class lsMediaCapture$LSMediaLog {
    public int logQuiet;
    public int logError;
    public int logWarning;
    public int logDefault;
    public int logInfo;
    public int logDebug;
    public int logDetail;
    public int logResv;
    public int logLevelCount;
    final lsMediaCapture owner;

    public lsMediaCapture$LSMediaLog(lsMediaCapture capture) {
        this.owner = capture;
    }
}
