/*
 * Thin wrapper that keeps a Context and passes each call, with that Context as the first argument,
 * to the shared JNIFactory instance. It returns JNIFactory's String result unchanged.
 */
package com.netease.mobsecurity.factory;

import android.content.Context;

public class JniInfoProvider {

    private Context context;
    private JNIFactory jniFactory = JNIFactory.getInstance();

    public JniInfoProvider(Context pContext) {
        context = pContext;
    }

    /**
     * Makes the same call as getInfoByCode(3, 0).
     */
    public final String getDefaultInfo() {
        return jniFactory.w410e0e9eb51cc6b0(context, 3, 0);
    }

    public final String getLocationInfo(double latitude, double longitude) {
        return jniFactory.w6e685a9adf5af10b(context, latitude, longitude);
    }

    public final String getInfoByCode(int value, int mode) {
        return jniFactory.w410e0e9eb51cc6b0(context, value, mode);
    }
}
