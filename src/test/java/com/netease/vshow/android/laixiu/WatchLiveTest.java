/*
 * Tests watching a laixiu live room by walking the app's own navigation. The discover list's fifth
 * row opens LXHomeActivity, the anchor's live item there opens WatchLiveActivity, and the test
 * waits for the room's dashboard fields. setUp adds one anchor and room to the backend and sets
 * the room type to 4. The tests then act through the UI, the backend's state and extra room-socket
 * clients. The AppDriver made in open is kept in a field so tearDown can close its screens before
 * the backend stops. The last test points the chat address at a local socket with a full backlog,
 * to check that leaving the room ends the connection attempts.
 */
package com.netease.vshow.android.laixiu;

import static com.netease.vshow.android.AppDriver.waitFor;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.activity.FindActivity;
import com.netease.vshow.android.laixiu.activity.LXHomeActivity;
import com.netease.vshow.android.laixiu.activity.WatchLiveActivity;
import com.netease.vshow.android.laixiu.view.HomeListLiveItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;


import backend.Backend;
import backend.Json;
import backend.State;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.netease.vshow.android.AppDriver.signIn;

/** Watching a laixiu (mobile anchor) live, entered from the laixiu home (discover page → V直播). */
@RunWith(RobolectricTestRunner.class)
public class WatchLiveTest {
    /**
     * Room id shared by setUp's addAnchor call and by the checks that read this room's messages or
     * connect to it.
     */
    private static final int ROOM = 2004;
    /**
     * Created by open and null until then. tearDown closes its screens only when a test got that
     * far.
     */
    private AppDriver app;

    @Before
    public void setUp() {
        Backend.start();
        // An empty user id leaves the app signed out. Tests that need a viewer call signIn after
        // setUp.
        LoginInfo.setUserId(""); // a guest unless the test signs in
        // Anchor 20004 gets room 2004. The second argument, 5004, reappears in the room title URL
        // checked by enterAndWatch.
        State.Room room = Backend.state().addAnchor("20004", 5004, "来秀小美", ROOM, "小美的手机直播", "laixiu", 77004L);
        room.roomType = 4;
    }

    @After
    public void tearDown() {
        if (app != null) {
            app.closeAll();
        }
        Backend.stop();
    }

    /** The discover page's V直播 entry opens the laixiu home; a tap on the anchor's live item opens the room. */
    private WatchLiveActivity enter() throws Exception {
        WatchLiveActivity room = open();
        // The room counts as entered once both liveAnchor and anchorUser are set, and tests read
        // both straight after enter returns.
        waitFor("the room's dashboard", () -> room.liveAnchor != null && room.anchorUser != null);
        return room;
    }

    private WatchLiveActivity open() throws Exception {
        app = new AppDriver();
        Activity find = app.start(new Intent(RuntimeEnvironment.getApplication(), FindActivity.class));
        ListView rows = (ListView) find.findViewById(R.id.find_list_view);
        // More than four rows must be laid out before the row at index 4 can be clicked.
        waitFor("the discover rows", () -> rows.getChildCount() > 4);
        rows.getChildAt(4).findViewById(R.id.rl_find_item).performClick();
        // runUntil's result is checked with instanceof because navigation may stop on another
        // screen, which the assertion message then names.
        Activity home = app.runUntil(LXHomeActivity.class, 15000, false);
        assertTrue("reached " + home, home instanceof LXHomeActivity);
        waitFor("the anchor's live item", () -> liveItem(home.getWindow().getDecorView()) != null);
        liveItem(home.getWindow().getDecorView()).performClick();
        Activity a = app.runUntil(WatchLiveActivity.class, 15000, false);
        assertTrue("reached " + a, a instanceof WatchLiveActivity);
        return (WatchLiveActivity) a;
    }

    /**
     * Depth-first search of the view tree for the first HomeListLiveItemView showing the anchor's
     * nick. It returns null while no such item is laid out, and the waitFor above keeps polling on
     * that.
     */
    private static View liveItem(View v) {
        if (v instanceof HomeListLiveItemView && AppDriver.shows(v, "来秀小美")) {
            return v;
        }
        // Children are searched in order and the first match wins, so an earlier item with the
        // same nick would be the one returned.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = liveItem(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void enterAndWatch() throws Exception {
        WatchLiveActivity room = enter();
        assertEquals("20004", room.liveAnchor.getUserId());
        // The title is the room's video redirect URL, ending in 5004 from setUp's addAnchor call.
        assertEquals("http://m.live.example/vlive/redirect/video/5004", room.getRoomTitle());
        assertTrue(room.sending);
        waitFor("the gift list", () -> !room.gifts.isEmpty());
    }

