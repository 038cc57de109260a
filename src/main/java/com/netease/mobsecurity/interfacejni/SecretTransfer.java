/*
 * Turns a caller's string into a signing request for the secret handler of the SecurityCore bound
 * to the stored Context, and returns the handler's String result. Both methods follow the same
 * steps: check the context and the input, fetch the core, fetch its handler, then build a
 * SecretRequest whose params map holds the input under "input". They differ only in request code
 * and type. The securityCore and secretHandler fields are reassigned on every call, so they hold
 * whatever the most recent call fetched.
 */
package com.netease.mobsecurity.interfacejni;

import android.content.Context;

import com.netease.mobsecurity.SecException;
import com.netease.mobsecurity.core.SecretRequest;
import com.netease.mobsecurity.core.SecurityCore;
import com.netease.mobsecurity.core.secret.SecretRequestHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The constructor stores only the Context. The core and handler are looked up lazily inside each
 * request method.
 */
public class SecretTransfer {

    SecurityCore securityCore;
    SecretRequestHandler secretHandler;
    Context context;

    public SecretTransfer(Context ctx) {
        securityCore = null;
        secretHandler = null;
        context = ctx;
    }

    /**
     * Sends request code 11, and the caller's type is copied into the request. A null context
     * gives code 101 and null content gives code 102, both raised before any core lookup.
     */
    public String getAppSignedJson(String content, int type) throws SecException {
        if (context == null) {
            throw new SecException(101);
        }

        if (content == null) {
            throw new SecException(102);
        }

        try {
            securityCore = SecurityCore.getInstance(context);
            if (securityCore == null) {
                throw new SecException(103);
            }

            secretHandler = securityCore.getSecretHandler();
            if (secretHandler == null) {
                throw new SecException(650);
            }

            SecretRequest secretRequest = new SecretRequest();
            if (secretRequest == null) {
                throw new SecException(650);
            }

            // A raw HashMap with a single "input" entry, which is the only parameter the handler
            // receives.
            Map dataMap = new HashMap();
            dataMap.put("input", content);
            secretRequest.params = dataMap;
            secretRequest.requestCode = 11;
            secretRequest.type = type;
            return secretHandler.handle(secretRequest);
        } catch (Exception e) {
            throw new SecException(699);
        }
    }

    /**
     * Same steps as getAppSignedJson but with request code 10. The request's type is not set here,
     * so it keeps the value SecretRequest gives it on construction.
     */
    public String getSignedHash(String hash) throws SecException {
        if (context == null) {
            throw new SecException(101);
        }

        if (hash == null) {
            throw new SecException(102);
        }

        try {
            securityCore = SecurityCore.getInstance(context);
            if (securityCore == null) {
                throw new SecException(103);
            }

            secretHandler = securityCore.getSecretHandler();
            if (secretHandler == null) {
                throw new SecException(650);
            }

            SecretRequest secretRequest = new SecretRequest();
            if (secretRequest == null) {
                throw new SecException(650);
            }

            Map dataMap = new HashMap();
            dataMap.put("input", hash);
            secretRequest.params = dataMap;
            secretRequest.requestCode = 10;
            return secretHandler.handle(secretRequest);
        } catch (Exception e) {
            throw new SecException(699);
        }
    }
}
