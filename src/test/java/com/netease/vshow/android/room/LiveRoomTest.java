package com.netease.vshow.android.room;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.fragment.LiveGiftFragment;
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
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The classic live room (LiveActivity) and the family room (FamilyActivity), opened the way the app opens rooms. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK TLS stack, which trusts the stand-in's certificate
public class LiveRoomTest {
    private static final int ROOM = 2001;
    private AppDriver app;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        Backend.installTrust(); // before the app builds its HTTP clients
    }

    @Before
    public void setUp() {
        Backend.start();
        LoginInfo.setUserId(""); // a guest unless the test signs in
    }

    @After
    public void tearDown() {
        if (app != null && app.current != null) {
            app.current.finish();
        }
        Backend.stop();
    }

    /** Signs userId in on the stand-in and stores the session the way the app's login does. */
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
        assertTrue("timed out waiting for " + what + " on " + AppDriver.texts(app.current), condition.getAsBoolean());
    }

    /** Opens roomId through ActivityNavigator and waits until the room socket's dashboard is in. */
    private <T extends RoomActivity> T enter(Class<T> type, int roomId, int roomType) throws Exception {
        app = new AppDriver();
        // the room is opened from a screen, as the app's lists, banners and notifications do
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openLiveRoom(from, roomId, roomType, 0);
        Activity a = app.runUntil(type, 15000, false);
        assertTrue("reached " + a, type.isInstance(a));
        T room = type.cast(a);
        waitFor("the room's dashboard", room::isUserLoaded);
        return room;
    }

    @Test
    public void enterAndWatch() throws Exception {
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        assertEquals(ROOM, room.getRoom().getRoomId());
        assertEquals("主播小雨", room.getAnchor().getNick());
        waitFor("the room name", () -> AppDriver.texts(room).contains("小雨的直播间"));
        // room info -> CDN pull url -> the player
        waitFor("the stream address", () -> "rtmp://video.example/live/2001_77001".equals(room.getLiveUrl()));
    }

    @Test
    public void chatLineComesBackAsBroadcast() throws Exception {
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        View speak = room.getSpeakFragment().getView();
        ((EditText) speak.findViewById(R.id.common_speak_edit)).setText("主播晚上好");
        speak.findViewById(R.id.speak_send_btn).performClick();
        waitFor("the chat line on screen", () -> AppDriver.texts(room).toString().contains("主播晚上好"));
        assertTrue(Backend.state().room(ROOM).messages.toString().contains("主播晚上好"));
    }

    @Test
    public void guestCannotChat() throws Exception {
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        View speak = room.getSpeakFragment().getView();
        ((EditText) speak.findViewById(R.id.common_speak_edit)).setText("你好");
        speak.findViewById(R.id.speak_send_btn).performClick();
        app.settle(1000);
        assertTrue(Backend.state().room(ROOM).messages.isEmpty());
    }

    @Test
    public void giftLowersTheBalance() throws Exception {
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        LiveGiftFragment gifts = room.getGiftFragment();
        waitFor("the gift list", () -> gifts.findGiftById(2) != null);
        Gift lollipop = gifts.findGiftById(2);
        gifts.sendSingleGift(lollipop);
        waitFor("the balance to drop", () -> Backend.state().user("10001").cCurrency == 990);
        TextView balance = (TextView) gifts.getView().findViewById(R.id.gift_currency);
        waitFor("the new balance in the gift panel", () -> "990".equals(String.valueOf(balance.getText())));
    }

    @Test
    public void followTheAnchor() throws Exception {
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        assertFalse(room.getAnchor().isFollowed());
        room.followAnchor();
        waitFor("the follow", () -> Backend.state().isFollowing("10001", "20001"));
    }

    @Test
    public void audienceListShowsTheViewersInTheRoom() throws Exception {
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        // the audience tab asks the room socket for userList; the signed-in viewer is listed
        waitFor("the audience list", () -> AppDriver.texts(room).contains("小明")
                && AppDriver.texts(room).toString().contains("(1)"));
    }

    @Test
    public void familyRoomOpensInFamilyActivity() throws Exception {
        State.Room family = Backend.state().addAnchor("20011", 5011, "家族长", 3001, "欢乐家族", "hot", 77011L);
        family.roomType = 1;
        FamilyActivity room = enter(FamilyActivity.class, 3001, 1);
        assertEquals(3001, room.getRoom().getRoomId());
        waitFor("the family owner's name", () -> AppDriver.texts(room).toString().contains("家族长"));
    }
}
