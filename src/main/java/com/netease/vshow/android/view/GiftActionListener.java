/*
 * Callback interface with two no-argument hooks, onAction and onDismiss.
 */
package com.netease.vshow.android.view;

public interface GiftActionListener {

    void onAction();

    void onDismiss();

}
