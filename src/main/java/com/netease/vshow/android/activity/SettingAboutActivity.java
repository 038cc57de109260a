/*
 * Shows the about screen: onCreate sets the layout, then showVersion formats the version name from
 * SystemUtil into a string resource and puts it in the version text view.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.SystemUtil;

/**
 * 设置中关于界面。
 *
 */
public class SettingAboutActivity extends BaseActivity {
    private TextView versionText;
    private void showVersion() {
        versionText = (TextView)findViewById(R.id.text_number);
        versionText.setText(String.format(getString(2131100721),SystemUtil.getVersionName(this)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903129);

        showVersion();
    }
}
