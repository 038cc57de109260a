/*
 * Removes the window title for every edit screen that extends this class, then runs the shared
 * base setup.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.view.Window;

/**
 * Base of the small profile edit screens (name, birthday, location, intro): a plain screen without a
 * title bar that returns its value to the caller with setResult.
 */
public class MineEditBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate, because a window feature cannot be requested once
        // content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
