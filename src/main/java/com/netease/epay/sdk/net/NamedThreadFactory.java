/*
 * Names each new thread "AsyncTask #n", with n counting up from 1 per factory. The atomic counter
 * keeps names distinct under concurrent calls.
 */
package com.netease.epay.sdk.net;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask #" + this.threadCount.getAndIncrement());
    }
}
