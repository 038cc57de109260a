/*
 * Drives registration through the real screens against the Backend server started before each
 * test. The phone flow goes from the login screen's register button to PhoneRegisterActivity,
 * enters the image code the screen holds, and waits for the SMS-sent toast. It then fills step 2
 * with either the code the backend recorded or a wrong one. The URS flow waits for NEConfig's init
 * before opening URSRegisterActivity directly. Each test then checks LoginInfo and the backend's
 * users.
 */
package com.netease.vshow.android.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.netease.loginapi.NEConfig;
import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.PhoneRegisterActivity;
import com.netease.vshow.android.activity.URSRegisterActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.recharge.PayTestSupport;

import backend.Backend;
import backend.State.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration: by phone (image code, SMS code, step 2) from the login screen, and URS fast registration. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK TLS stack, which trusts the stand-in's certificate (step 2 is https)
public class RegisterTest {
    /**
     * Key into Backend.state().smsCodes for the phone flow; the refusal test also checks that no
     * account named after it exists.
     */
    private static final String PHONE = "13800001234";
    private Application app;

    /**
     * LoginInfo is cleared so that isLogin starts false and only a successful registration can
     * make it true.
     */
    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        LoginInfo.setUserId(null);
        LoginInfo.setToken(null);
    }

    /**
     * Stops the server and signs out, so no session carries into the next test.
     */
    @After
    public void tearDown() {
        Backend.stop();
        PayTestSupport.signOut();
    }

    /** The image code the screen shows (drawn from the code the server handed it). */
    private static String shownCode(Activity screen) throws Exception {
        // getDeclaredField only sees fields declared on the screen's own class, so this relies on
        // verifyCode living on PhoneRegisterActivity or URSRegisterActivity itself.
        Field f = screen.getClass().getDeclaredField("verifyCode");
        f.setAccessible(true);
        String[] code = new String[1];
        // The field stays null until the server's image code arrives, so it is polled with a 10000
        // ms limit.
        assertTrue(AppDriver.waitFor(() -> {
            try {
                code[0] = (String) f.get(screen);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            return code[0] != null;
        }, 10000));
        return code[0];
    }

    /** From the login screen's register button to step 2 of the phone registration, with the SMS code sent. */
    private PhoneRegisterActivity phoneStepOne() throws Exception {
        AppDriver driver = new AppDriver();
        LoginActivity login = (LoginActivity) driver.start(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.register).performClick();
        // Takes the intent the register click queued and starts it through the same driver.
        Intent next = shadowOf(app).getNextStartedActivity();
        PhoneRegisterActivity screen = (PhoneRegisterActivity) driver.start(next);
        ((EditText) screen.findViewById(R.id.phone_number)).setText(PHONE);
        ((EditText) screen.findViewById(R.id.phone_image_code)).setText(shownCode(screen));
        screen.findViewById(R.id.phone_next_button).performClick();
        String sent = app.getString(R.string.sms_sent_success);
        // Step 1 counts as done only once the sms_sent_success toast appears, which proves the
        // backend accepted the phone and image code.
        assertTrue(AppDriver.waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()), 10000));
        return screen;
    }

    private static void stepTwo(PhoneRegisterActivity screen, String smsCode) {
        ((EditText) screen.findViewById(R.id.phone_sms_code)).setText(smsCode);
        ((EditText) screen.findViewById(R.id.register_password)).setText("mypass88");
        ((CheckBox) screen.findViewById(R.id.clause_check_box)).setChecked(true);
        screen.findViewById(R.id.register_register_button).performClick();
    }

    @Test
    public void phoneRegistrationSignsTheNewUserIn() throws Exception {
        PhoneRegisterActivity screen = phoneStepOne();
        // Uses the code the backend stored for PHONE, so step 2 is a genuine success.
        stepTwo(screen, Backend.state().smsCodes.get(PHONE));
        assertTrue(AppDriver.waitFor(() -> LoginInfo.isLogin(), 10000));
        User u = Backend.state().user(LoginInfo.getUserId());
        assertEquals(PHONE, u.phone);
        assertEquals(app.getString(R.string.register_success_prompt), ShadowToast.getTextOfLatestToast());
        // the password goes over TLS
        assertTrue(Backend.last("/spe-data/api/phoneRegister/newRegMobAccountStep2.htm").secure);
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        PhoneRegisterActivity screen = phoneStepOne();
        // Picks a code sure to differ from the stored one: if the stored code is "000000",
        // "111111" is sent, otherwise "000000".
        stepTwo(screen, "000000".equals(Backend.state().smsCodes.get(PHONE)) ? "111111" : "000000");
        String refused = app.getString(R.string.invalid_verify_code);
        assertTrue(AppDriver.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(LoginInfo.isLogin());
        // A refused step 2 must create no account, as well as leave nobody signed in.
        assertNull(Backend.state().userByAccount(PHONE + "@mail.example"));
    }

    @Test
    public void ursFastRegistrationThenLogsIn() throws Exception {
        AppDriver driver = new AppDriver();
        // the SDK init the login screen starts gives the app id the login after registration sends
        driver.start(new Intent(app, LoginActivity.class));
        // Waits up to 15000 ms for the init the login screen started to finish before registration
        // begins.
        assertTrue(AppDriver.waitFor(() -> !NEConfig.needMobInit(), 15000));
        URSRegisterActivity screen = (URSRegisterActivity) driver.start(new Intent(app, URSRegisterActivity.class));
        ((EditText) screen.findViewById(R.id.username_input_register)).setText("newfan@mail.example");
        ((EditText) screen.findViewById(R.id.password_input_register)).setText("fanpass7");
        ((EditText) screen.findViewById(R.id.verify_code_input)).setText(shownCode(screen));
        ((CheckBox) screen.findViewById(R.id.register_clause)).setChecked(true);
        screen.findViewById(R.id.register_button).performClick();

        assertTrue(AppDriver.waitFor(() -> LoginInfo.isLogin(), 10000));
        User u = Backend.state().userByAccount("newfan@mail.example");
        assertNotNull(u);
        // The session belongs to the account just created, not merely to some user.
        assertEquals(u.userId, LoginInfo.getUserId());
    }
}
