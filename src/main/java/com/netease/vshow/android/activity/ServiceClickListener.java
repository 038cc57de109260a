/*
 * Builds the tel: URI from serviceNumber at tap time, so the number held then is the one dialled.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the SVIP customer service number.
 */
class ServiceClickListener implements View.OnClickListener {
    final SVipMineActivity activity;

    ServiceClickListener(SVipMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL only fills in the dialer; the user still places the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.serviceNumber)));
    }
}
