/*
 * Drives the app through a Robolectric phone screen, from launch through home, a live room, the
 * rank page, search, moments, login, the mine page and chat, against a Backend that is started
 * before and stopped after the test. Each step waits for the next screen with next(), checks its
 * controls with usable(), and moves on only through touch(). Since touch() runs usable() first,
 * every control pressed is also checked. The helpers keep no state; each goes from a view up to
 * its window root and dispatches motion events there.
 */
package com.netease.vshow.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.netease.loginapi.NEConfig;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.SearchActivity;
import com.netease.vshow.android.change.activity.DynamicActivity;
import com.netease.vshow.android.change.activity.HomeChatActivity;
import com.netease.vshow.android.change.activity.HomeMainActivity;
import com.netease.vshow.android.change.activity.HomeMineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import backend.Backend;

import static org.junit.Assert.assertTrue;

/**
 * The way in from the start on a phone of 360 x 740 dp, drawn with native graphics: each control on the way is
 * larger than 0 px, inside its window, and the view a finger at its centre reaches; every step is a touch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xhdpi")
public class PhoneScreenTest {
    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        // @After runs even when the test fails, so the Backend is always stopped.
        Backend.stop();
    }

    @Test
    public void theWayInFromTheStartIsUsableByTouch() throws Exception {
        AppDriver app = new AppDriver();
        app.start(app.launcherIntent());
        Activity home = next(app, HomeMainActivity.class);
        // The first room in the Backend state names the row to look for; an empty room map makes
        // next() throw before any screen is checked.
        String room = Backend.state().rooms.values().iterator().next().name;
        assertTrue(AppDriver.texts(home).toString(), app.waitForText(room, 10000));
        usable(home, R.id.home_anchor_tab, R.id.home_dynamic_tab, R.id.home_chat_tab, R.id.home_mine_tab);

        // holder() climbs from the room's text to its clickable row, so the touch lands where a
        // finger on the list item would.
        touch(holder(home, room));
        Activity live = next(app, LiveActivity.class);
        usable(live, R.id.live_anchor_name, R.id.live_chat_tab, R.id.live_contribute_tab, R.id.live_audience_tab,
                R.id.live_follow_container);
        // The share, report and close controls are only checked after a touch on the screen area;
        // settle gives the screen half a second to show them.
        touch(live.findViewById(R.id.live_screen_area));
        app.settle(500);
        usable(live, R.id.live_share_button, R.id.live_report_button, R.id.live_close_imageview);
        touch(live.findViewById(R.id.live_back_button));
        assertTrue("the room closes", AppDriver.waitFor(live::isFinishing, 5000));

        // After the room closes, the home activity found earlier is still used to look up its
        // views.
        touch(holder(home, "排行"));
        assertTrue("the rank page", AppDriver.waitFor(() -> AppDriver.shows(home, "明星"), 10000));

        touch(home.findViewById(R.id.search));
        Activity search = next(app, SearchActivity.class);
        type(search, R.id.searchInput, "小雨");
        assertTrue(AppDriver.texts(search).toString(), app.waitForText("NO.2001", 10000));
        usable(holder(search, "NO.2001"));

        // touch() dispatches through the view's own root, so home's tab is pressed through home's
        // window even though search was opened after it.
        touch(home.findViewById(R.id.home_dynamic_tab));
        Activity moments = next(app, DynamicActivity.class);
        touch(moments.findViewById(R.id.home_mine_tab));
        Activity login = next(app, LoginActivity.class);
        usable(login, R.id.register, R.id.password, R.id.qq_login, R.id.weibo_login);
        // The account fields are only filled once the login SDK no longer needs its init, waiting
        // up to 15 s.
        assertTrue("the login SDK ready", AppDriver.waitFor(() -> !NEConfig.needMobInit(), 15000));
        type(login, R.id.accountName, "viewer@mail.example");
        type(login, R.id.accountPasswd, "secret1");
        touch(login.findViewById(R.id.login));

        Activity mine = next(app, HomeMineActivity.class);
        assertTrue(AppDriver.texts(mine).toString(), app.waitForText("小明", 10000));
        usable(mine, R.id.avatar, R.id.wallet_item, R.id.about_item);
        touch(mine.findViewById(R.id.home_chat_tab));
        Activity chat = next(app, HomeChatActivity.class);
        usable(chat, R.id.chat_title_text, R.id.chat_message_list);
    }

    private static Activity next(AppDriver app, Class<?> screen) throws Exception {
        Activity a = app.runUntil(screen, 30000, false);
        // Fails with the activity actually reached when it is not the expected screen.
        assertTrue("reached " + a, screen.isInstance(a));
        return a;
    }

    /** The nearest clickable view that holds the shown text. */
    private static View holder(Activity a, String text) {
        View v = AppDriver.textView(a.getWindow().getDecorView(), text);
        assertTrue(text + " on screen: " + AppDriver.texts(a), v != null);
        // The climb stops at the first clickable view or at the top view, whose parent is not a
        // View, so a text with no clickable holder returns the top view.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void usable(Activity a, int... ids) throws Exception {
        for (int id : ids) {
            usable(a.findViewById(id));
        }
    }

    /** Fails unless v shows, is larger than 0 px, lies inside its window and, as a control, takes a finger put on its centre. */
    private static void usable(View v) throws Exception {
        // Views without an id are named by toString() in failure messages.
        String name = v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
        assertTrue(name + " shows", v.isShown());
        assertTrue(name + " is " + v.getWidth() + " x " + v.getHeight() + " px", v.getWidth() > 0 && v.getHeight() > 0);
        View root = v.getRootView();
        // The bitmap is the root's size, so a root of 0 px fails here, because createBitmap
        // rejects a width or height of 0.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888))); // a frame, as the screen shows it
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        // The global visible rect is clipped by parents and by the window. For example, a 100 px
        // wide button with 40 px past the edge gives a width of 60 and fails.
        assertTrue(name + " at " + r + " lies inside the window", r.width() == v.getWidth() && r.height() == v.getHeight()
                && r.left >= 0 && r.top >= 0 && r.right <= root.getWidth() && r.bottom <= root.getHeight());
        // Lists handle touches themselves, so an AdapterView is checked for touch even when it is
        // not clickable.
        if (!v.isClickable() && !(v instanceof AdapterView)) {
            return; // a label: nothing to touch
        }
        View hit = reached(root, r.centerX(), r.centerY());
        View p = hit;
        // Passes when the hit view is v or lies inside v, such as an icon in a button; a view
        // drawn on top that takes the finger fails it.
        while (p != null && p != v) {
            p = p.getParent() instanceof View ? (View) p.getParent() : null;
        }
        assertTrue(name + " takes a touch, not " + hit, p == v);
    }

    /** The view that a finger down at x, y takes through the window's own dispatch, read from its touch targets. */
    private static View reached(View root, int x, int y) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The down goes through the root's own dispatch, so interception and z-order decide the
        // target just as they would for a finger.
        boolean taken = root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
        first.setAccessible(true);
        View v = root;
        // Each ViewGroup's first touch target names the child that took the down; following these
        // reaches the deepest view that took it.
        for (Object target = first.get(v); target != null; target = v instanceof ViewGroup ? first.get(v) : null) {
            Field child = target.getClass().getDeclaredField("child");
            child.setAccessible(true);
            v = (View) child.get(target);
        }
        // The cancel ends the down, so no pressed state or pending click is left before the real
        // touch.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, x, y, 0));
        // When nothing takes the down the result is null, and the climb in usable() then fails.
        return taken ? v : null;
    }

    /** A finger down and up on the centre of v, once v is usable. */
    private static void touch(View v) throws Exception {
        usable(v);
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        // The up 50 ms after the down makes a tap, not a long press.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    private static void type(Activity a, int id, String text) throws Exception {
        EditText field = a.findViewById(id);
        // The field is touched first, so it gets the same checks as any control; the text is then
        // set directly, without key events.
        touch(field);
        field.setText(text);
    }
}
