package com.netease.vshow.android;

import android.content.Intent;
import android.widget.PopupWindow;

import com.netease.vshow.android.activity.MainActivity;
import com.netease.vshow.android.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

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
        Backend.stop();
    }

    /** It lists the stand-in's anchor types; a guest's "more" menu leads to the login. */
    @Test
    public void listsAnchorTypesAndLeadsAGuestToLogin() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = (MainActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.waitFor("the anchor types", () -> AppDriver.shows(main, "热门") && AppDriver.shows(main, "新秀"));
        AppDriver.print(main);
        main.findViewById(R.id.more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.menu_login_button).performClick();
        assertTrue(app.runUntil(LoginActivity.class, 10000, true) instanceof LoginActivity);
    }
}
