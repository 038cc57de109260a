package com.netease.loginapi.library;

/**
 * 在json数据与java对象之间转换
 *
 */
public interface Serializer {
    /**
     * javaObj ===> json
     * @param javaObj java对象
     * @return json字符串
     */
    String toJson(Object javaObj);

    /**
     * json ====> java对象
     * @param json json字符串
     * @param clazz 转换后java数据类型
     * @return 数据对象
     */
    Object fromJson(String json, Class clazz);
}
