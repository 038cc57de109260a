package com.netease.vshow.android.laixiu;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.activity.CertificationActivity;
import com.netease.vshow.android.laixiu.certification.AlipayAccountFragment;
import com.netease.vshow.android.laixiu.certification.CertificationInfoFragment;
import com.netease.vshow.android.laixiu.entity.CertificationInfo;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertTrue;

/** Anchor certification, step one (identity) to step two (Alipay account), as LiveFinishComponent opens it. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    private AppDriver app;

    /** The screen the navigation starts from (an Activity context, as in the app). */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Before
    public void setUp() {
        Backend.start();
        String token = Backend.state().issueToken("10001");
        LoginInfo.setUserId("10001");
        LoginInfo.setUserName("viewer@mail.example");
        LoginInfo.setToken(token);
        LoginInfo.setNewToken(token);
        LoginInfo.setRandom("1234");
        LoginInfo.setTimestamp(String.valueOf(System.currentTimeMillis()));
    }

    @After
    public void tearDown() {
        if (app != null && app.current != null) {
            app.current.finish();
        }
        Backend.stop();
    }

    private CertificationActivity open() throws Exception {
        app = new AppDriver();
        ActivityNavigator.openCertificationFor(host(), 0);
        Activity a = app.runUntil(CertificationActivity.class, 15000, false);
        assertTrue("reached " + a, a instanceof CertificationActivity);
        return (CertificationActivity) a;
    }

    private static Fragment page(CertificationActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.layout_home_container);
    }

    private static void fill(CertificationActivity a, String mobile) {
        ((EditText) a.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) a.findViewById(R.id.qq_number)).setText("12345678");
        ((EditText) a.findViewById(R.id.real_name)).setText("王小美");
        ((EditText) a.findViewById(R.id.id_card)).setText("11010519491231002X");
        // the two ID card pictures as the picker and crop screens hand them back
        CertificationInfo.getInstance().setIdCardsUrl(0, "/sdcard/BoBo/temp/front.jpg");
        CertificationInfo.getInstance().setIdCardsUrl(1, "/sdcard/BoBo/temp/back.jpg");
    }

    @Test
    public void identityStepLeadsToAlipayStep() throws Exception {
        CertificationActivity a = open();
        assertTrue(page(a) instanceof CertificationInfoFragment);
        fill(a, "13812345678");
        a.findViewById(R.id.submit).performClick();
        app.settle(500);
        assertTrue(page(a) instanceof AlipayAccountFragment);
    }

    @Test
    public void badMobileNumberStaysOnIdentityStep() throws Exception {
        CertificationActivity a = open();
        fill(a, "12345");
        a.findViewById(R.id.submit).performClick();
        app.settle(500);
        assertTrue(page(a) instanceof CertificationInfoFragment);
    }
}
