/*
 * Holds the remote log-recovery settings read from JSON: whether to submit over https, the level
 * filter, how many logs to upload and the config version. The fields start at the defaults below
 * until parsing or the setters replace them.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.annotation.JsonKey;
import com.netease.loginapi.library.ApiResult;

/**
 * 远程回溯日志配置
 *
 */

public class LogConfig extends ApiResult {

    //最大日志回溯大小
    public static final int MAX_LOG_SIZE = 5;
    //默认日志级别
    public static final int DEFAULT_LOG_LEVEL = 2;
    //默认日志回溯大小
    public static final int DEFAULT_LOG_SIZE = MAX_LOG_SIZE;


    //是否采用https提交
    @JsonKey(name = "isHttps")
    public boolean https;
    //日志级别过滤
    @JsonKey(name = "logLevel")
    public int logLevel = DEFAULT_LOG_LEVEL;
    //需要上传的日志大小
    @JsonKey(name = "logSize")
    public int logSize = DEFAULT_LOG_SIZE;
    //该配置的版本信息
    @JsonKey(name = "configVersion")
    private long configVersion;

    public void setConfigVersion(final long configVersion) {
        this.configVersion = configVersion;
    }

    public void setHttps(final boolean https) {
        this.https = https;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setLogSize(int logSize) {
        this.logSize = logSize;
    }

    public boolean isHttps() {
        return https;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getLogSize() {
        // Values below 1 are raised to 1: a logSize of 0 or -3 gives 1, while 5 stays 5.
        return logSize > 1 ? logSize : 1;
    }

    public long getConfigVersion() {
        return configVersion;
    }

    @Override
    public String toString() {
        // Prints the raw logSize, which can differ from getLogSize() when it is below 1.
        // configVersion is not included.
        return "\n[" + this.getClass().getSimpleName() + "=>isHttp:" + https + " logLevel:" + logLevel + " logSize:" + logSize + "]";
    }


}
