/*
 * Single-method callback interface with one no-argument hook, onConfirm.
 */
package com.netease.vshow.android.view;

public interface LiveGiftCallback {

    void onConfirm();

}
