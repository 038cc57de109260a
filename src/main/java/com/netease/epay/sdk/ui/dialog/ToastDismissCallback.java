/*
 * Closes the result toast when its delayed task finishes, using dismissAllowingStateLoss so the
 * dismissal does not fail if the host's state is already saved.
 */
package com.netease.epay.sdk.ui.dialog;

import com.netease.epay.sdk.util.DeviceRegisterCallbackBase;

class ToastDismissCallback implements DeviceRegisterCallbackBase {
    final ToastResultFragment fragment;

    ToastDismissCallback(ToastResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelayFinished() {
        fragment.dismissAllowingStateLoss();
    }
}
