/*
 * Checks the sign-in calendar's count of consecutive signed days against an in-process backend,
 * with user 10001 signed in before each test and the backend stopped after it. One test seeds two
 * earlier days and opens the screen directly. The other reaches the screen from the discover list,
 * signs in once, and checks the reward and that the three usersign calls went over TLS. It then
 * checks that a second sign-in on the same day is refused.
 */
package com.netease.vshow.android.profile;

import com.netease.vshow.android.AppDriver;
import android.Manifest;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.FindActivity;
import com.netease.vshow.android.activity.SignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashSet;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the sign-in calendar shows the days signed in a row. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK TLS stack, which trusts the stand-in's certificate (usersign is https)
public class SignInTest {

    @Before
    public void setUp() {
        Backend.start();
        AppDriver.signIn("10001");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void signedDaysShowAsARun() throws Exception {
        Calendar day = Calendar.getInstance();
        LinkedHashSet<String> days = new LinkedHashSet<>();
        // With i = 0 the day steps back to yesterday, and with i = 1 to the day before. The set
        // holds the two days just before today, so the expected run is 2. The format uses the
        // default locale and time zone, like Calendar.getInstance.
        for (int i = 0; i < 2; i++) {
            day.add(Calendar.DATE, -1);
            days.add(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        }
        // Seeded before the screen starts, so its first status request already sees the two days.
        Backend.state().signDays.put("10001", days);
        SignInActivity a = ProfileTestSupport.start(SignInActivity.class, null);
        // The expected text is built from the app's own format resource, so it matches whatever
        // wording that resource holds.
        String expected = String.format(a.getString(R.string.sign_continuous_days), 2);
        TextView daysText = a.findViewById(R.id.sign_days_text);
        AppDriver.waitFor("the sign status", () -> expected.equals(daysText.getText().toString()));
    }

    @Test
    public void signingAddsTodayOnce() throws Exception {
        // Granted before any screen starts, so code that checks this permission finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // the discover page's first row opens the sign-in calendar
        AppDriver app = new AppDriver();
        FindActivity find = (FindActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), FindActivity.class));
        ListView rows = find.findViewById(R.id.find_list_view);
        AppDriver.waitFor("the discover rows", () -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.rl_find_item).performClick();
        // runUntil follows started screens for up to 10000 ms until a SignInActivity is reached.
        SignInActivity a = (SignInActivity) app.runUntil(SignInActivity.class, 10000, false);
        TextView daysText = a.findViewById(R.id.sign_days_text);
        String none = String.format(a.getString(R.string.sign_continuous_days), 0);
        String one = String.format(a.getString(R.string.sign_continuous_days), 1);
        // Waiting for the zero-day status first makes sure the one-day text afterwards comes from
        // the click, not from the initial load.
        AppDriver.waitFor("the sign status", () -> none.equals(daysText.getText().toString()));
        a.findViewById(R.id.sign_layout).performClick();
        AppDriver.waitFor("the sign-in", () -> one.equals(daysText.getText().toString()));
        // The sign-in's reward lands in the user's record as 60 boquan, compared with a 0.001
        // tolerance.
        assertEquals(60.0, Backend.state().user("10001").boquan, 0.001);
        // the status, the sign token and the sign-in carry the user's token over TLS
        for (String step : new String[] {"newGetUserSign1", "getSignToken1", "newSign1"}) {
            // The secure flag of the last request to each of the three paths must be set.
            assertTrue(step, Backend.last("/spe-data/api/usersign/" + step + ".htm").secure);
        }
        // Today is now signed, so a second tap must only toast the already-signed message.
        a.findViewById(R.id.sign_layout).performClick();
        assertEquals("a second sign-in the same day is refused", a.getString(R.string.has_signed),
                ShadowToast.getTextOfLatestToast());
    }
}
