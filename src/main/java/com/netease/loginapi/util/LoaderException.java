/*
 * Unchecked error naming the missing library or its archive entry path.
 */
package com.netease.loginapi.util;

class LoaderException extends RuntimeException {

    public LoaderException(String detailMessage) {
        super(detailMessage);
    }
}
