/*
 * Reflection helpers. newInstance builds an object of a given class: it picks a default
 * implementation for Set, List and Map interfaces, builds a sized array for array classes, and
 * otherwise calls a public constructor. isSimpleType checks membership in knownTypes, which holds
 * String plus the int, float, boolean, long and double primitives and their wrappers. The
 * remaining helpers test for or unpack the generic type arguments of fields and types.
 */
package com.netease.loginapi.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReflectUtil {

    private static HashMap primitiveWrapperMap = new HashMap();

    /**
     * Lookups use equals on Class objects, so int.class and Integer.class count as separate
     * entries.
     */
    private static List knownTypes;

    static {
        primitiveWrapperMap.put(Integer.TYPE, Integer.class);
        primitiveWrapperMap.put(Float.TYPE, Float.class);
        primitiveWrapperMap.put(Boolean.TYPE, Boolean.class);
        primitiveWrapperMap.put(Long.TYPE, Long.class);
        primitiveWrapperMap.put(Double.TYPE, Double.class);

        knownTypes = new ArrayList();
        knownTypes.add(String.class);
        knownTypes.add(Integer.TYPE);
        knownTypes.add(Float.TYPE);
        knownTypes.add(Boolean.TYPE);
        knownTypes.add(Long.TYPE);
        knownTypes.add(Double.TYPE);
        knownTypes.add(Integer.class);
        knownTypes.add(Float.class);
        knownTypes.add(Boolean.class);
        knownTypes.add(Long.class);
        knownTypes.add(Double.class);
    }

    public static Object newInstance(Class clazz, Object... initargs) {

        try {
            Object result = null;

            // Interface types of Set, List or Map get HashSet, ArrayList or HashMap; a concrete
            // implementing class falls through to the constructor path below.
            if (Set.class.isAssignableFrom(clazz)) {
                if (clazz.isInterface()) {
                    return new HashSet();
                }
            } else if (List.class.isAssignableFrom(clazz)) {
                if (clazz.isInterface()) {
                    return new ArrayList();
                }
            } else if (Map.class.isAssignableFrom(clazz)) {
                if (clazz.isInterface()) {
                    return new HashMap();
                }
            } else if (clazz.isArray()) {
                // The first argument is the length, so newInstance(String[].class, 3) returns an
                // array of three nulls, and with no argument the array is empty; a non-Integer
                // first argument throws ClassCastException, which is rethrown as is.
                Integer length = 0;
                if (initargs != null && initargs.length != 0) {
                    length = (Integer) initargs[0];
                }
                return Array.newInstance(clazz.getComponentType(), length);
            } else if (Iterator.class.isAssignableFrom(clazz)) {
                // An Iterator interface cannot be built here, while any other interface returns
                // null.
                if (clazz.isInterface()) {
                    throw new UnsupportedOperationException("Iterator is not implements");
                }
            } else if (clazz.isInterface()) {
                return null;
            }

            if (initargs != null && initargs.length > 0) {
                // Parameter types are the runtime classes of the arguments, and getConstructor
                // matches declared types exactly, so an Integer argument won't find a constructor
                // taking int; a null argument throws NullPointerException here.
                Class[] paramsType = new Class[initargs.length];

                for (int i = 0; i < paramsType.length; ++i) {
                    paramsType[i] = initargs[i].getClass();
                }

                try {
                    Constructor constructor = clazz.getConstructor(paramsType);
                    constructor.setAccessible(true);
                    result = constructor.newInstance(initargs);
                } catch (Exception e) {
                    throw e;
                }
            } else {
                try {
                    // Class.newInstance needs an accessible no-argument constructor; if it throws,
                    // the first public constructor is called with all-null arguments, which fails
                    // for primitive parameters.
                    result = clazz.newInstance();
                } catch (Exception e1) {
                    // 用该类的第一个公开构造器和空参数实例化
                    Constructor[] constructors = clazz.getConstructors();
                    if (constructors != null && constructors.length > 0) {
                        Constructor constructor = constructors[0];
                        constructor.setAccessible(true);

                        // A no-argument constructor reports an empty parameter array, giving zero
                        // arguments.
                        Object[] arguments = new Object[constructor.getParameterTypes() == null ? 0 : constructor.getParameterTypes().length];
                        result = constructor.newInstance(arguments);
                    }
                }
            }

            // result stays null when the class has no public constructor.
            return result;
        } catch (Exception e) {
            // Checked exceptions such as InstantiationException reach the caller unwrapped, even
            // though newInstance declares none.
            throw ReflectUtil.<RuntimeException>sneakyThrow(e);
        }
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable is thrown unchanged; the return
        // type only lets callers write throw.
        throw (T) thrown;
    }

    public static Object parseJsonValue(Type type, Object obj) {
        if (obj instanceof JSONArray) {
            if (type instanceof ParameterizedType) {
                Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            } else if (type instanceof Class) {

            }
        } else if (obj instanceof JSONObject) {

        } else if (obj == null) {

        }

        return null;
    }

    public static boolean isSimpleType(Class t) {
        return knownTypes.contains(t);
    }

    public static boolean isParameterizedType(Type f) {
        return f instanceof ParameterizedType;
    }

    /**
     * Returns null rather than an empty array when the declared type has no type arguments; a
     * List<String> field gives [String.class].
     */
    public static Type[] getFieldTypeArguments(Field f) {
        Type fieldType = f.getGenericType();
        if (fieldType instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) fieldType).getActualTypeArguments();
            return types;
        }
        return null;
    }

    public static Type[] getTypeArguments(ParameterizedType fieldType) {
        return fieldType.getActualTypeArguments();
    }

    /**
     * Applies the ParameterizedType test to the field's generic declared type, not to its raw
     * class.
     */
    public static boolean isFieldParameterized(Field f) {
        Type fieldType = f.getGenericType();
        return isParameterized(fieldType);
    }

    public static boolean isParameterized(Type fieldType) {
        return fieldType instanceof ParameterizedType;
    }
}
