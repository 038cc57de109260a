/*
 * Shared helpers for the recharge tests: clearing the sign-in held in LoginInfo, starting a screen
 * through setup, starting the screen the app asked for, and running the main looper for a fixed
 * time. startNext drains the application's recorded started intents until one names the wanted
 * class. It then builds that activity from that very intent, so any extras the app added reach it.
 */
package com.netease.vshow.android.recharge;

import com.netease.vshow.android.AppDriver;
import static com.netease.vshow.android.AppDriver.waitFor;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.vshow.android.entity.LoginInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the recharge, shop, share and web tests: a signed-in user, starting screens, waiting with a deadline. */
public final class PayTestSupport {

    private PayTestSupport() {
    }

    /**
     * The user id and both tokens are all cleared, so no token is left behind once the id is gone.
     */
    public static void signOut() {
        LoginInfo.setUserId(null);
        LoginInfo.setToken(null);
        LoginInfo.setNewToken(null);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity an intent the app started names (the next one of the given class). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Class<T> cls) throws InterruptedException {
        // A one-element array carries the match out of the lambda, since captured locals must be
        // effectively final.
        Intent[] found = new Intent[1];
        waitFor("start of " + cls.getSimpleName(), () -> {
            Intent next;
            // Each call removes intents from the queue, so intents for other classes are dropped
            // here and will not be seen again.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }
    /** Runs the main looper for a while, letting any request the app sent complete. */
    public static void settle(long millis) throws InterruptedException {
        // Each round advances the looper by 100 ms and sleeps 50 ms of real time so background
        // threads can post their replies; 1000 ms therefore allows at most about twenty rounds.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
