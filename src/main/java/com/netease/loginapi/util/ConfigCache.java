/*
 * Stores each bean as JSON text in a file named by its key under a private directory, and reads it
 * back through JsonConverter. The directory is cached statically after the first getDir call, and
 * getPropertiesPath returns null until that call has happened.
 */
package com.netease.loginapi.util;

import android.content.Context;

import com.netease.loginapi.util.json.JsonConverter;

import java.io.File;

/**
 * Local config of the SDK: beans stored as JSON files in the app's private "urs" directory.
 */
public class ConfigCache {
    private static final String DIR = "urs";
    /**
     * Null until getDir runs with a context; later contexts reuse the first result.
     */
    private static File dir;

    public static File getDir(Context context) {
        if (dir == null) {
            dir = context.getDir(DIR, Context.MODE_PRIVATE);
        }
        return dir;
    }

    /** An optional properties file with log settings, beside the cached configs. */
    public static File getPropertiesPath() {
        return dir == null ? null : new File(dir, "urs.properties");
    }

    public static boolean save(Context context, String key, Object value) {
        String json = JsonConverter.toJson(value);
        // A null bean or a failed conversion writes nothing and returns false.
        if (json == null) {
            return false;
        }
        new FileStore(new File(getDir(context), key)).write(json, false);
        return true;
    }

    public static Object read(Context context, String key, Class cls) {
        String json = new FileStore(new File(getDir(context), key)).read();
        // When the store returns null, or the JSON cannot be mapped to cls, the result is null.
        return json == null ? null : JsonConverter.fromJson(json, cls);
    }

    public static Object readObject(Context context, String key, Class cls) {
        return read(context, key, cls);
    }
}
