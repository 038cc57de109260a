/*
 * A single-method callback with no arguments and no result.
 */
package com.netease.vshow.android.change.parser;

public abstract interface OnDoneListener {

    public abstract void onDone();
}
