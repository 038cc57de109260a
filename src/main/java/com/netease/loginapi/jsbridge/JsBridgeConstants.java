/*
 * Message what code used by JsBridge for requests posted to the Handler.
 */
package com.netease.loginapi.jsbridge;

/**
 * JSBridge相关常量
 */
public interface JsBridgeConstants {
    int MSG_DISPATCH = 1000;
}
