/*
 * Loads a UTF-8 properties file once, at construction, and serves lookups with defaults. getInt
 * and getFloat fetch the text value and parse it, returning the given default when the key is
 * missing or its text doesn't parse.
 */
package com.netease.loginapi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class PropertyFile {

    private Properties properties;

    public PropertyFile(File file) throws IOException {
        // Only null is rejected here; a path that doesn't exist makes FileInputStream throw
        // FileNotFoundException as well.
        if (file == null) {
            // 文件不存在
            throw new FileNotFoundException("No property file found");
        } else {
            properties = new Properties();
            properties.load(new InputStreamReader(new FileInputStream(file), "utf-8"));
        }
    }

    public float getFloat(String key, float value) {
        float v = value;
        try {
            // The default is passed as text, so a missing key parses back to itself; a stored
            // "abc" fails to parse and the default is returned.
            v = Float.valueOf(getString(key, "" + value));
        } catch (Exception e) {
        }
        return v;
    }

    public int getInt(String key, int value) {
        int v = value;
        try {
            v = Integer.valueOf(getString(key, "" + value));
        } catch (Exception e) {
        }
        return v;
    }

    public String getString(String key, String value) {
        return properties.getProperty(key, value);
    }
}
