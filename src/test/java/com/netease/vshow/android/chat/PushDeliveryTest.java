/*
 * Runs one end-to-end push delivery. The SDK is reset as in a new process, the user signs in, the
 * push manager's service start is run, and a signature request binds user 10001 on the push
 * gateway. A message that user 20001 posts over HTTP then has to come out as a chat notification
 * with the group's name and the sender's line. Finally the group's room is opened after the queued
 * ChatGroupMessageService starts are run, and it must list the message exactly once. tearDown
 * stops the screens, then the push service, then the backend, so nothing is left talking to a
 * stopped server.
 */
package com.netease.vshow.android.chat;

import com.netease.vshow.android.AppDriver;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.netease.pushservice.core.NetEasePushMessageService_V1;
import com.netease.vshow.android.activity.ChatRoomActivity;
import com.netease.vshow.android.receiver.PushMessageReceiver;
import com.netease.vshow.android.service.ChatGroupMessageService;
import com.netease.vshow.android.utils.PushServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import backend.Backend;
import backend.PushGateway;

import static com.netease.vshow.android.AppDriver.signIn;
import static com.netease.vshow.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push delivery: after login PushServiceManager binds the user to the push service; a message another member sends
 * to the group is pushed by the stand-in, reaches receiver.PushMessageReceiver and MessageDispatcher shows it as a
 * chat notification; the room opened afterwards shows the kept message once.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDeliveryTest {
    /**
     * Kept so tearDown can stop the service; it stays null if the test failed before starting it,
     * which stopPushService accepts.
     */
    private ServiceController<NetEasePushMessageService_V1> service;

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        ChatTestSupport.closeScreens();
        PushTestSupport.stopPushService(service);
        Backend.stop();
    }

    @Test
    public void groupMessageOfAnotherMemberShowsAsNotification() throws Exception {
        // The SDK's singleton and static states are reset before anything touches push, so no
        // earlier test's queued bind replays here.
        PushTestSupport.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        // the manifest hands the SDK's deliveries for the app's domain to PushMessageReceiver
        assertEquals(PushMessageReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(
                new Intent("bobo.example_G7").setPackage(app.getPackageName()), 0).get(0).activityInfo.name);
        signIn("10001");
        // as LoginActivity does after a login: the push manager starts the SDK's service, then asks for a signature
        PushServiceManager pushManager = PushServiceManager.getInstance(app);
        // getInstance has to come first, because runPushService waits for the service start that
        // the push manager asks for.
        service = PushTestSupport.runPushService();
        pushManager.requestPushSignature();
        // Binding is finished once the gateway records user 10001 for the app's domain.
        waitFor("the push binding", () -> PushGateway.current().isBound("bobo.example", "10001"));

        // another member of group 3001 (its owner) sends a message from the app on their phone
        String token = Backend.state().issueToken("20001");
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/chat/push/plain.htm?userId=20001&token="
                + token + "&groupId=3001&localId=1&text=" + URLEncoder.encode("今晚八点开播", "UTF-8")).openConnection();
        try (InputStream in = c.getInputStream()) {
            // The post must be accepted, with respCode 200 in the body, before a push can follow.
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"respCode\":200"));
        }

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, after the push arrives.
        waitFor("the chat notification", () -> !shadowOf(nm).getAllNotifications().isEmpty());
        List<Notification> all = shadowOf(nm).getAllNotifications();
        Notification n = all.get(0);
        assertEquals("小雨的粉丝群", shadowOf(n).getContentTitle().toString());
        // The text is the sender's display name, a colon and a space, and then the message.
        assertEquals("主播小雨: 今晚八点开播", shadowOf(n).getContentText().toString());

        // the message is kept on the phone; the group's room opened afterwards shows it once
        ChatTestSupport.runStartedServices(ChatGroupMessageService.class);
        Intent open = new Intent();
        open.putExtra("groupId", "3001");
        open.putExtra("groupName", "小雨的粉丝群");
        open.putExtra("anchorId", "20001");
        ChatRoomActivity room = ChatTestSupport.start(ChatRoomActivity.class, open);
        waitFor("the message in the room", () -> AppDriver.shows(room, "今晚八点开播"));
        // Letting pending work run for 2000 ms gives a second copy time to appear, for example one
        // from the phone's store and one from the server's history, so the count must still be
        // exactly 1.
        new AppDriver().settle(2000);
        assertEquals(1, AppDriver.texts(room).stream().filter("今晚八点开播"::equals).count());
    }
}
