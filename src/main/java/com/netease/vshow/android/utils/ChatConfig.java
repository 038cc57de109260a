package com.netease.vshow.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>
 * Class ChatConfig.
 * </p>
 * 
 */
public class ChatConfig {

    private SharedPreferences chatMessageConfig;
    private Context context;

    /**
     * <p>
     * Constructor for ChatConfig.
     * </p>
     * 
     * @param context
     *            a {@link android.content.Context} object.
     */
    public ChatConfig(Context context) {
        this.context = context;
        // All ChatConfig instances share the single private preferences file
        // "chat_message_config".
        chatMessageConfig = this.context.getSharedPreferences("chat_message_config", Context.MODE_PRIVATE);
    }

    /**
     * <p>
     * getLong.
     * </p>
     * 
     * @param key
     *            a {@link java.lang.String} object.
     * @param defaultValue
     *            a long.
     * @return a long.
     */
    public long getLong(String key, long defaultValue) {
        return chatMessageConfig.getLong(key, defaultValue);
    }

    /**
     * <p>
     * putLong.
     * </p>
     * 
     * @param key
     *            a {@link java.lang.String} object.
     * @param value
     *            a long.
     */
    public void putLong(String key, long value) {
        // commit writes synchronously and blocks the calling thread until the value is stored.
        SharedPreferences.Editor editor = chatMessageConfig.edit();
        editor.putLong(key, value);
        editor.commit();
    }
}
