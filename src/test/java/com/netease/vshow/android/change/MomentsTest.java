package com.netease.vshow.android.change;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.change.activity.DynamicActivity;
import com.netease.vshow.android.change.activity.DynamicMineActivity;
import com.netease.vshow.android.change.activity.SendDynamicContentActivity;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Moments: a moment posted with a picture from the send screen shows in the poster's moments list. */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {
    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void postedMomentShowsInTheList() throws Exception {
        AppDriver.signIn("10001");
        // the picture the crop step leaves, named as SendDynamicContentActivity resolves it (relative to external storage)
        File picture = new File(Environment.getExternalStorageDirectory(), "moment.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        AppDriver app = new AppDriver();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendDynamicContentActivity.class)
                .putExtra("path", "/moment.jpg");
        Activity send = app.start(intent);
        // ASCII text: the app sends it in a StringBody(String), which httpmime encodes as US-ASCII
        ((EditText) send.findViewById(R.id.content_view)).setText("my first moment today");
        send.findViewById(R.id.post_tv).performClick();
        AppDriver.waitFor("the moment at the stand-in", () -> Backend.state().moments.size() == 1);
        AppDriver.waitFor("the send screen done", send::isFinishing);
        assertEquals(DynamicActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        ActivityNavigator.openDynamicMine(ChangeTestSupport.host(), "10001");
        final Activity mine = ChangeTestSupport.next(app, DynamicMineActivity.class);
        AppDriver.waitFor("the moment in " + AppDriver.texts(mine).toString(),
                () -> AppDriver.shows(mine, "my first moment today"));
    }
}
