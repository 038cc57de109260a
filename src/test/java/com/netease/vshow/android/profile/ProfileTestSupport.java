/*
 * Starts a profile screen in Robolectric through setup, so it is created, started and resumed,
 * with either the given intent or a fresh one.
 */
package com.netease.vshow.android.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the profile tests: a signed-in user, starting a screen, waiting for the network with a deadline. */
final class ProfileTestSupport {

    private ProfileTestSupport() {
    }

    /**
     * A null intent becomes an empty one, and a passed intent is changed in place by setClass, so
     * its target is always cls, whatever it named before.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
