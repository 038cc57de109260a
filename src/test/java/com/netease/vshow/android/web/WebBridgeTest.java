/*
 * Tests drive SpecialActivity's web page through the object its WebView registers as "html5Util",
 * calling bridge methods directly instead of running page script, then check which screen or
 * dialog the app opened. The backend is started before each test, then stopped and the user signed
 * out after, so sign-in state and recorded moments do not carry over between tests. The photo
 * helper walks the moment editor through the picker round trip and the send, and the two moment
 * tests read what the backend recorded.
 */
package com.netease.vshow.android.web;

import com.netease.vshow.android.AppDriver;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.lib.photoselector.SelectedPhotoActivity;
import com.netease.vshow.android.lib.photoselector.UploadPhotoActivity;
import com.netease.vshow.android.lib.photoselector.bean.ImageBean;
import com.netease.vshow.android.recharge.PayTestSupport;
import com.netease.vshow.android.utils.Html5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.Backend;
import backend.RoutesPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages: SpecialActivity loads a page and its JS bridge opens the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /**
     * openPage checks that the WebView loaded exactly this URL, and the moment helper appends
     * "moments" to it as the URL the editor must hand back.
     */
    private static final String PAGE = "http://www.service.example/special/event/";

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
        // Signing out here lets pageRechargeLinkSignedOutAsksForLogin start signed out even after
        // a test that signed in.
        PayTestSupport.signOut();
    }

    private static SpecialActivity openPage() {
        SpecialActivity page = PayTestSupport.start(SpecialActivity.class, new Intent().putExtra("url", PAGE).putExtra("title", "活动"));
        WebView web = page.findViewById(R.id.specail_web_view);
        // Fails before any bridge call if the activity did not load the URL passed in the "url"
        // extra.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        return page;
    }

    private static Html5Util bridge(Activity page) {
        // Reads the object registered under "html5Util" from Robolectric's shadow WebView; the
        // cast fails if a different type was registered.
        return (Html5Util) shadowOf((WebView) page.findViewById(R.id.specail_web_view)).getJavascriptInterface("html5Util");
    }

    @Test
    public void pageOpensRechargeScreen() throws Exception {
        AppDriver.signIn("10001");
        SpecialActivity page = openPage();
        bridge(page).openRechargePage();
        assertNotNull(PayTestSupport.startNext(RechargeNewActivity.class));
    }

    /** The page's enterLiveRoom opens the room it names. */
    @Test
    public void pageEntersTheRoomItNames() throws Exception {
        AppDriver.signIn("10001");
        SpecialActivity page = openPage();
        bridge(page).enterLiveRoom(0, 2177, "阿花的小屋", "");
        // getNextStartedActivity pops the next recorded start intent; it must target LiveActivity
        // with roomId 2177, taken from the call's second argument.
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(2177, room.getIntExtra("roomId", -1));
    }

    /** Signed out, the page's recharge link asks for a login first. */
    @Test
    public void pageRechargeLinkSignedOutAsksForLogin() throws Exception {
        SpecialActivity page = openPage();
        bridge(page).openRechargePage();
        AppDriver.waitFor("the login dialog",
                () -> page.getSupportFragmentManager().findFragmentByTag("loginWindowDialogFragment") != null);
        // Null means no activity was started at all, so the login dialog came instead of the
        // recharge screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opens the moment editor from the page, picks a width x height photo, posts it with a text and waits until the editor closes. */
    private static UploadPhotoActivity postMomentWithPhoto(int width, int height) throws Exception {
        SpecialActivity page = openPage();
        bridge(page).go2PostMomentsInfo(PAGE + "moments");
        UploadPhotoActivity editor = PayTestSupport.startNext(UploadPhotoActivity.class);

        // the last cell of the photo grid opens the picker
        GridView photos = editor.findViewById(R.id.photos);
        // Position count - 1 always addresses the last cell, however many cells the grid holds at
        // this point.
        photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
        // The picker is started for a result; the returned record keeps its intent so
        // receiveResult can answer that same request.
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SelectedPhotoActivity.class.getName(), picker.intent.getComponent().getClassName());

        // the picker's answer for one photo on the device
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank bitmap of the requested size, compressed to JPEG at quality 90, gives the
            // editor a real decodable file with known dimensions.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<ImageBean> picked = new ArrayList<ImageBean>();
        picked.add(new ImageBean(photo.getPath(), "beach.jpg", 0L, 0L));
        // Delivers the picker's answer to the editor's onActivityResult, as if the picker had
        // finished with RESULT_OK.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, SelectedPhotoActivity.buildResultIntent(editor, picked));
        // The grid must now hold two cells, showing that the picked photo was added.
        assertEquals(2, photos.getAdapter().getCount());

        ((EditText) editor.findViewById(R.id.tv_title)).setText("海边的日落");
        editor.findViewById(R.id.iv_right_text).performClick();
        // The editor finishing marks the post as done; the helper returns it so callers can read
        // its result code and intent.
        AppDriver.waitFor("the posted moment", () -> editor.isFinishing());
        return editor;
    }

    /** The page opens the moment editor; a picked photo and a text are posted, and the editor hands the page URL back. */
    @Test
    public void pagePostsMomentWithPhoto() throws Exception {
        AppDriver.signIn("10001");
        UploadPhotoActivity editor = postMomentWithPhoto(64, 48);
        assertEquals(102, shadowOf(editor).getResultCode());
        assertEquals(PAGE + "moments", shadowOf(editor).getResultIntent().getStringExtra("url"));
        assertEquals(1, RoutesPay.moments().size());
        // Each recorded moment is a slash-separated string: user id, then text, then a positive
        // number, then (checked in the last test) the posted size as WxH.
        String[] moment = RoutesPay.moments().get(0).split("/");
        assertEquals("10001", moment[0]);
        assertEquals("海边的日落", moment[1]);
        assertTrue(Integer.parseInt(moment[2]) > 0);
    }

    /** A large square photo is posted sampled down, like a wide one, not at full size. */
    @Test
    public void pagePostsLargeSquarePhotoSampledDown() throws Exception {
        AppDriver.signIn("10001");
        postMomentWithPhoto(1200, 1200);
        // A 1200x1200 pick is expected as 600x600, with each side halved rather than sent at full
        // size.
        assertEquals("600x600", RoutesPay.moments().get(0).split("/")[3]);
    }
}
