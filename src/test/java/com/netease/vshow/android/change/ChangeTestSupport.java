package com.netease.vshow.android.change;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.vshow.android.AppDriver;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the change tests: a signed-in user, and waiting for the network with a deadline. */
final class ChangeTestSupport {

    private ChangeTestSupport() {
    }

    /** Runs the main looper (letting the HTTP threads work) until the condition holds; fails after 10 s. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** True when a visible TextView of the activity shows exactly text. */
    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Follows the activity the last one started and returns it once it is of type cls. */
    static Activity next(AppDriver app, Class<?> cls) throws Exception {
        Activity a = app.runUntil(cls, 10000, false);
        assertTrue("reached " + a, cls.isInstance(a));
        return a;
    }

    /** A started activity to open screens from, as the app's own screens do (an Application context needs FLAG_ACTIVITY_NEW_TASK). */
    static Activity host() {
        return org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
    }

    static String texts(Activity a) {
        return AppDriver.texts(a).toString();
    }
}
