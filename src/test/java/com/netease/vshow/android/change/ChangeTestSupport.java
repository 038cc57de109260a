package com.netease.vshow.android.change;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.vshow.android.AppDriver;


import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the change tests: a signed-in user, and waiting for the network with a deadline. */
final class ChangeTestSupport {

    private ChangeTestSupport() {
    }
    /** Follows the activity the last one started and returns it once it is of type cls. */
    static Activity next(AppDriver app, Class<?> cls) throws Exception {
        Activity a = app.runUntil(cls, 10000, false);
        assertTrue("reached " + a, cls.isInstance(a));
        return a;
    }

    /** Starts the app as a user does and returns its home once it shows. */
    static Activity home(AppDriver app) throws Exception {
        app.start(app.launcherIntent());
        return next(app, com.netease.vshow.android.change.activity.HomeMainActivity.class);
    }

    /** A started activity to open screens from, as the app's own screens do (an Application context needs FLAG_ACTIVITY_NEW_TASK). */
    static Activity host() {
        return org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
    }

}
