/*
 * Reports a failed AES decryption under code 1006.
 */
package com.netease.loginapi.library.exception;

import com.netease.loginapi.http.ApiException;

/** AES decryption failed. */
public class AesDecryptException extends ApiException {

    public AesDecryptException(Throwable cause) {
        // The message is the cause's toString, or "null" when cause is null.
        super(1006, String.valueOf(cause), cause);
    }
}
