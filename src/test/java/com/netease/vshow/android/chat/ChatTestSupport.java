/*
 * Shared helpers for the chat tests, which hold static state across tests in one JVM. Every
 * activity opened through start or startNext is recorded in SCREENS so that closeScreens, called
 * from each tearDown, can destroy it. runStartedServices drains Robolectric's queue of requested
 * service starts and runs the ones aimed at a given service. find searches the visible view tree,
 * and history reads a group's messages from the server the way the app does.
 */
package com.netease.vshow.android.chat;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the chat tests: a signed-in user, screens and services started by their intents, waiting with a deadline. */
final class ChatTestSupport {

    /** The screens the current test started, destroyed by closeScreens(). */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    private ChatTestSupport() {
    }

    /**
     * setup() takes the activity through creation, start and resume, so the returned screen is
     * fully visible; its controller is recorded for closeScreens.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        SCREENS.add(c);
        return c.get();
    }

    /**
     * Destroys the screens the test started, as the system does when the process ends. A screen left open keeps its
     * receivers in the process-wide LocalBroadcastManager, which outlives the test, and would act on the next test's
     * singletons (GroupMessageManager is rebuilt for whichever application asks last).
     */
    static void closeScreens() {
        for (ActivityController<?> c : SCREENS) {
            // Each screen is closed on its own; a failure is only printed, so one broken screen
            // neither stops the others from closing nor fails the test in teardown.
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                System.out.println("closing " + c.get() + ": " + e);
            }
        }
        // The list is static and outlives the test, so it is cleared to make sure the next test
        // destroys only its own screens.
        SCREENS.clear();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // A null intent is allowed and becomes an empty one.
        if (intent == null) {
            intent = new Intent();
        }
        // Setting the class makes the intent explicit for cls and replaces any component it
        // already named.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return open(cls, intent);
    }

    /** Starts the next activity the app asked for, which must be of type cls. */
    static <T extends Activity> T startNext(Class<T> cls) {
        // getNextStartedActivity consumes the recorded start, so a second call sees the start
        // after it, or null if there is none.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        // The consumed start has to name exactly cls, so a test notices when the app opened a
        // different screen.
        assertTrue("started " + next.getComponent(), cls.getName().equals(next.getComponent().getClassName()));
        return open(cls, next);
    }

    /** Runs every service start the app asked for that targets cls (the manifest names the service). */
    static <T extends Service> int runStartedServices(Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        int n = 0;
        Intent next;
        // The whole queue is drained, so starts aimed at other services are thrown away and a
        // later call will not see them.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                // Every matching start gets a new service instance, and the start ids count up
                // from 1: two sends give ids 1 and 2 and a return value of 2.
                Robolectric.buildService(cls, next).create().startCommand(0, ++n);
            }
        }
        return n;
    }
    /** The first visible view with this id under v, or null. */
    static View find(View v, int id) {
        // A view that is not visible cuts off its whole subtree, so views inside a hidden parent
        // are never returned.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        // The search is depth first in child order, so the first match in that order wins.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The group's history as the app fetches it (chat/message/group.htm). */
    static List<Map<String, Object>> history(String groupId) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    "http://api.example/chat/message/group.htm?groupId=" + groupId).openConnection();
            try (java.io.InputStream in = c.getInputStream()) {
                String body = new String(in.readAllBytes(), "UTF-8");
                org.json.JSONArray arr = new org.json.JSONObject(body).getJSONArray("messages");
                List<Map<String, Object>> out = new java.util.ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    org.json.JSONObject o = arr.getJSONObject(i);
                    Map<String, Object> m = new java.util.HashMap<>();
                    m.put("content", o.getString("content"));
                    m.put("userId", o.getJSONObject("user").getString("userId"));
                    out.add(m);
                }
                return out;
            }
        } catch (Exception e) {
            // Any failure, whether network, a missing key or bad JSON, is rethrown with the group
            // id so the test fails with that context.
            throw new IllegalStateException("history of " + groupId + ": " + e, e);
        }
    }
}
