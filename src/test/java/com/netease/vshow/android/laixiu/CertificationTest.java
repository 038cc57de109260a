package com.netease.vshow.android.laixiu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.activity.CertificationActivity;
import com.netease.vshow.android.laixiu.activity.CertificationCoverCropActivity;
import com.netease.vshow.android.laixiu.activity.CertificationInfoActivity;
import com.netease.vshow.android.laixiu.activity.LiveEditCoverActivity;
import com.netease.vshow.android.laixiu.activity.MineActivity;
import com.netease.vshow.android.laixiu.certification.ActivityInfoFragment;
import com.netease.vshow.android.laixiu.certification.AlipayAccountFragment;
import com.netease.vshow.android.laixiu.certification.CertificationInfoFragment;
import com.netease.vshow.android.laixiu.home.AnchorSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import backend.Backend;
import backend.RoutesLaixiu;

import static com.netease.vshow.android.AppDriver.shows;
import static com.netease.vshow.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Anchor certification: a refused applicant opens it from the own page and sends the three steps again. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    private AppDriver app;

    @Before
    public void setUp() {
        Backend.start();
        AppDriver.signIn("10001");
        LoginInfo.setUserName("viewer@mail.example");
        Map<String, Object> refused = new java.util.HashMap<>();
        refused.put("rejectReason", "身份证照片不清晰");
        refused.put("applyTime", System.currentTimeMillis());
        RoutesLaixiu.VERIFY.put("10001", refused);
    }

    @After
    public void tearDown() {
        if (app != null) {
            app.closeAll();
        }
        Backend.stop();
    }

    /** The own page's live button sends a refused applicant to the certification info, whose button starts step one. */
    private CertificationActivity open() throws Exception {
        app = new AppDriver();
        Activity mine = app.start(new Intent(RuntimeEnvironment.getApplication(), MineActivity.class));
        // The tap is delayed until the session holds the refused status, so the button goes to the
        // certification info rather than acting on an empty session.
        waitFor("the refused status", () -> AnchorSession.getInstance().getCount() == 3); // the live button reads it
        mine.findViewById(R.id.mine_live_button).performClick();
        Activity info = app.runUntil(CertificationInfoActivity.class, 15000, false);
        assertTrue("reached " + info, info instanceof CertificationInfoActivity);
        waitFor("the reason", () -> shows(info, "身份证照片不清晰"));
        info.findViewById(R.id.certification_info_act_seemore_btn).performClick();
        Activity a = app.runUntil(CertificationActivity.class, 15000, false);
        assertTrue("reached " + a, a instanceof CertificationActivity);
        return (CertificationActivity) a;
    }

    /**
     * The fragment in the container tells which step is showing; the tests use it to confirm that
     * a step changed or did not.
     */
    private static Fragment page(CertificationActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.layout_home_container);
    }

    /**
     * Gives a picture to an image view as a user does: the tap opens the picture picker, its camera cell the camera
     * (here the test writes the photo), then the crop screen's confirm hands the cropped file back.
     */
    private void photo(CertificationActivity a, int imageId) throws Exception {
        a.findViewById(imageId).performClick();
        // Robolectric only records activities started for a result, so the test builds the picker
        // from the recorded intent itself.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        LiveEditCoverActivity picker = Robolectric.buildActivity(LiveEditCoverActivity.class, pick).setup().get();
        // The grid gets its adapter after start-up, so the test waits for it before clicking cell
        // 0, the camera cell.
        waitFor("the picture grid", () -> find(picker.getWindow().getDecorView()).getAdapter() != null);
        GridView cells = find(picker.getWindow().getDecorView());
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera app runs, so the test writes an 80x60 JPEG to the file the picker named in
        // EXTRA_OUTPUT.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivering the camera result makes the picker start the crop screen, whose intent is
        // read on the next line.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        Intent cropIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        CertificationCoverCropActivity crop = Robolectric.buildActivity(CertificationCoverCropActivity.class, cropIntent)
                .setup().get();
        crop.findViewById(R.id.main_crop_buttons_ok).performClick();
        // The crop screen finishes once it has written its result, so its result intent can only
        // be read after that.
        waitFor("the crop", crop::isFinishing);
        // The results are handed back in reverse order of the starts: the crop's to the picker,
        // then the picker's to the certification screen.
        shadowOf(picker).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Gives the certification screen time to load the returned file into its image view before
        // the next step.
        app.settle(300);
    }

    /**
     * Depth-first search that returns the first GridView found under v, or null if there is none.
     */
    private static GridView find(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                GridView g = find(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    /**
     * Only the mobile number varies between tests: an 11-digit number passes the check, while
     * "12345" is rejected before anything is sent.
     */
    private static void fillIdentity(CertificationActivity a, String mobile) {
        ((EditText) a.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) a.findViewById(R.id.qq_number)).setText("12345678");
        ((EditText) a.findViewById(R.id.real_name)).setText("王小美");
        ((EditText) a.findViewById(R.id.id_card)).setText("11010519491231002X");
    }

    /** Step one filled and sent, then the Alipay account typed on step two. */
    private CertificationActivity alipayStepTyped() throws Exception {
        CertificationActivity a = open();
        assertTrue(page(a) instanceof CertificationInfoFragment);
        fillIdentity(a, "13812345678");
        photo(a, R.id.id_card_front_image);
        photo(a, R.id.id_card_back_image);
        // Step one requires both ID card photos; the wait below only ends once the container shows
        // the Alipay fragment.
        a.findViewById(R.id.submit).performClick();
        waitFor("the Alipay step", () -> page(a) instanceof AlipayAccountFragment);
        ((EditText) a.findViewById(R.id.alipay_account)).setText("xiaomei@mail.example");
        ((EditText) a.findViewById(R.id.alipay_name)).setText("王小美");
        return a;
    }

    @Test
    public void refusedApplicantSendsTheThreeStepsAgain() throws Exception {
        CertificationActivity a = alipayStepTyped();
        // The first submit saves the account, which then shows in the display panel; the second
        // submit moves on to the activity step.
        a.findViewById(R.id.submit).performClick();
        waitFor("the saved account", () -> shows(a.findViewById(R.id.alipay_display_panel), "xiaomei@mail.example"));
        a.findViewById(R.id.submit).performClick();
        waitFor("the activity step", () -> page(a) instanceof ActivityInfoFragment);

        ArrayList<View> types = new ArrayList<>();
        // The activity-type toggles are found by their content description; the first one found is
        // the one that gets ticked.
        a.getWindow().getDecorView().findViewsWithText(types, "activity_type", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ToggleButton sing = (ToggleButton) types.get(0);
        sing.performClick();
        photo(a, R.id.first_art_pic_image);
        photo(a, R.id.second_art_pic_image);
        a.findViewById(R.id.submit).performClick();
        waitFor("the application on the stand-in", () -> !RoutesLaixiu.VERIFY.get("10001").containsKey("rejectReason"));
        // The stored showType must equal the text of the toggle that was ticked.
        assertEquals(sing.getText().toString(), RoutesLaixiu.VERIFY.get("10001").get("showType"));
        assertEquals("王小美", RoutesLaixiu.VERIFY.get("10001").get("name"));
        waitFor("the submitted notice", () -> shows(a, a.getString(R.string.cert_status_submitted)));
    }

    @Test
    public void alipayStepWaitsForTheAgreement() throws Exception {
        CertificationActivity a = alipayStepTyped();
        a.findViewById(R.id.check_agreement).performClick(); // unticks the agreement
        // Submitting twice copies the successful path, so the step would have changed if the
        // unticked agreement were ignored.
        a.findViewById(R.id.submit).performClick();
        a.findViewById(R.id.submit).performClick();
        // After settling, the screen must still be on the Alipay step.
        app.settle(300);
        assertTrue(page(a) instanceof AlipayAccountFragment);
    }

    @Test
    public void badMobileNumberStaysOnIdentityStep() throws Exception {
        CertificationActivity a = open();
        // The rejected number keeps the identity step in place and shows the invalid-mobile
        // message in a window.
        fillIdentity(a, "12345");
        a.findViewById(R.id.submit).performClick();
        waitFor("the message", () -> AppDriver.windowTexts().contains(a.getString(R.string.certification_invalid_mobile)));
        assertTrue(page(a) instanceof CertificationInfoFragment);
    }
}
