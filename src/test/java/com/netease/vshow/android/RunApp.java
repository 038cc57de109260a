/*
 * JUnit entry point that starts Backend and runs the launcher activity, then follows the started
 * screens for up to 20 s until HomeMainActivity shows, printing each one. It then settles for 3 s
 * and prints the final screen, and Backend stops in finally even when a step throws.
 */
package com.netease.vshow.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * The start command (README): starts the backend stand-in, then the launcher activity, follows the screens the app
 * starts and prints each one. Its name matches none of surefire's default includes, so plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        Backend.start();
        try {
            AppDriver app = new AppDriver();
            AppDriver.print(app.start(app.launcherIntent()));
            app.runUntil(Class.forName("com.netease.vshow.android.change.activity.HomeMainActivity"), 20000, true);
            app.settle(3000);
            AppDriver.print(app.current);
        } finally {
            Backend.stop();
        }
    }
}
