/*
 * Called by JsonConverter.fromJson after all matching fields are filled, before the bean is
 * returned.
 */
package com.netease.loginapi.util.json;

/**
 * A bean told by JsonConverter once its fields are filled.
 */
public interface ParseListener {
    void onParsed();
}
