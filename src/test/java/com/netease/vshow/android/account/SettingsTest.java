/*
 * Exercises the settings screen and related account flows against the Backend server, with user
 * 10001 signed in before each test. Phone binding is tried in two places: the settings binding
 * screen (country picked from the spinner, SMS code) and the dialog that the daily sign-in offers.
 * Stopping the server mid-flow checks that failed code requests reset their buttons. The update
 * check, network diagnosis and logout are each driven from SettingActivity. Results are read from
 * Backend.state(), the latest toast or dialog, and the intents the application recorded.
 */
package com.netease.vshow.android.account;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BindPhoneActivity;
import com.netease.vshow.android.activity.SettingActivity;
import com.netease.vshow.android.activity.SignInActivity;
import com.netease.vshow.android.dialog.PhoneBindDialog;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the phone binding (bind status, country code, SMS code), the update check, the network diagnosis and logout. */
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
        // Runs the support setup before signing in, so the session below is made against it.
        AccountTestSupport.api();
        // Every test runs as user 10001, whose record in Backend.state() the tests then inspect
        // and change.
        AppDriver.signIn("10001");
    }

    @After
    public void tearDown() {
        Backend.stop();
        PayTestSupport.signOut();
    }

    /** Settings → phone binding: no phone yet, so the binding screen opens; a Hong Kong number is sent its code. */
    private BindPhoneActivity sendBindCode(AppDriver driver, String phone) throws Exception {
        // Clearing the phone makes the binding entry open BindPhoneActivity, and it gives the bind
        // tests a null to start from.
        Backend.state().user("10001").phone = null;
        AccountTestSupport.openSettings(driver).findViewById(R.id.setting_bind_code).performClick();
        BindPhoneActivity bind = PayTestSupport.startNext(BindPhoneActivity.class);
        Spinner country = bind.findViewById(R.id.country_spinner);
        // Selects the entry whose label ends in "+852"; when several match, the last one wins, and
        // when none match, the spinner keeps its default.
        for (int i = 0; i < country.getCount(); i++) {
            if (country.getItemAtPosition(i).toString().endsWith("+852")) {
                country.setSelection(i);
            }
        }
        ((EditText) bind.findViewById(R.id.phone_input)).setText(phone);
        bind.findViewById(R.id.send_code_button).performClick();
        // The backend records a code per phone number, so its appearing proves the send request
        // arrived with this number.
        assertTrue(AppDriver.waitFor(() -> Backend.state().smsCodes.containsKey(phone), 10000));
        return bind;
    }

    @Test
    public void bindsPhoneWithCountryCodeAndSmsCode() throws Exception {
        BindPhoneActivity bind = sendBindCode(new AppDriver(), "91234567");
        ((EditText) bind.findViewById(R.id.phone_code_input)).setText(Backend.state().smsCodes.get("91234567"));
        bind.findViewById(R.id.step_one_submit_button).performClick();
        // Binding is confirmed from the backend's record, not from the screen.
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
        String refused = app.getString(R.string.phone_bind_error4);
        AppDriver.waitFor("the wrong code refused", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        User u = Backend.state().user("10001");
        assertNull(u.phone);
        // After a refusal the binding screen stays open for another try.
        assertFalse(bind.isFinishing());
    }

    /** Signing in for the day without a bound phone: the stand-in asks for one and offers the bind dialog. */
    private View bindDialog() throws Exception {
        // The permission is granted before the sign-in screen starts, and the user's phone is
        // cleared so the sign-in asks for one.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Backend.state().user("10001").phone = null;
        AppDriver driver = new AppDriver();
        SignInActivity sign = (SignInActivity) driver.start(new Intent(app, SignInActivity.class));
        // The status text for zero continuous days, built from the same format string the screen
        // uses.
        String none = String.format(app.getString(R.string.sign_continuous_days), 0);
        // Clicking before the status has loaded would act on an empty screen, so this waits for it
        // first.
        AppDriver.waitFor("the sign status", () -> AppDriver.shows(sign, none));
        sign.findViewById(R.id.sign_layout).performClick();
        AppDriver.waitFor("the bind dialog",
                () -> sign.getSupportFragmentManager().findFragmentByTag("bindDialogFragment") != null);
        // Returns the dialog fragment's view, so the callers can fill its fields directly.
        return ((PhoneBindDialog) sign.getSupportFragmentManager().findFragmentByTag("bindDialogFragment")).getView();
    }

    @Test
    public void signInWithoutPhoneOffersTheBindDialog() throws Exception {
        View dialog = bindDialog();
        ((EditText) dialog.findViewById(R.id.bindphone_phone_edit)).setText("13912345678");
        dialog.findViewById(R.id.bindphone_get_code_btn).performClick();
        AppDriver.waitFor("the SMS code", () -> Backend.state().smsCodes.containsKey("13912345678"));
        ((EditText) dialog.findViewById(R.id.bindphone_verifycode_edit)).setText(Backend.state().smsCodes.get("13912345678"));
        dialog.findViewById(R.id.bindphone_verify_btn).performClick();
        String bound = app.getString(R.string.success_bindphone);
        AppDriver.waitFor("the binding", () -> bound.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13912345678", Backend.state().user("10001").phone);
    }

    /** The dialog's code request that can't reach the server says so and offers the code again. */
    @Test
    public void bindDialogCodeRequestWithoutTheServer() throws Exception {
        View dialog = bindDialog();
        ((EditText) dialog.findViewById(R.id.bindphone_phone_edit)).setText("13912345678");
        // Stopped after the dialog is open, so only the code request meets the unreachable server.
        Backend.stop(); // the server can't be reached
        Button getCode = dialog.findViewById(R.id.bindphone_get_code_btn);
        getCode.performClick();
        String failed = app.getString(R.string.fail_request);
        AppDriver.waitFor("the failure told", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the button must be usable again and show its original label rather
        // than a countdown.
        assertTrue(getCode.isEnabled());
        assertEquals(app.getString(R.string.get_verify_code), getCode.getText().toString());
    }

    /** A number bound to another account is refused; the corrected number can ask for its code. */
    @Test
    public void bindDialogTakesANewNumberAfterARefusedOne() throws Exception {
        // Gives another account this number first, so the backend refuses it as already bound.
        Backend.state().user("20002").phone = "13900000002";
        View dialog = bindDialog();
        EditText phone = dialog.findViewById(R.id.bindphone_phone_edit);
        phone.setText("13900000002");
        dialog.findViewById(R.id.bindphone_get_code_btn).performClick();
        String exists = app.getString(R.string.phone_exists_error);
        AppDriver.waitFor("the number refused", () -> exists.equals(ShadowToast.getTextOfLatestToast()));
        phone.setText("13912345678");
        // Entering a new number after the refusal must leave the code button enabled.
        assertTrue(dialog.findViewById(R.id.bindphone_get_code_btn).isEnabled());
    }

    /** Settings → phone binding: a code request that can't reach the server says so and offers the code again. */
    @Test
    public void bindCodeRequestWithoutTheServer() throws Exception {
        Backend.state().user("10001").phone = null;
        AccountTestSupport.openSettings(new AppDriver()).findViewById(R.id.setting_bind_code).performClick();
        BindPhoneActivity bind = PayTestSupport.startNext(BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.phone_input)).setText("13912345678");
        // Same pattern as the dialog test: the server goes away only after the screen is filled.
        Backend.stop(); // the server can't be reached
        Button send = bind.findViewById(R.id.send_code_button);
        send.performClick();
        String failed = app.getString(R.string.fail_request);
        AppDriver.waitFor("the failure told", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(send.isEnabled());
        // This screen resets to the get_dynamic_code_refresh label, not the dialog's
        // get_verify_code.
        assertEquals(app.getString(R.string.get_dynamic_code_refresh), send.getText().toString());
    }

    @Test
    public void updateCheckFindsNoNewerVersion() throws Exception {
        View check = AccountTestSupport.openSettings(new AppDriver()).findViewById(R.id.checkupdate);
        check.performClick();
        // the entry stays disabled while the check runs; "no update" enables it again
        assertFalse(check.isClickable());
        // Waits, with a 10000 ms limit, for the check to finish and the entry to become clickable
        // again.
        assertTrue(AppDriver.waitFor(check::isClickable, 10000));
    }

    /** A newer release on the stand-in: the check shows its version, 取消 frees the entry, and 下载 opens its download address. */
    @Test
    public void updateCheckTellsOfANewerVersion() throws Exception {
        // Raises the backend's release above the app's own, so the check finds a newer version.
        Backend.state().releaseCode = 7;
        Backend.state().releaseVersion = "2.3";
        View check = AccountTestSupport.openSettings(new AppDriver()).findViewById(R.id.checkupdate);
        check.performClick();
        AppDriver.waitFor("the update notice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && AppDriver.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2.3"));
        // Kept so that the second check can be shown to open a different dialog.
        AlertDialog declined = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(check.isClickable());
        // The negative button must close the notice and make the entry clickable again.
        declined.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.waitFor("the entry usable again", () -> check.isClickable() && !declined.isShowing());
        check.performClick();
        // A new showing dialog, distinct from the declined one, proves the second check ran in
        // full.
        AppDriver.waitFor("the second notice", () -> ShadowDialog.getLatestDialog() != declined
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor("the download", () -> {
            // peek leaves the intent queued, so repeated polls still see it.
            Intent next = shadowOf(app).peekNextStartedActivity();
            // The positive button must start a VIEW intent for the release's apk address.
            return next != null && Intent.ACTION_VIEW.equals(next.getAction())
                    && "http://www.service.example/download/vshow-2.3.apk".equals(String.valueOf(next.getData()));
        });
    }

    /** Settings → diagnosis: pings the app's hosts, traces one, uploads the report the stand-in keeps and says so. */
    @Test
    @SuppressWarnings("unchecked")
    public void diagnosisUploadsItsReport() throws Exception {
        SettingActivity settings = AccountTestSupport.openSettings(new AppDriver());
        settings.findViewById(R.id.btn_diagnosis).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Diagnosis pings and traces before uploading, so the limit is 60000 ms; it ends when a
        // report reaches the backend and the progress dialog is gone.
        assertTrue(AppDriver.waitFor(() -> !Backend.state().pingReports.isEmpty() && !progress.isShowing(), 60000));
        assertEquals("网络诊断完成，报告已发送", ShadowToast.getTextOfLatestToast());
        // The uploaded report's "pingInfo" is a list of maps, one for each host.
        List<Map<String, Object>> pings = (List<Map<String, Object>>) Backend.state().pingReports.get(0).get("pingInfo");
        // The first host must be the API host, with a ping reply line and a non-empty trace.
        assertEquals("extapi.live.example", pings.get(0).get("domain"));
        assertTrue(String.valueOf(pings.get(0).get("ping_ret")), String.valueOf(pings.get(0).get("ping_ret")).contains("bytes from"));
        assertFalse(((List<Object>) pings.get(0).get("trace_route")).isEmpty());
    }

    @Test
    public void logoutClearsTheSessionAndBroadcasts() throws Exception {
        SettingActivity settings = AccountTestSupport.openSettings(new AppDriver());
        View logout = settings.findViewById(R.id.logoutButton);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirms the logout in the dialog the button opened.
        confirm.findViewById(R.id.callOpertion).performClick();

        assertFalse(LoginInfo.isLogin());
        assertTrue(settings.isFinishing());
        // Scans every broadcast the application sent, since the logout one need not be the last.
        boolean broadcast = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            broadcast |= "com.netease.vshow.android.LOGOUT_SUCCEEDED".equals(i.getAction());
        }
        assertTrue(broadcast);
        // After logout, the next activity started is the main screen.
        assertEquals("com.netease.vshow.android.change.activity.HomeMainActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
