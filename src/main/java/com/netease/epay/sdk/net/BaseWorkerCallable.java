/*
 * Callable base holding the argument array that must be set before the callable runs.
 */
package com.netease.epay.sdk.net;

import java.util.concurrent.Callable;

abstract class BaseWorkerCallable implements Callable<Object> {
    Object[] parameters;
}
