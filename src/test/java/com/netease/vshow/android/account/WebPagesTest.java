/*
 * Drives the login screen under Robolectric and checks which page each web screen loads. Each test
 * starts the backend, opens LoginActivity through AppDriver and clicks one button. It then follows
 * the app until the expected activity is reached within 5000 and reads the WebView's last loaded
 * URL from its Robolectric shadow. The register test first stores a language preference and runs
 * the launcher start, so the app takes up that setting before the login screen opens.
 */
package com.netease.vshow.android.account;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.PasswordActivity;
import com.netease.vshow.android.activity.RegisterActivity;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.SharedPrefs;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's forgot-password button and (in the Taiwan version) its register button open the passport pages. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Resets the static debug flag after each test so whatever value a test left in it does
        // not carry into the next test in the same process.
        AppConstants.debugEnabled = false;
        Backend.stop();
    }

    @Test
    public void forgotPasswordOpensRetakePage() throws Exception {
        AppDriver driver = new AppDriver();
        // The view with id password is the forgot-password button here; clicking it starts
        // PasswordActivity, which runUntil then follows.
        driver.start(new Intent(app, LoginActivity.class)).findViewById(R.id.password).performClick();
        PasswordActivity screen = (PasswordActivity) driver.runUntil(PasswordActivity.class, 5000, false);
        WebView web = (WebView) screen.findViewById(R.id.webview);
        assertEquals("https://reg.accounts.example/reg/reg_mob2_retake_pw.jsp", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void taiwanVersionRegistersOnThePassportForm() throws Exception {
        // a start with traditional Chinese chosen runs the Taiwan version
        SharedPrefs.getInstance(app).putString("SettingAppLanguage", "zh-TW");
        AppDriver driver = new AppDriver();
        // The launcher start runs the app's startup, which reads the stored language; the login
        // screen is opened only after it, so it comes up in the Taiwan version.
        driver.start(driver.launcherIntent());
        driver.start(new Intent(app, LoginActivity.class)).findViewById(R.id.register).performClick();
        RegisterActivity screen = (RegisterActivity) driver.runUntil(RegisterActivity.class, 5000, false);
        WebView web = (WebView) screen.findViewById(R.id.register_webview);
        assertEquals("https://reg.passport.example/reg/mobile/innerDomainReg.do?appid=&product=bobo_client",
                shadowOf(web).getLastLoadedUrl());
    }
}
