/*
 * Robolectric test helper that starts activities through their controllers and then pumps the main
 * looper in short slices with real sleeps between them, so background threads and the Backend can
 * answer. start appends to both screens and controllers and sets current. runUntil passes each
 * activity the app starts to start, and closeAll tears the controllers down in reverse order. The
 * static helpers walk view trees to find, read and tap visible text. They also open extra
 * room-socket clients that sign in with tokens issued by Backend.state().
 */
package com.netease.vshow.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.netease.vshow.android.entity.LoginInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app the way a user starts it: the launcher, then every activity it starts in turn. */
public class AppDriver {
    /**
     * Every activity started through start, oldest first; closeAll clears only the controllers, so
     * this list and current stay filled afterwards.
     */
    public final List<Activity> screens = new ArrayList<>();
    /**
     * Kept in step with screens: the controller of each started activity, held so closeAll can
     * drive its lifecycle through to destroy.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    public Activity current;

    /** Signs userId in on the stand-in and stores the session the way the app's login does. */
    public static void signIn(String userId) {
        // The token is issued by Backend.state() for userId and stored as both the token and the
        // new token, so LoginInfo carries exactly what the backend handed out.
        String token = Backend.state().issueToken(userId);
        LoginInfo.setUserId(userId);
        LoginInfo.setToken(token);
        LoginInfo.setNewToken(token);
        LoginInfo.setRandom("1234");
        // The timestamp is the current wall-clock time in milliseconds, written as a decimal
        // string.
        LoginInfo.setTimestamp(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Builds the MAIN/LAUNCHER intent limited to the app's own package and points it at the first
     * activity the package manager resolves; get(0) throws IndexOutOfBoundsException when no
     * launcher activity resolves.
     */
    public Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        return main.setClassName(app, info.activityInfo.name);
    }

    /**
     * Loads the class named by the intent's component and runs it through setup() (create, start,
     * resume, visible). A null component throws NullPointerException, and a class that is not an
     * Activity makes asSubclass throw ClassCastException.
     */
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        // The controller and the screen are recorded before returning, so closeAll and screens
        // include this activity even if the caller fails next.
        controllers.add(c);
        current = c.get();
        screens.add(current);
        return current;
    }

