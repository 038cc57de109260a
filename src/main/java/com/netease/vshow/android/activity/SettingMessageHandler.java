/*
 * Message handler for the settings screen's network diagnostics. Message 100 starts the ping
 * report upload on TaskExecutor. Messages 101 and 102 only close the progress dialog. Messages
 * 103, 104 and 105 each show a toast from resources before closing it.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.executor.TaskExecutor;

class SettingMessageHandler extends Handler {
    final SettingActivity activity;

    SettingMessageHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                // The upload runs off this handler through TaskExecutor, and the runnable reaches
                // the activity through this handler's field.
                TaskExecutor.execute(new SettingRefreshRunnable(this));
                break;

            case 101:
                activity.progressDialog.dismiss();
                break;
            case 102:
                activity.progressDialog.dismiss();
                break;

            // 103 says the report was sent, 104 and 105 show their own error toast; each closes the progress dialog.
            case 103:
                // activity.activity supplies the context for both the toast and the string
                // resource.
                Toast.makeText(activity.activity, activity.activity.getResources().getString(R.string.pingError), Toast.LENGTH_SHORT).show();
                activity.progressDialog.dismiss();
                break;

            case 104:
                Toast.makeText(activity.activity, activity.activity.getResources().getString(R.string.net_reach_error), Toast.LENGTH_SHORT).show();
                activity.progressDialog.dismiss();
                break;

            // 105 is the last case, so it needs no break.
            case 105:
                Toast.makeText(activity.activity, activity.activity.getResources().getString(R.string.netDisconnectedException), Toast.LENGTH_SHORT).show();
                activity.progressDialog.dismiss();
        }
    }
}
