/*
 * Click listener that calls the owner's show on the FragmentManager given at construction, so
 * every click shows the dialog again.
 */
package com.netease.epay.sdk.addcard;

import android.support.v4.app.FragmentManager;
import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    ShowDialogClickListener(DialogLauncher owner, FragmentManager f) {
        this.owner = owner;
        fragmentManager = f;
    }

    final DialogLauncher owner;
    final FragmentManager fragmentManager;
    @Override
    public void onClick(View view) {
        owner.show(fragmentManager);
    }
}