    /** Lets the main looper and real threads run for up to maxMillis, following each started activity, until one of type target shows. */
    public Activity runUntil(Class<?> target, long maxMillis, boolean print) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            // Each pass advances the looper's clock by 100 ms and runs posted work that has come
            // due. It then sleeps 50 ms of real time so threads off the main looper can make
            // progress, so a 20000 ms budget allows at most 400 passes.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            // Only one started intent is taken per pass; an intent without a component is consumed
            // and dropped, not started.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                if (print) print(current);
            }
            // Checked after the started intent is followed, so a target the app has just started
            // is caught in the same pass; a null target never matches and the loop runs the full
            // time.
            if (target != null && target.isInstance(current)) {
                // Once the target shows, another 1.5 s of looper and real time passes before it is
                // returned.
                settle(1500);
                return current;
            }
        }
        // On timeout the newest screen is returned rather than null, so callers check its type
        // themselves.
        return current;
    }

    /** Ends every screen started here, newest first, as leaving the app does (stop and destroy run: timers stop). */
    public void closeAll() {
        // Newest first, the way a back stack unwinds: each controller is paused, stopped and then
        // destroyed.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
        controllers.clear();
    }

    /**
     * The same slice as runUntil without following started activities; a millis of zero or less
     * returns at once.
     */
    public void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Runs the looper until some visible text of the current screen contains text. */
    public boolean waitForText(String text, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            // Checked before settling, so text already on screen returns true with no wait; each
            // miss costs one 200 ms settle, and a null current throws.
            for (String t : texts(current)) if (t.contains(text)) return true;
            settle(200);
        }
        return false;
    }

    /** Runs the main looper (letting real threads work) until the condition holds or maxMillis pass; true when it holds. */
    public static boolean waitFor(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            // Unlike settle, the condition is tested right after the looper runs and before the
            // sleep, and once more past the deadline, so a condition met in the last slice still
            // counts.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The budget is 30000 ms, and the failure message names what so a timeout tells which step
        // stalled.
        assertTrue("timed out waiting for " + what, waitFor(condition, 30000));
    }

    /** True when a visible TextView under v shows text. */
    public static boolean shows(View v, String text) {
        // A view that is not VISIBLE hides its whole subtree, so the search stops there. Matching
        // is by substring, so "2.3" also matches "v2.3.1".
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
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

    /**
     * Searches from the window's decor view, which covers all of the activity's content, not just
     * its content view.
     */
    public static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** The first visible TextView under v that shows text, or null. */
    public static TextView textView(View v, String text) {
        // Same visibility and substring rules as shows, but it returns the first match in
        // depth-first child order.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = textView(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the shown text as a finger does: the nearest clickable view holding it, or its row in a list. */
    public static void tap(Activity a, String text) {
        View v = textView(a.getWindow().getDecorView(), text);
        assertTrue(text + " on screen: " + texts(a), v != null);
        // Climbs from the matching TextView until it reaches a clickable view or a direct child of
        // an AdapterView (a list row). The assert fails if the climb reaches a parent that is not
        // a View without finding either.
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) {
            assertTrue("a clickable view holds " + text, v.getParent() instanceof View);
            v = (View) v.getParent();
        }
        // A clickable view wins even inside a list row, so it is clicked directly rather than
        // through the list.
        if (v.isClickable()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            // The item click goes through the AdapterView, so its item-click listener receives the
            // row's position and id as a touch would deliver them.
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
    }

    /**
     * Every non-empty text of the visible TextViews under the decor view, in depth-first order;
     * used for assert messages and for print.
     */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    /** Visible texts of the views added straight to the window manager (laixiu's CustomToast). */
    public static List<String> windowTexts() {
        // Views added straight to the window manager sit outside any activity's decor view, so
        // they are read from the list of added views kept by the window manager's shadow.
        Object wm = RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        List<String> out = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Hidden subtrees are skipped entirely, and null or empty texts are left out.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The first view of the given type under v (v included), depth first; null when there is none. */
    public static <T> T first(View v, Class<T> type) {
        // Unlike shows and textView, visibility is not checked, so hidden views are found as well.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T hit = first(((ViewGroup) v).getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Sockets of the other room clients, held so none is closed before Backend.stop() closes them. */
    private static final List<java.net.Socket> CLIENTS = new ArrayList<>();

    /** Another client of the room socket, signed in as userId in roomId (an anchor's own client, a viewer elsewhere). */
    public static java.io.Writer roomClient(String userId, int roomId) throws Exception {
        // Each call opens a new socket to the local room server and keeps it in CLIENTS; the
        // writer encodes UTF-8.
        java.net.Socket socket = new java.net.Socket("127.0.0.1", 9527);
        CLIENTS.add(socket);
        java.io.Writer w = new java.io.OutputStreamWriter(socket.getOutputStream(), java.nio.charset.StandardCharsets.UTF_8);
        // The first line sent is an enter message with roomId, userId and a token freshly issued
        // by Backend.state() for that user.
        sendLine(w, "{\"action\":\"enter\",\"roomId\":" + roomId + ",\"userId\":\"" + userId + "\",\"token\":\""
                + Backend.state().issueToken(userId) + "\"}");
        return w;
    }

    /** Sends one line of the room socket's protocol from such a client. */
    public static void sendLine(java.io.Writer w, String line) throws Exception {
        // Each line ends in CRLF and is flushed at once, so it is sent before the caller goes on
        // to wait for its effect.
        w.write(line + "\r\n");
        w.flush();
    }

    public static void print(Activity a) {
        System.out.println("== screen: " + a.getClass().getName());
        for (String t : texts(a)) System.out.println("   " + t);
    }
}
