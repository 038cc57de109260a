/*
 * Lets a click handler show its dialog through the fragment manager it is given.
 */
package com.netease.epay.sdk.addcard;

import android.support.v4.app.FragmentManager;

/**
 * 点击后弹出的对话框
 */
interface DialogLauncher {

    void show(FragmentManager fragmentManager);
}
