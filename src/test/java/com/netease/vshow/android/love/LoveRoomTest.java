package com.netease.vshow.android.love;

import android.app.Activity;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.love.activity.LoveActivity;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dating-show room (LoveActivity, roomType 5), opened the way the app opens rooms, over the love socket. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoveRoomTest {
    private static final int ROOM = 2005;
    private AppDriver app;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        Backend.installTrust();
    }

    @Before
    public void setUp() {
        Backend.start();
        LoginInfo.setUserId("");
    }

    @After
    public void tearDown() {
        if (app != null && app.current != null) {
            app.current.finish();
        }
        Backend.stop();
    }

    private static void signIn(String userId) {
        String token = Backend.state().issueToken(userId);
        LoginInfo.setUserId(userId);
        LoginInfo.setToken(token);
        LoginInfo.setNewToken(token);
        LoginInfo.setRandom("1234");
        LoginInfo.setTimestamp(String.valueOf(System.currentTimeMillis()));
    }

    private void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    private LoveActivity enter() throws Exception {
        app = new AppDriver();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openLiveRoom(from, ROOM, 5, 0);
        Activity a = app.runUntil(LoveActivity.class, 15000, false);
        assertTrue("reached " + a, a instanceof LoveActivity);
        LoveActivity room = (LoveActivity) a;
        waitFor("the love room's dashboard", room::isReady);
        return room;
    }

    @Test
    public void guestEntersTheRoom() throws Exception {
        LoveActivity room = enter();
        assertEquals(ROOM, room.room.getRoomId());
        assertEquals("20005", room.host.getUserId());
        waitFor("the host's nick", () -> "红娘小美".equals(String.valueOf(room.getContentViewHelper().hostNameText.getText())));
        waitFor("the gift list", () -> room.giftsByType.get(1) != null && !room.giftsByType.get(1).isEmpty());
        assertEquals(6, room.userList.size());
    }

    @Test
    public void applyTakesASeatOnTheHostsList() throws Exception {
        signIn("10001");
        LoveActivity room = enter();
        room.getContentViewHelper().applyButton.performClick();
        String cancel = room.getString(com.netease.vshow.android.R.string.love_cancel_host);
        // the stand-in seats the guest (seat 1, men's side) and its apply reply turns the button into "cancel"
        waitFor("the apply reply", () -> cancel.equals(String.valueOf(room.getContentViewHelper().applyText.getText())));
    }

    @Test
    public void guestMustLogInToApply() throws Exception {
        LoveActivity room = enter();
        room.getContentViewHelper().applyButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.content.Intent next = shadowOf(room).getNextStartedActivity();
        assertTrue("login opened: " + next, next != null
                && next.getComponent().getClassName().endsWith("LoginActivity"));
    }
}
