/*
 * Reports AES key or encryption failures under code 1006.
 */
package com.netease.loginapi.library.exception;

import com.netease.loginapi.http.ApiException;

/** AES encryption failed or the key is empty. */
public class AesKeyException extends ApiException {

    public AesKeyException(String message) {
        // Shares code 1006 with AesDecryptException, so the code alone cannot tell them apart.
        super(1006, message);
    }

    public AesKeyException(Throwable cause) {
        super(1006, String.valueOf(cause), cause);
    }
}
