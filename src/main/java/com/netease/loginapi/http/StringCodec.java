package com.netease.loginapi.http;

/**
 * 字符串转换器
 */
public interface StringCodec {

    /**
     * 对字符串加密
     * @param raw 原文
     * @return 加密后字符串
     */
    String encrypt(String raw);

    /**
     * 对字符解密
     * @param raw 密文
     * @return 解密后字符串
     */
    String decrypt(String raw);
}
