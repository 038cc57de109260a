/*
 * Robolectric tests of MainActivity started directly by intent, with Backend started before each
 * test and stopped after it. One test waits until both anchor-type labels show, opens the more
 * popup and follows its login entry to LoginActivity. The other stores zh-TW as the app language,
 * runs the launcher and then MainActivity, and waits for each room's name to appear on screen.
 */
package com.netease.vshow.android;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.vshow.android.activity.MainActivity;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.State;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old main screen: declared in the manifest and opened by nothing, so started by intent. */
@RunWith(RobolectricTestRunner.class)
public class OldMainTest {
    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        // Resets the static debug flag so it cannot carry over into the next test run in the same
        // JVM.
        AppConstants.debugEnabled = false;
        Backend.stop();
    }

    /** In simplified Chinese it lists the stand-in's anchor types; a guest's "more" menu leads to the login. */
    @Test
    public void listsAnchorTypesAndLeadsAGuestToLogin() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = (MainActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.waitFor("the anchor types", () -> AppDriver.shows(main, "热门") && AppDriver.shows(main, "新秀"));
        AppDriver.print(main);
        main.findViewById(R.id.more).performClick();
        // The popup is not part of the activity's view tree, so it is fetched from the
        // application's shadow as the latest popup shown.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.menu_login_button).performClick();
        // runUntil returns the current screen even on timeout, hence the instanceof check.
        assertTrue(app.runUntil(LoginActivity.class, 10000, true) instanceof LoginActivity);
    }

    /** In traditional Chinese it pages the stand-in's rooms; the first page (精选) lists every room, scrolled through. */
    @Test
    public void taiwanVersionListsTheRooms() throws Exception {
        // a start with traditional Chinese chosen (Settings → 语言) runs the Taiwan version
        SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).putString("SettingAppLanguage", "zh-TW");
        AppDriver app = new AppDriver();
        // The launcher activity starts first, with the language preference already stored, and
        // only then MainActivity.
        app.start(app.launcherIntent());
        MainActivity main = (MainActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        GridView grid = (GridView) main.findViewById(R.id.gv_mobidlive_grid);
        // roomsIn(null) gives the expected rooms, and the grid's item count must reach that size
        // before scrolling starts.
        List<State.Room> rooms = Backend.state().roomsIn(null);
        AppDriver.waitFor("the rooms", () -> grid.getCount() == rooms.size());
        for (int i = 0; i < rooms.size(); i++) {
            // Selecting position i scrolls the grid to that row, and the room's name must then
            // have a visible rectangle on screen, not just exist in the view tree.
            grid.setSelection(i);
            String name = rooms.get(i).name;
            AppDriver.waitFor(name, () -> {
                TextView shown = AppDriver.textView(main.getWindow().getDecorView(), name);
                return shown != null && shown.getGlobalVisibleRect(new Rect());
            });
        }
        AppDriver.print(main);
    }
}
