/*
 * Converts between beans and JSON by reflection, walking from the given class up to, but not
 * including, Object. toJson returns null for a null object or any reflection failure. fromJson
 * builds the bean with its no-argument constructor, fills only the supported field types, and then
 * calls onParsed when the bean is a ParseListener.
 */
package com.netease.loginapi.util.json;

import com.netease.loginapi.annotation.JsonKey;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.Map;

/**
 * Maps JSON objects to beans and back: every non-static, non-transient field (superclass fields too), named by
 * its JsonKey or else by the field name; int, long, double, float, boolean and String values.
 */
public class JsonConverter {

    private static String nameOf(Field f) {
        JsonKey key = f.getAnnotation(JsonKey.class);
        return key != null ? key.name() : f.getName();
    }

    private static boolean skip(Field f) {
        int m = f.getModifiers();
        // Synthetic fields are skipped as well.
        return Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic();
    }

    public static String toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof Map) {
            // A map goes straight to JSONObject, so its own keys are used and no fields are read.
            return new JSONObject((Map) obj).toString();
        }
        JSONObject json = new JSONObject();
        try {
            // Subclass fields are put before superclass ones; when two fields share a JSON name,
            // the superclass value is written last and wins.
            for (Class c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!skip(f)) {
                        f.setAccessible(true);
                        json.put(nameOf(f), f.get(obj));
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return json.toString();
    }

    public static Object fromJson(String json, Class cls) {
        try {
            JSONObject jo = new JSONObject(json);
            Object bean = cls.newInstance();
            for (Class c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    String name = nameOf(f);
                    // A missing key or a JSON null leaves the field at whatever the constructor
                    // set.
                    if (skip(f) || !jo.has(name) || jo.isNull(name)) {
                        continue;
                    }
                    f.setAccessible(true);
                    Class t = f.getType();
                    if (t == int.class || t == Integer.class) {
                        // org.json converts numeric strings, so {"n":"7"} fills an int field with
                        // 7, while {"n":"x"} throws JSONException and the whole call returns null.
                        f.set(bean, jo.getInt(name));
                    } else if (t == long.class || t == Long.class) {
                        f.set(bean, jo.getLong(name));
                    } else if (t == double.class || t == Double.class) {
                        f.set(bean, jo.getDouble(name));
                    } else if (t == float.class || t == Float.class) {
                        // Read as a double and narrowed, so precision beyond float is lost.
                        f.set(bean, (float) jo.getDouble(name));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(bean, jo.getBoolean(name));
                    } else if (t == String.class) {
                        // getString also turns a number into its text; fields of other types match
                        // no branch and keep their constructed value.
                        f.set(bean, jo.getString(name));
                    }
                }
            }
            // Runs once after every field is set, so the bean can derive values from them.
            if (bean instanceof ParseListener) {
                ((ParseListener) bean).onParsed();
            }
            return bean;
        } catch (JSONException e) {
            // Bad JSON and a missing or inaccessible no-argument constructor all give null; other
            // runtime exceptions, such as one thrown by onParsed, reach the caller.
            return null;
        } catch (InstantiationException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        }
    }
}
