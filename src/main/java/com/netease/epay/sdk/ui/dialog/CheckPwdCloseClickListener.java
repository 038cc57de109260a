/*
 * Passes a click on to onCloseClick of the CheckPwdBaseFragment it was built with, so subclasses
 * decide what closing does.
 */
package com.netease.epay.sdk.ui.dialog;

import android.view.View;

/**
 * Forwards close clicks so subclasses can override onCloseClick.
 */
class CheckPwdCloseClickListener implements View.OnClickListener {

    final CheckPwdBaseFragment owner;

    CheckPwdCloseClickListener(CheckPwdBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onCloseClick(v);
    }
}
