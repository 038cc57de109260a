/*
 * Single-method callback interface with one no-argument hook, onClose.
 */
package com.netease.vshow.android.view;

public interface LiveCloseListener {

    void onClose();

}
