package com.netease.vshow.android.account;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BindPhoneActivity;
import com.netease.vshow.android.activity.SettingActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.recharge.PayTestSupport;

import backend.Backend;
import backend.State.User;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the phone binding (bind status, country code, SMS code), the update check and logout. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK TLS stack, which trusts the stand-in's certificate (getBindStatus is https)
public class SettingsTest {
    private Application app;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        Backend.installTrust(); // before the app builds its HTTP clients
    }

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        AccountTestSupport.api();
        AppDriver.signIn("10001");
    }

    @After
    public void tearDown() {
        Backend.stop();
        PayTestSupport.signOut();
    }

    /** Settings → phone binding: no phone yet, so the binding screen opens; a Hong Kong number is sent its code. */
    private BindPhoneActivity sendBindCode(AppDriver driver, String phone) throws Exception {
        SettingActivity settings = (SettingActivity) driver.start(new Intent(app, SettingActivity.class));
        settings.findViewById(R.id.setting_bind_code).performClick();
        BindPhoneActivity bind = PayTestSupport.startNext(BindPhoneActivity.class);
        Spinner country = bind.findViewById(R.id.country_spinner);
        for (int i = 0; i < country.getCount(); i++) {
            if (country.getItemAtPosition(i).toString().endsWith("+852")) {
                country.setSelection(i);
            }
        }
        ((EditText) bind.findViewById(R.id.phone_input)).setText(phone);
        bind.findViewById(R.id.send_code_button).performClick();
        assertTrue(AppDriver.waitFor(() -> Backend.state().smsCodes.containsKey(phone), 10000));
        return bind;
    }

    @Test
    public void bindsPhoneWithCountryCodeAndSmsCode() throws Exception {
        BindPhoneActivity bind = sendBindCode(new AppDriver(), "91234567");
        ((EditText) bind.findViewById(R.id.phone_code_input)).setText(Backend.state().smsCodes.get("91234567"));
        bind.findViewById(R.id.step_one_submit_button).performClick();
        assertTrue(AppDriver.waitFor(() -> "91234567".equals(Backend.state().user("10001").phone), 10000));
        // the first binding earns the reward the dialog shows
        assertTrue(AppDriver.waitFor(
                () -> bind.getSupportFragmentManager().findFragmentByTag("bindRewardsDialogFragment") != null, 5000));
    }

    @Test
    public void wrongSmsCodeBindsNothing() throws Exception {
        BindPhoneActivity bind = sendBindCode(new AppDriver(), "91234568");
        ((EditText) bind.findViewById(R.id.phone_code_input)).setText("x" + Backend.state().smsCodes.get("91234568"));
        bind.findViewById(R.id.step_one_submit_button).performClick();
        AppDriver.waitFor(() -> false, 1500);
        User u = Backend.state().user("10001");
        assertNull(u.phone);
        assertFalse(bind.isFinishing());
    }

    @Test
    public void updateCheckFindsNoNewerVersion() throws Exception {
        SettingActivity settings = (SettingActivity) new AppDriver().start(new Intent(app, SettingActivity.class));
        View check = settings.findViewById(R.id.checkupdate);
        check.performClick();
        // the entry stays disabled while the check runs; "no update" enables it again
        assertFalse(check.isClickable());
        assertTrue(AppDriver.waitFor(check::isClickable, 10000));
    }

    @Test
    public void logoutClearsTheSessionAndBroadcasts() throws Exception {
        SettingActivity settings = (SettingActivity) new AppDriver().start(new Intent(app, SettingActivity.class));
        View logout = settings.findViewById(R.id.logoutButton);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.callOpertion).performClick();

        assertFalse(LoginInfo.isLogin());
        assertTrue(settings.isFinishing());
        boolean broadcast = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            broadcast |= "com.netease.vshow.android.LOGOUT_SUCCEEDED".equals(i.getAction());
        }
        assertTrue(broadcast);
        assertEquals("com.netease.vshow.android.change.activity.HomeMainActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
