/*
 * Tests the love room, LoveActivity, opened through ActivityNavigator.openLiveRoom with room 2005
 * and type 5 from a bare activity. The room is then driven through its content view helper,
 * popups, dialogs and seat grid. The backend holds the room's state, while RoutesLove acts as the
 * other clients: a second guest applying and choosing, and the host moving the stage. The test's
 * own user acts only through the UI. setUp makes the media player shadow accept any source so
 * voice streams play. tearDown dismisses the shared card dialog, finishes the current screen,
 * releases the share channels and stops the backend, then idles the main looper so pending work
 * does not reach the next test.
 */
package com.netease.vshow.android.love;

import static com.netease.vshow.android.AppDriver.waitFor;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.share.ShareManager;
import com.netease.vshow.android.love.activity.LoveActivity;
import com.netease.vshow.android.love.activity.LovePairResult;
import com.netease.vshow.android.love.helper.LoveContentViewHelper;
import com.netease.vshow.android.entity.ShareItem;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.RoutesLove;
import backend.State;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.netease.vshow.android.AppDriver.signIn;

/** The dating-show room (LoveActivity, roomType 5), opened the way the app opens rooms, over the love socket. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoveRoomTest {
    private static final int ROOM = 2005;
    private AppDriver app;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        // Runs once before any test in the class, so every backend the tests start is reached with
        // this trust in place. ConscryptMode OFF keeps the JDK TLS stack in use.
        Backend.installTrust();
    }

    @Before
    public void setUp() {
        Backend.start();
        // the voice streams play as on a device, which decodes any stream it is given
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Tests start signed out and call signIn when they need a user.
        LoginInfo.setUserId("");
    }

    @After
    public void tearDown() {
        // the room's card dialog is one for the whole app: close it with the screen it was shown on
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        // app.current is the screen the driver last reached. It is null when enter never got that
        // far.
        if (app != null && app.current != null) {
            app.current.finish();
        }
        // the share channels hold the application they were set up with: the next test's app sets them up again
        ShareManager.getInstance().releaseAll(RuntimeEnvironment.getApplication());
        Backend.stop();
        // frames the closed screens still have pending run now, not in the next test's set-up
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private LoveActivity enter() throws Exception {
        app = new AppDriver();
        // A bare, fully set-up activity gives openLiveRoom a context to launch from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openLiveRoom(from, ROOM, 5, 0);
        // Up to 15 s is allowed for the launch to reach LoveActivity. The assertion names whatever
        // screen was reached instead.
        Activity a = app.runUntil(LoveActivity.class, 15000, false);
        assertTrue("reached " + a, a instanceof LoveActivity);
        LoveActivity room = (LoveActivity) a;
        // isReady gates every test, because callers read room, host and userList straight after
        // enter returns.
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
        // The seat list holds six entries for a guest. Later tests put him at index 3 and her at
        // index 0.
        assertEquals(6, room.userList.size());
    }

    @Test
    public void applyTakesASeatOnTheHostsList() throws Exception {
        signIn("10001");
        LoveActivity room = enter();
        // The backend seats user 10001 at list index 3, and the reply changes the apply label to
        // love_cancel_host.
        room.getContentViewHelper().applyButton.performClick();
        String cancel = room.getString(com.netease.vshow.android.R.string.love_cancel_host);
        // the stand-in seats the guest (seat 4, on the men's side) and its apply reply turns the button into "cancel"
        waitFor("the apply reply", () -> cancel.equals(String.valueOf(room.getContentViewHelper().applyText.getText())));
        // the host's pick (pickGuestMsg) fills the seat list, its mic link (guestJoinMsg) marks the guest speaking
        waitFor("the guest on seat 4", () -> "10001".equals(room.userList.get(3).getUserId())
                && room.userList.get(3).getGuestStatus() == 2);
        GridView grid = room.getContentViewHelper().gridView;
        // The adapter renders index 3 afresh, so the nick check reads what that seat's cell shows.
        View seat = grid.getAdapter().getView(3, null, grid);
        assertEquals("小明", String.valueOf(((TextView) seat.findViewById(R.id.text)).getText()));
    }

    @Test
    public void voicesPlayFromTheirPullUrls() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is recorded, so the test can count the ones playing
        // and read their sources.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        signIn("10001");
        LoveActivity room = enter();
        // One player plays the host's voice once the room is ready. Applying adds the seated
        // guest's voice, making two.
        waitFor("the host's voice", () -> players.stream().filter(MediaPlayer::isPlaying).count() == 1);
        room.getContentViewHelper().applyButton.performClick();
        waitFor("the seated guest's voice", () -> players.stream().filter(MediaPlayer::isPlaying).count() == 2);
        // each stream is the one /audio/mobile/pullurl named for that speaker
        List<DataSource> streams = new ArrayList<>();
        players.forEach(p -> streams.add(shadowOf(p).getDataSource()));
        for (String who : new String[] {"20005", "10001"}) {
            assertTrue(streams.contains(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                    Uri.parse("rtmp://voice.example/audio/" + ROOM + "_" + who))));
        }
    }

    @Test
    public void chatLineFliesAsDanmaku() throws Exception {
        signIn("10001");
        LoveActivity room = enter();
        List<String> shown = new ArrayList<>();
        DanmakuSurfaceView danmu = (DanmakuSurfaceView) room.findViewById(R.id.love_danmu_container);
        // Only danmakuShown does anything: it records each shown item's text. The sent line must
        // appear prefixed with the sender's nick and a colon.
        danmu.setCallback(new DrawHandler.Callback() {
            public void prepared() { }
            public void updateTimer(DanmakuTimer timer) { }
            public void danmakuShown(BaseDanmaku d) { shown.add(String.valueOf(d.text)); }
            public void drawingFinished() { }
        });
        // The input popup is opened before inputEdit is filled and love_send_button pressed.
        room.findViewById(R.id.love_input_popup_button).performClick();
        room.getContentViewHelper().inputEdit.setText("大家好");
        room.findViewById(R.id.love_send_button).performClick();
        waitFor("the danmaku", () -> shown.contains("小明: 大家好"));
    }

    @Test
    public void expressionGiftAndFollowFromTheSeat() throws Exception {
        signIn("10001");
        LoveActivity room = enter();
        LoveContentViewHelper ui = room.getContentViewHelper();
        ui.applyButton.performClick();
        // Applying first gives the user a seat, where the expression is meant to show.
        waitFor("the seat", () -> "10001".equals(room.userList.get(3).getUserId()));
        // an expression picked in the expression panel shows on the sender's seat
        room.findViewById(R.id.love_option_popup_button).performClick();
        // AppDriver.first finds the first GridView under the popup's content. The grid is polled
        // for because it may not be built at once.
        waitFor("the expressions", () -> AppDriver.first(ui.optionComponent.getContentView(), GridView.class) != null);
        GridView expressions = AppDriver.first(ui.optionComponent.getContentView(), GridView.class);
        expressions.performItemClick(expressions.getAdapter().getView(0, null, expressions), 0, 0);
        // The success toast is the only sign checked that the expression went out.
        waitFor("the expression sent", () -> "表情发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // a rose (second in the panel, after the free gift) to the host, the panel's first recipient
        room.findViewById(R.id.love_action_popup_button).performClick();
        waitFor("the gift list", () -> room.giftsByType.get(1) != null && !room.giftsByType.get(1).isEmpty());
        waitFor("the gift cells", () -> AppDriver.first(ui.actionComponent.getContentView(), GridView.class) != null);
        GridView gifts = AppDriver.first(ui.actionComponent.getContentView(), GridView.class);
        // Index 1 is the rose, after the free gift at index 0. gift_send_btn sends it to the
        // panel's first recipient, the host.
        gifts.performItemClick(gifts.getAdapter().getView(1, null, gifts), 1, 1);
        ui.actionComponent.getContentView().findViewById(R.id.gift_send_btn).performClick();
        // The backend balance must reach 999 before the panel's curcurrency text is expected to
        // end with it.
        waitFor("the balance to drop", () -> Backend.state().user("10001").cCurrency == 999);
        TextView balance = (TextView) ui.actionComponent.getContentView().findViewById(R.id.curcurrency);
        waitFor("the new balance in the panel", () -> String.valueOf(balance.getText()).endsWith("999"));
        ui.actionComponent.dismiss();
        // the host's card follows the host
        ui.avatarImage.performClick();
        waitFor("the host's card", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // On the host's card the like button follows the host, and the backend must then record
        // 10001 following 20005.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_like).performClick();
        waitFor("the follow", () -> Backend.state().isFollowing("10001", "20005"));
    }

    @Test
    public void shareTheRoomToWeChat() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package manager is made to report this package as installed. The share intent is
        // later matched on the same package name.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        LoveActivity room = enter();
        room.findViewById(R.id.love_share_iv).performClick();
        // The share button opens a PopupWindow, and the latest one holds the grid of share items.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView menu = (GridView) share.getContentView().findViewById(R.id.json_share_list_layout_menu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Each item of share type 1 is clicked. The resulting activity start is then looked
            // for by its target package.
            if (((ShareItem) menu.getAdapter().getItem(i)).getShareType() == 1) { // WeChat friends
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        Intent[] sent = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the poll keeps the matching
        // one in sent instead of reading it again.
        waitFor("the message handed to WeChat", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && "com.tencent.mm".equals(next.getPackage())) {
                sent[0] = next;
            }
            return sent[0] != null;
        });
        // The shared text must carry the share link for room 2005. The text itself is the failure
        // message.
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT), sent[0].getStringExtra(Intent.EXTRA_TEXT).contains("http://share.example/2005/1"));
    }

    @Test
    public void mutualFinalChoiceOpensThePairResult() throws Exception {
        // User 10003 is added with sex 2 before the room opens, so her apply puts her at seat
        // index 0.
        State.User her = Backend.state().addUser("10003", "小红", "red@mail.example", "secret3");
        her.sex = 2;
        signIn("10001");
        LoveActivity room = enter();
        room.getContentViewHelper().applyButton.performClick();
        waitFor("his seat", () -> "10001".equals(room.userList.get(3).getUserId()));
        // applyFromClient returns 1 here, the seat she takes, which appears at index 0 of
        // userList.
        assertEquals(1, RoutesLove.applyFromClient(ROOM, "10003")); // she applies from her own client
        waitFor("her seat", () -> "10003".equals(room.userList.get(0).getUserId()));
        RoutesLove.hostStage(ROOM, 3); // the host's client opens the final choice
        // LoveActivity.mode is static, so the stage the host set is read without the instance.
        // Value 3 is the final choice.
        waitFor("the final choice", () -> LoveActivity.mode == 3);
        // Her choice of him is made before his click, so his pick completes a mutual pair.
        assertTrue(RoutesLove.selectFromClient(ROOM, "10003", "10001"));
        GridView grid = room.getContentViewHelper().gridView;
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0); // he picks her
        // His grid click on index 0 must reach the backend as a choice of 10003.
        waitFor("his choice", () -> "10003".equals(RoutesLove.choiceOf(ROOM, "10001")));
        // Stage 4 announces the result. With both choices matching, the app should move to
        // LovePairResult within 15 s.
        RoutesLove.hostStage(ROOM, 4); // the result: they chose each other
        assertTrue(app.runUntil(LovePairResult.class, 15000, false) instanceof LovePairResult);
    }

    @Test
    public void likeAGuestFromHerCard() throws Exception {
        signIn("10001");
        LoveActivity room = enter();
        // Here she is added after he enters, so her seat reaches his room as an update.
        Backend.state().addUser("10003", "小红", "red@mail.example", "secret3").sex = 2;
        assertEquals(1, RoutesLove.applyFromClient(ROOM, "10003")); // she takes seat 1 from her own client
        waitFor("her seat", () -> "10003".equals(room.userList.get(0).getUserId()));
        GridView grid = room.getContentViewHelper().gridView;
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0); // her seat opens her card
        waitFor("her card", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Button like = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_like);
        assertEquals(room.getString(R.string.txt_love_room_like), String.valueOf(like.getText()));
        like.performClick();
        // The label changes on the click itself, to uf_love_like followed by (1), without waiting
        // for the backend.
        assertEquals(room.getString(R.string.uf_love_like) + "(1)", String.valueOf(like.getText()));
        // Settling lets the like request finish before the card is opened again.
        app.settle(500);
        // opened again, the card shows the like the stand-in counted
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The reopened card shows the count the backend holds, with the txt_love_room_liked label.
        String liked = room.getString(R.string.txt_love_room_liked) + "(1)";
        waitFor("the like counted", () -> liked.equals(String.valueOf(((Button) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_button_like)).getText())));
    }

    @Test
    public void freeGiftTimerEndsWithTheRoom() throws Exception {
        signIn("10001");
        // Threads alive before entering are recorded, so only threads started after that count as
        // the room's timers.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        LoveActivity room = enter();
        // a signed-in viewer below the free-gift limit counts towards the next free gift on a timer thread
        List<Thread> timers = new ArrayList<>();
        waitFor("the free-gift timer", () -> {
            timers.clear();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // A new thread whose name starts with Timer-, the name java.util.Timer gives its
                // threads, is taken as the free-gift timer.
                if (!before.contains(t) && t.getName().startsWith("Timer-")) timers.add(t);
            }
            return !timers.isEmpty();
        });
        room.onBackPressed();
        room.onBackPressed(); // a second press within 2 s leaves the room
        assertTrue(room.isFinishing());
        app.closeAll();
        // Each timer thread gets up to 2 s to end after the room closes. One still alive fails the
        // test with its name.
        for (Thread t : timers) {
            t.join(2000);
            assertTrue(t.getName() + " still runs after the room closed", !t.isAlive());
        }
    }

    @Test
    public void guestMustLogInToApply() throws Exception {
        // setUp leaves the user signed out, so applying should start LoginActivity instead of
        // taking a seat.
        LoveActivity room = enter();
        room.getContentViewHelper().applyButton.performClick();
        // Idling the main looper runs the click's posted work before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.content.Intent next = shadowOf(room).getNextStartedActivity();
        assertTrue("login opened: " + next, next != null
                && next.getComponent().getClassName().endsWith("LoginActivity"));
    }
}
