/*
 * Base activity that receives the app's login-succeeded and logout-succeeded broadcasts between
 * onCreate and onDestroy. Subclasses must supply onLoginSucceeded and onLogoutSucceeded.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public abstract class ObservableActivity extends BaseFragmentActivity {

    protected abstract void onLoginSucceeded(Intent intent);

    protected abstract void onLogoutSucceeded(Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.netease.vshow.android.LOGIN_SUCCEEDED");
        filter.addAction("com.netease.vshow.android.LOGOUT_SUCCEEDED");
        registerReceiver(loginReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This must stay paired with the registration in onCreate, because unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        unregisterReceiver(loginReceiver);
    }

    /**
     * The receiver is created with the instance, before onCreate, so it exists when registration
     * runs.
     */
    private BroadcastReceiver loginReceiver = new LoginStateReceiver(this);

}
