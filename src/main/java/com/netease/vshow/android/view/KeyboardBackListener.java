/*
 * SoftEditText calls onAction when back is released while its keyboard is up.
 */
package com.netease.vshow.android.view;

/**
 * Callback with no arguments, fired when an action takes place.
 */
public interface KeyboardBackListener {
    public void onAction();
}