    @Test
    public void publicChatGoesThroughTheRoomSocket() throws Exception {
        signIn("10001");
        WatchLiveActivity room = enter();
        // anchorUser holds the signed-in viewer, 10001, not the anchor 20004.
        assertEquals("10001", room.anchorUser.getUserId());
        room.findViewById(R.id.input_text).performClick();
        ((EditText) room.findViewById(R.id.public_message)).setText("小美晚上好");
        room.findViewById(R.id.btn_send).performClick();
        // The message must first reach the backend room's stored messages, then show among the
        // room's texts.
        waitFor("the message on the stand-in", () -> Backend.state().room(ROOM).messages.toString().contains("小美晚上好"));
        waitFor("the message in the public chat", () -> AppDriver.texts(room).toString().contains("小美晚上好"));
    }

    @Test
    public void giftFromThePanelGoesToTheAnchor() throws Exception {
        signIn("10001");
        WatchLiveActivity room = enter();
        waitFor("the gift list", () -> !room.gifts.isEmpty());
        // The viewer's balance before the gift, kept for the exact drop checked below.
        double coins = Backend.state().user("10001").cCurrency;
        // btn_beautify opens the gift panel. The test waits until the panel and its first gift
        // cell are visible before clicking.
        room.findViewById(R.id.btn_beautify).performClick();
        View panel = room.findViewById(R.id.live_gift_list);
        waitFor("the gift panel", () -> panel.getVisibility() == View.VISIBLE);
        waitFor("the first gift", () -> panel.findViewById(R.id.taoshow_ligil_gift_0).getVisibility() == View.VISIBLE);
        panel.findViewById(R.id.taoshow_ligil_gift_0).performClick();
        panel.findViewById(R.id.sendGiftBtn).performClick();
        // The price is that of the room's first gift, the one clicked. The anchor's score must
        // equal it and the viewer's balance must fall by it, within 0.001.
        int price = room.gifts.get(0).getPrice();
        waitFor("the gift on the stand-in", () -> Backend.state().user("20004").anchorScore == price);
        assertEquals(coins - price, Backend.state().user("10001").cCurrency, 0.001);
        waitFor("the combo on screen", () -> room.findViewById(R.id.LIVE_COMBO).isShown()
                && AppDriver.shows(room.findViewById(R.id.LIVE_COMBO), room.gifts.get(0).getName()));
    }

    @Test
    public void ownGiftMissingFromTheListLeavesTheBalance() throws Exception {
        signIn("10001");
        WatchLiveActivity room = enter();
        waitFor("the gift list", () -> !room.gifts.isEmpty());
        room.findViewById(R.id.btn_beautify).performClick();
        TextView balance = (TextView) room.findViewById(R.id.myPrice);
        // The panel must show a balance of 1000 before the other device acts, so the later check
        // compares against a known value.
        waitFor("the balance", () -> "1000".equals(balance.getText().toString()));
        // the same account, on another device, sends the 啵券 gift, which this room's list leaves out
        java.io.Writer other = AppDriver.roomClient("10001", ROOM);
        AppDriver.sendLine(other, "{\"action\":\"sendGift\",\"to\":\"20004\",\"giftId\":4,\"num\":1}");
        // The chat line after the gift is a marker: on one socket it arrives after the gift, so
        // once it shows, the gift has been handled and the unchanged balance is meaningful.
        AppDriver.sendLine(other, "{\"action\":\"groupChat\",\"message\":\"送了啵券花\"}");
        waitFor("the chat after the gift", () -> AppDriver.texts(room).toString().contains("送了啵券花"));
        assertEquals("1000", balance.getText().toString());
    }

    @Test
    public void leavingWhileTheChatServerDoesNotAnswerStopsConnecting() throws Exception {
        // the room's chat server takes no more connections (its queue is full): each attempt waits out its 10 s
        try (ServerSocket chat = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
             Socket queued1 = new Socket("127.0.0.1", chat.getLocalPort());
             Socket queued2 = new Socket("127.0.0.1", chat.getLocalPort())) {
            // The backend hands out the local socket as the room's chat server address.
            Backend.route("/vlive/loginserver/distribute.do", r -> Json.obj("resp", 0,
                    "data", Json.obj("domain", "127.0.0.1", "port", chat.getLocalPort())));
            open();
            // The test waits until the app has asked for the chat address, lets it try connecting
            // for a second, then leaves.
            waitFor("the room's chat address", () -> Backend.last("/vlive/loginserver/distribute.do") != null);
            app.settle(1000);
            app.closeAll();
            // Eleven seconds is longer than the 10 s connect wait, so the attempt under way when
            // the room closed ends before anything is accepted.
            Thread.sleep(11000); // the attempt under way when the room was left times out
            // These two accepts take the queued sockets off the backlog, leaving room for any new
            // attempt to connect.
            chat.accept().close();
            chat.accept().close();
            // With the backlog drained, an accept within 8 s would mean the closed room tried
            // again. The timeout is the expected outcome.
            chat.setSoTimeout(8000);
            try (Socket late = chat.accept()) {
                throw new AssertionError("the left room connected to its chat server: " + late);
            } catch (SocketTimeoutException expected) {
                // no attempt after leaving
            }
        }
    }
}
