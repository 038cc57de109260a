/*
 * Helpers shared by the change tests. home starts the app from its launcher intent and follows it
 * to HomeMainActivity, and next follows each newly started activity until one of the wanted type
 * is reached. onScreen checks that a text inside a list is actually visible.
 */
package com.netease.vshow.android.change;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.TextView;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.change.activity.HomeMainActivity;

import static org.junit.Assert.assertTrue;

/** Shared steps of the change tests: the app started to its home, and following the screens it opens. */
final class ChangeTestSupport {

    private ChangeTestSupport() {
    }

    /** Follows the activity the last one started and returns it once it is of type cls. */
    static Activity next(AppDriver app, Class<?> cls) throws Exception {
        Activity a = app.runUntil(cls, 30000, false);
        // runUntil can hand back an activity of another type when the wanted one is not reached,
        // so this fails with a message naming the activity that was reached.
        assertTrue("reached " + a, cls.isInstance(a));
        return a;
    }

    /** Starts the app as a user does and returns its home once it shows. */
    static Activity home(AppDriver app) throws Exception {
        app.start(app.launcherIntent());
        return next(app, HomeMainActivity.class);
    }

    /** True when text shows in the list listId, laid out within the part of the list on screen (not only held by its adapter). */
    static boolean onScreen(Activity a, int listId, String text) {
        TextView t = AppDriver.textView(a.findViewById(listId), text);
        // isShown is true only when every ancestor is visible, and getGlobalVisibleRect returns
        // false when the view lies wholly outside the visible area, so a row that is scrolled off
        // does not count; the Rect itself is discarded.
        return t != null && t.isShown() && t.getGlobalVisibleRect(new Rect());
    }
}
