/*
 * Drives the share flow under Robolectric. A SpecialActivity page is opened, its JavaScript bridge
 * object is made to call share with a fixed JSON, and a channel is clicked in the dialog or screen
 * the app then shows. Which channels can send depends on which client packages exist in the shadow
 * package manager, so each test installs them, or leaves them out, before sharing. The outcome is
 * read back as the started-activity Intents the shadow application queued, checking their package
 * and EXTRA_TEXT.
 */
package com.netease.vshow.android.share;

import com.netease.vshow.android.AppDriver;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.GridView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.H5ShareActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.entity.ShareItem;
import com.netease.vshow.android.recharge.PayTestSupport;
import com.netease.vshow.android.utils.Html5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share: a web page asks to share, the share dialog lists the channels, WeChat receives the message the app builds. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The payload handed to the bridge's share. Its title and shareUrl reappear in
     * pageSharesToWeChat's expected text: title, a space, shareUrl, then
     * "?userId=10001&from=wechat".
     */
    private static final String SHARE_JSON = "{\"shareUrl\":\"http://www.service.example/special/event/\","
            + "\"title\":\"周末活动\",\"description\":\"一起来看直播\"}";

    @Before
    public void setUp() {
        // pages of earlier tests stay open: their onDestroy would release the channels
        ShareManager.getInstance().releaseAll(RuntimeEnvironment.getApplication());
        Backend.start();
        // 10001 is the userId that every expected share link below carries.
        AppDriver.signIn("10001");
    }

    @After
    public void tearDown() {
        // what the page's onDestroy does: the channels are set up again by the next page
        ShareManager.getInstance().releaseAll(RuntimeEnvironment.getApplication());
        // Backend.stop nulls its server fields, so the next Backend.start builds a fresh State
        // instead of returning early.
        Backend.stop();
        // Undoes the signIn of set-up, so the next test starts signed out.
        PayTestSupport.signOut();
    }

    /**
     * Registers a package that has only a name in Robolectric's shadow package manager, so the app
     * sees that client as installed. No activity or code of the client exists.
     */
    private static void installClient(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Opens the page, lets it call the bridge's share, and clicks the channel of the given share type. */
    private static SpecialActivity shareFromPage(int shareType) throws InterruptedException {
        // The url extra is the page SpecialActivity loads. The title extra is what the title-bar
        // share in pageShareScreenSharesToQzone sends.
        Intent intent = new Intent().putExtra("url", "http://www.service.example/special/event/").putExtra("title", "活动");
        SpecialActivity page = PayTestSupport.start(SpecialActivity.class, intent);
        WebView web = page.findViewById(R.id.specail_web_view);
        ((Html5Util) shadowOf(web).getJavascriptInterface("html5Util")).share(SHARE_JSON);
        // A one-element array lets the lambda hand the found fragment out, because lambdas capture
        // only effectively final locals.
        DialogFragment[] dialog = new DialogFragment[1];
        // The dialog appears asynchronously. The wait needs the fragment, its Dialog and isShowing
        // all true, because findViewById on the dialog below would fail on a fragment whose Dialog
        // is not yet made.
        AppDriver.waitFor("the share dialog", () -> {
            dialog[0] = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("specialShareDialogFragment");
            return dialog[0] != null && dialog[0].getDialog() != null && dialog[0].getDialog().isShowing();
        });
        GridView grid = dialog[0].getDialog().findViewById(R.id.share_grid);
        // Scans the adapter for the first ShareItem whose type matches and clicks only that one,
        // with position and id both i. If no item matches, the AssertionError below names the
        // missing type.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ShareItem) grid.getAdapter().getItem(i)).getShareType() == shareType) {
                grid.performItemClick(null, i, i);
                return page;
            }
        }
        throw new AssertionError("no share item of type " + shareType);
    }

    /** Type 1 is the WeChat-friend channel: the WeChat client gets the title and the page link. */
    @Test
    public void pageSharesToWeChat() throws Exception {
        // Installed before sharing, because without this package the type-1 channel sends nothing
        // (see shareWithoutWeChatInstalledSendsNothing).
        installClient("com.tencent.mm");
        shareFromPage(1);
        Application app = RuntimeEnvironment.getApplication();
        Intent[] sent = new Intent[1];
        AppDriver.waitFor("the message handed to WeChat", () -> {
            // getNextStartedActivity removes each Intent it returns, so started activities for
            // other packages are consumed and skipped until one for the WeChat package shows up.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && "com.tencent.mm".equals(next.getPackage())) {
                sent[0] = next;
            }
            return sent[0] != null;
        });
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        assertEquals("周末活动 http://www.service.example/special/event/?userId=10001&from=wechat",
                sent[0].getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The page's title-bar share opens H5ShareActivity; its QZone item hands the page's title and link to QQ. */
    @Test
    public void pageShareScreenSharesToQzone() throws Exception {
        // The QQ package must exist for the QZone item (type 4) to hand anything over.
        installClient("com.tencent.mobileqq");
        Intent intent = new Intent().putExtra("url", "http://www.service.example/special/event/").putExtra("title", "活动");
        SpecialActivity page = PayTestSupport.start(SpecialActivity.class, intent);
        // normal_temp is the title-bar share control. startNext then takes the H5ShareActivity it
        // started.
        page.findViewById(R.id.normal_temp).performClick();
        H5ShareActivity share = PayTestSupport.startNext(H5ShareActivity.class);
        GridView grid = share.findViewById(R.id.share_grid);
        // Unlike shareFromPage, this loop does not stop at the first match, so every item of type
        // 4 is clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ShareItem) grid.getAdapter().getItem(i)).getShareType() == 4) {
                grid.performItemClick(null, i, i);
            }
        }
        // Only the next queued Intent is read, so the QQ hand-off must be the first start after
        // H5ShareActivity. Its text uses the intent's title "活动", not SHARE_JSON's title, because
        // the bridge's share is never called here.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals("活动 http://www.service.example/special/event/?userId=10001&from=qqzone",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Without the WeChat client the channel is unavailable and nothing is sent. */
    @Test
    public void shareWithoutWeChatInstalledSendsNothing() throws Exception {
        // No installClient call, so the WeChat package is absent from the package manager.
        shareFromPage(1);
        // Gives any asynchronous send time to queue an Intent before the queue is drained.
        PayTestSupport.settle(500);
        Intent next;
        // Drains every queued start and fails on any addressed to WeChat. An empty queue passes.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertTrue(!"com.tencent.mm".equals(next.getPackage()));
        }
    }
}
