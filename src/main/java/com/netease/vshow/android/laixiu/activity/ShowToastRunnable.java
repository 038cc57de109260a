/*
 * Shows the crop_save_sd_error message as a long toast. It is wrapped in a Runnable so that it can
 * be posted to run later on a chosen thread.
 */
package com.netease.vshow.android.laixiu.activity;

import android.widget.Toast;
import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.view.CustomToast;

class ShowToastRunnable implements Runnable {
    final AbstractCropActivity activity;

    ShowToastRunnable(AbstractCropActivity aActivity) {
        this.activity = aActivity;
    }

    public void run() {
        CustomToast.makeText(this.activity, R.string.crop_save_sd_error, Toast.LENGTH_LONG).show();
    }
}
