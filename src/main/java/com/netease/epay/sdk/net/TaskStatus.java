/*
 * Lifecycle states of an async task, declared in the order pending, running, finished.
 */
package com.netease.epay.sdk.net;

public enum TaskStatus {
    PENDING, RUNNING, FINISHED;
}
