/*
 * Confirm-dialog callback for the popup's type 5 follow entry. openLogin runs doFollow on the
 * popup, and openRegister does nothing.
 */
package com.netease.vshow.android.change.view;

import com.netease.vshow.android.utils.LoginOptionCallback;

class PopupActionCallback implements LoginOptionCallback {

    final DynamicMorePopup popup;

    PopupActionCallback(DynamicMorePopup dynamicMorePopup) {
        popup = dynamicMorePopup;
    }

    @Override
    public void openRegister() {

    }

    @Override
    public void openLogin() {
        popup.doFollow();
    }
}
