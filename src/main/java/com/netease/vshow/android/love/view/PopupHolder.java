/*
 * Holds one UserInfoDialog created when this class is first used.
 */
package com.netease.vshow.android.love.view;

class PopupHolder {
    static final UserInfoDialog instance = new UserInfoDialog();
}
