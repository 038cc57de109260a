/*
 * Drives the language-switch screen under Robolectric, with a backend started before and stopped
 * after each test. The test stores an initial language, opens the screen from settings, and clicks
 * the traditional option and then confirm. It then checks both the stored preference and the
 * activity the app started next.
 */
package com.netease.vshow.android.account;

import android.app.Application;
import android.content.Intent;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.SettingSwitchLanguageActivity;
import com.netease.vshow.android.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import backend.Backend;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Settings → language: choosing traditional Chinese stores zh-TW and restarts the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSwitchTest {

    @Before
    public void setUp() {
        // Each test gets a freshly started backend, and tearDown stops it so no server outlives
        // the test.
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void switchesToTraditionalChinese() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the launcher stored the language it chose at the first start
        SharedPrefs.getInstance(app).putString("SettingAppLanguage", "zh-CN");
        // The entry id and the expected class both go to AccountTestSupport.openFromSettings,
        // which hands the screen back as that type.
        SettingSwitchLanguageActivity screen = AccountTestSupport.openFromSettings(new AppDriver(), R.id.ex_button,
                SettingSwitchLanguageActivity.class);
        // The option is picked before confirm is clicked. The assertions follow with no wait, so
        // both clicks must act synchronously.
        screen.findViewById(R.id.setting_switch_language_on_if).performClick();
        screen.findViewById(R.id.tv_switch_confirm).performClick();

        assertEquals("zh-TW", SharedPrefs.getInstance(app).getString("SettingAppLanguage", ""));
        // getNextStartedActivity takes the next recorded start off Robolectric's queue, and the
        // restart is expected to be that start.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals("com.netease.vshow.android.activity.CheckLanguageEnvironmentActivity", restart.getComponent().getClassName());
    }
}
