/*
 * Drives the group report flow through real activities under Robolectric. The intro screen of
 * group 3001 opens the report screen, and the test then starts the photo picker and its preview by
 * hand from the intents the app asked for. Results are handed back child first, preview to picker
 * and then picker to report, so each screen sees what its own child returned. After a reason flag,
 * a text and the picture are submitted, the report the backend stored is checked field by field.
 * tearDown closes the screens before stopping the backend, so no open screen keeps acting on a
 * stopped server.
 */
package com.netease.vshow.android.chat;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.ChatIntroActivity;
import com.netease.vshow.android.activity.ChatReportActivity;
import com.netease.vshow.android.activity.ChatReportPicPreviewActivity;
import com.netease.vshow.android.activity.ChatReportPicSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import backend.Backend;

import static com.netease.vshow.android.AppDriver.shows;
import static com.netease.vshow.android.AppDriver.signIn;
import static com.netease.vshow.android.AppDriver.waitFor;
import static com.netease.vshow.android.chat.ChatTestSupport.start;
import static com.netease.vshow.android.chat.ChatTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reporting a group from its intro: reasons, a text and a screenshot picked from the phone's pictures reach the server. */
@RunWith(RobolectricTestRunner.class)
public class ChatReportTest {

    @Before
    public void setUp() {
        Backend.start();
        signIn("10001");
    }

    @After
    public void tearDown() {
        ChatTestSupport.closeScreens();
        Backend.stop();
    }

    @Test
    public void reportWithAScreenshotIsStored() throws Exception {
        // The gallery must hold its picture before the picker's grid loads, because the grid reads
        // the phone's pictures when it opens.
        ChatPictureTest.Gallery.holding("shot.jpg");

        Intent intent = new Intent();
        intent.putExtra("groupId", "3001");
        ChatIntroActivity intro = start(ChatIntroActivity.class, intent);
        waitFor("the group's detail", () -> shows(intro, "小雨的粉丝群"));
        intro.findViewById(R.id.rl_reportMsg).performClick();
        ChatReportActivity report = startNext(ChatReportActivity.class);

        // the screenshot: the picker's grid, the picture's preview, confirmed
        report.findViewById(R.id.report_pick_photo).performClick();
        // Robolectric records activity starts instead of launching them, so the recorded request
        // is kept and later used to deliver the picker's result back to the report screen.
        ShadowActivity.IntentForResult pickStart = shadowOf(report).getNextStartedActivityForResult();
        ChatReportPicSelectActivity pick = start(ChatReportPicSelectActivity.class, pickStart.intent);
        GridView grid = pick.findViewById(R.id.chat_report_pic_grid);
        // The grid fills asynchronously, so the wait polls until the adapter reports two entries;
        // clicking earlier would ask the adapter for a position it does not have yet.
        waitFor("the phone's pictures", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Clicks position 1 with id 1, which is the second entry, passing a view freshly built by
        // the adapter as the clicked child.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        ShadowActivity.IntentForResult previewStart = shadowOf(pick).getNextStartedActivityForResult();
        ChatReportPicPreviewActivity preview = start(ChatReportPicPreviewActivity.class, previewStart.intent);
        preview.findViewById(R.id.right_button).performClick();
        // The preview's result has to reach the picker first, because the picker only sets its own
        // result after hearing from the preview; the RESULT_OK check on the next line shows that
        // the confirmation travelled through.
        shadowOf(pick).receiveResult(previewStart.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        shadowOf(report).receiveResult(pickStart.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // A drawable on the photo button shows that the report screen accepted the picked picture.
        assertNotNull(((ImageView) report.findViewById(R.id.report_pick_photo)).getDrawable());

        report.findViewById(R.id.report_flag_adsvertise).performClick();
        ((EditText) report.findViewById(R.id.report_reason)).setText("群里一直发广告");
        report.findViewById(R.id.report_ok).performClick();
        waitFor("the report sent", report::isFinishing);
        Map<String, Object> stored = Backend.state().groupReports.get(0);
        assertEquals("3001", stored.get("groupId"));
        // The stored reason is each chosen flag followed by a comma, so the single advertising
        // flag gives "ads,".
        assertEquals("ads,", stored.get("reason"));
        assertEquals("群里一直发广告", stored.get("extra"));
        // The picture is stored as an address on the image host, so the screenshot was uploaded
        // before the report itself was sent.
        assertTrue(((String) stored.get("picture")).startsWith("http://img.example/"));
    }
}
