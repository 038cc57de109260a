/*
 * Callback with one no-argument method, onEnd, signalling completion.
 */
package com.netease.vshow.android.laixiu.view;

public interface OnEndListener {

    void onEnd();
}
