/*
 * Keeps the process-wide login API as a singleton. createAPI builds a new instance on the
 * application context and stores the product and keys in NEConfig. getInstance returns the
 * instance, or null before the first createAPI, a case NEConfig and BaseCallback depend on.
 */
package com.netease.loginapi;

import android.content.Context;

/**
 * The one login API of the app: createAPI (at application start) sets the product and its RSA keys,
 * getInstance hands the API to every caller.
 */
public class NELoginAPIFactory extends NELoginApiImpl {
    private static NELoginAPIFactory instance;

    private NELoginAPIFactory(Context context) {
        super(context);
    }

    /**
     * @param product the product name registered with the passport
     * @param serverPublicKey the passport's RSA public key (hex X.509)
     * @param clientPrivateKey the app's RSA private key (hex PKCS#8)
     */
    public static synchronized NELoginAPIFactory createAPI(Context context, String product, String serverPublicKey,
            String clientPrivateKey) {
        // Each call replaces the previous instance. Using the application context keeps the
        // singleton from holding on to an Activity.
        instance = new NELoginAPIFactory(context.getApplicationContext());
        NEConfig.init(product, serverPublicKey, clientPrivateKey);
        return instance;
    }

    public static synchronized NELoginAPIFactory getInstance() {
        return instance;
    }
}
