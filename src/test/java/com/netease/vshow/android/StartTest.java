package com.netease.vshow.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.activity.SplashActivity;
import com.netease.vshow.android.change.activity.HomeMainActivity;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: launcher -> splash -> main screen with the stand-in's rooms; and the splash without a network. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void launcherReachesHomeWithTheStandInsRooms() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VshowApplication);
        AppDriver app = new AppDriver();
        app.start(app.launcherIntent());
        Activity home = app.runUntil(HomeMainActivity.class, 20000, false);
        assertTrue("reached " + home, home instanceof HomeMainActivity);
        String name = Backend.state().rooms.values().iterator().next().name;
        assertTrue(AppDriver.texts(home).toString(), app.waitForText(name, 10000));
    }

    /** A second start: the splash shows the stand-in's ad image, then goes on to the main screen. */
    @Test
    public void secondStartShowsTheSplashAdThenMain() throws Exception {
        AppDriver app = new AppDriver();
        app.start(app.launcherIntent());
        app.runUntil(HomeMainActivity.class, 20000, false);
        app.start(app.launcherIntent());
        SplashActivity splash = (SplashActivity) app.runUntil(SplashActivity.class, 5000, false);
        ImageView ad = splash.findViewById(R.id.splash_image);
        AppDriver.waitFor("the ad image", () -> ad.getDrawable() instanceof BitmapDrawable);
        Activity next = app.runUntil(HomeMainActivity.class, 10000, false);
        assertTrue("reached " + next, next instanceof HomeMainActivity);
    }

    /** Once the splash has led to the main screen it is closed, so going back does not land on it. */
    @Test
    public void splashClosesOnceMainShows() throws Exception {
        SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).putInt("version", Integer.MAX_VALUE); // not a first run
        AppDriver app = new AppDriver();
        app.start(app.launcherIntent());
        SplashActivity splash = (SplashActivity) app.runUntil(SplashActivity.class, 5000, false);
        Activity next = app.runUntil(HomeMainActivity.class, 10000, false);
        assertTrue("reached " + next, next instanceof HomeMainActivity);
        assertTrue("the splash stays behind the main screen", splash.isFinishing());
    }

    /** The splash ad keeps the screen for its own 3 s, then the main screen is started once. */
    @Test
    public void splashAdOpensTheMainScreenOnce() throws Exception {
        Application a = RuntimeEnvironment.getApplication();
        SharedPrefs.getInstance(a).putInt("version", Integer.MAX_VALUE); // not a first run
        AppDriver app = new AppDriver();
        app.start(app.launcherIntent());
        Intent[] splash = new Intent[1];
        AppDriver.waitFor("the splash", () -> (splash[0] = shadowOf(a).getNextStartedActivity()) != null);
        ImageView ad = app.start(splash[0]).findViewById(R.id.splash_image);
        int mains = 0;
        long last = System.currentTimeMillis();
        long end = last + 10000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            long now = System.currentTimeMillis();
            // the looper's clock keeps pace with the real one, as on a device
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            for (Intent next; (next = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(HomeMainActivity.class.getName()) && mains++ == 0) {
                    end = now + 4000; // the time a second start would need to come
                }
            }
        }
        assertTrue("the ad was shown", ad.getDrawable() instanceof BitmapDrawable);
        assertEquals(1, mains);
    }

    /** Tapping the splash ad opens the page it links to. */
    @Test
    public void tappingTheSplashAdOpensItsPage() throws Exception {
        SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).putInt("version", Integer.MAX_VALUE); // not a first run
        AppDriver app = new AppDriver();
        app.start(app.launcherIntent());
        SplashActivity splash = (SplashActivity) app.runUntil(SplashActivity.class, 5000, false);
        ImageView ad = splash.findViewById(R.id.splash_image);
        AppDriver.waitFor("the ad image", () -> ad.getDrawable() instanceof BitmapDrawable);
        ad.performClick();
        SpecialActivity page = (SpecialActivity) app.runUntil(SpecialActivity.class, 5000, false);
        String link = String.valueOf(Backend.state().promos.get(0).get("link"));
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.specail_web_view)).getLastLoadedUrl());
    }

    /** A newer release on the stand-in: the main screen's update check tells of its version. */
    @Test
    public void mainScreenTellsOfANewerVersion() throws Exception {
        Backend.state().releaseCode = 7;
        Backend.state().releaseVersion = "2.3";
        AppDriver app = new AppDriver();
        app.start(app.launcherIntent());
        app.runUntil(HomeMainActivity.class, 20000, false);
        AppDriver.waitFor("the update notice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && AppDriver.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2.3"));
    }

    @Test
    public void splashWithoutNetworkGoesToLogin() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPrefs.getInstance(ctx).putInt("version", Integer.MAX_VALUE); // not a first run
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AppDriver app = new AppDriver();
        app.start(new android.content.Intent(ctx, SplashActivity.class));
        Activity next = app.runUntil(LoginActivity.class, 5000, false);
        assertTrue("reached " + next, next instanceof LoginActivity);
    }
}
