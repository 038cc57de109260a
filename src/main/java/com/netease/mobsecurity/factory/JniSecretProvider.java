/*
 * Keeps a Context and passes getEncryptedData's arguments, after that Context, to the shared
 * JNIFactory instance, returning its String result unchanged.
 */
package com.netease.mobsecurity.factory;

import android.content.Context;

public class JniSecretProvider {

    private Context context;
    private JNIFactory jniFactory = JNIFactory.getInstance();

    public JniSecretProvider(Context pContext) {
        context = pContext;
    }

    public final String getEncryptedData(String[] data, String key, int sessionId, int count) {
        return jniFactory.wd92f591f6307ab76(context, data, key, sessionId, count);
    }
}
