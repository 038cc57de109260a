package com.netease.vshow.android.account;

import android.content.Intent;
import android.webkit.WebView;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.PasswordActivity;
import com.netease.vshow.android.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password and web registration open the passport pages in their web views. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void forgotPasswordOpensRetakePage() throws Exception {
        PasswordActivity screen = (PasswordActivity) new AppDriver().start(
                new Intent(RuntimeEnvironment.getApplication(), PasswordActivity.class));
        WebView web = (WebView) screen.findViewById(R.id.webview);
        assertEquals("http://reg.accounts.example/reg/reg_mob2_retake_pw.jsp", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void webRegistrationOpensPassportForm() throws Exception {
        RegisterActivity screen = (RegisterActivity) new AppDriver().start(
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                        .putExtra("register_entrance", "mine_register"));
        WebView web = (WebView) screen.findViewById(R.id.register_webview);
        assertEquals("https://reg.passport.example/reg/mobile/innerDomainReg.do?appid=&product=bobo_client",
                shadowOf(web).getLastLoadedUrl());
    }
}
