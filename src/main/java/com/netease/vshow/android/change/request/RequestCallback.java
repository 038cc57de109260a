/*
 * Single-method callback taking any number of untyped arguments, whose meaning each caller
 * defines.
 */
package com.netease.vshow.android.change.request;

/**
 * A callback that receives a variable number of untyped arguments.
 */
public interface RequestCallback {
    public void run(Object... args);
}
