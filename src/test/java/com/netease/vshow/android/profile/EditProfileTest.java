/*
 * Checks the profile editors one screen at a time: each test starts an editor through
 * ProfileTestSupport.start with the extras it reads, works its views, and checks the result code,
 * result extras, toasts and, for the avatar, the backend user's stored avatar. Before each test
 * the backend starts and user 10001 is signed in; after it the backend stops. The avatar tests
 * chain two screens: pickPhotoToCrop answers the gallery pick with a small PNG and returns the
 * intent that opens the crop screen, whose result is then fed back to the album. The location
 * tests clear LocationDatabase's static instance by reflection before copying its database.
 */
package com.netease.vshow.android.profile;

import com.netease.vshow.android.AppDriver;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.MineCropActivity;
import com.netease.vshow.android.activity.MineEditAvatarActivity;
import com.netease.vshow.android.activity.MineEditBirthActivity;
import com.netease.vshow.android.activity.MineEditIntroActivity;
import com.netease.vshow.android.activity.MineEditLocationActivity;
import com.netease.vshow.android.activity.MineEditNameActivity;
import com.netease.vshow.android.lib.spinnerwheel.WheelVerticalView;
import com.netease.vshow.android.utils.LocationDatabase;
import com.netease.vshow.android.utils.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Comparator;
import java.util.stream.Stream;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the profile edit screens check their input, ask the server, and hand the new value back. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Before
    public void setUp() {
        Backend.start();
        // The user is signed in before any editor opens, so every request the editors send is made
        // as user 10001.
        AppDriver.signIn("10001");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private MineEditNameActivity openNameEditor() {
        // The name editor reads the current nick and the user id from these extras.
        return ProfileTestSupport.start(MineEditNameActivity.class,
                new Intent().putExtra("nickName", "小明").putExtra("userId", "10001"));
    }

    @Test
    public void newNickIsCheckedAndReturned() throws Exception {
        MineEditNameActivity a = openNameEditor();
        EditText edit = a.findViewById(R.id.name_edit);
        Button confirm = a.findViewById(R.id.edit_confirm_button);
        edit.setText("");
        assertFalse("an empty nick cannot be confirmed", confirm.isEnabled());
        edit.setText("晴天里的小明");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // The activity finishing is the sign the server accepted the nick; the wait covers the
        // round trip.
        AppDriver.waitFor("the nick check", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("晴天里的小明", shadowOf(a).getResultIntent().getStringExtra("nickName"));
    }

    @Test
    public void nickOfAnotherUserIsRefused() throws Exception {
        MineEditNameActivity a = openNameEditor();
        ((EditText) a.findViewById(R.id.name_edit)).setText("主播小雨");
        a.findViewById(R.id.edit_confirm_button).performClick();
        AppDriver.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // The refusal toast is compared with the string resource of that id, read through the
        // activity, and the editor must stay open.
        assertEquals(a.getString(2131100491), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void introIsLimitedAndChecked() throws Exception {
        // The intro editor is given its current intro through the intro extra.
        MineEditIntroActivity a = ProfileTestSupport.start(MineEditIntroActivity.class,
                new Intent().putExtra("intro", "你好"));
        EditText edit = a.findViewById(R.id.intro_edit);
        Button confirm = a.findViewById(R.id.edit_confirm_button);
        edit.setText("这是一段非常非常长的自我介绍，超过了三十个字的限制，所以不能保存下来，必须删短一些才行");
        assertFalse("an intro over 30 characters cannot be confirmed", confirm.isEnabled());
        edit.setText("喜欢唱歌和旅行");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        AppDriver.waitFor("the intro check", a::isFinishing);
        assertEquals("喜欢唱歌和旅行", shadowOf(a).getResultIntent().getStringExtra("intro"));
    }

    @Test
    public void birthdayComesBackFromTheWheels() {
        Calendar birthday = Calendar.getInstance();
        // Calendar.getInstance keeps the current time of day, so only year, month and day are
        // compared on the way back.
        birthday.set(1995, Calendar.MAY, 20);
        MineEditBirthActivity a = ProfileTestSupport.start(MineEditBirthActivity.class,
                new Intent().putExtra("birthday", birthday.getTimeInMillis()));
        // Confirming without touching the wheels must return the same date.
        a.findViewById(R.id.edit_confirm_button).performClick();
        Calendar back = Calendar.getInstance();
        back.setTimeInMillis(shadowOf(a).getResultIntent().getLongExtra("birthday", 0));
        assertEquals(1995, back.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, back.get(Calendar.MONTH));
        assertEquals(20, back.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void yearWheelDraggedOneRowMovesOneYear() {
        Calendar birthday = Calendar.getInstance();
        birthday.set(1995, Calendar.MAY, 20);
        MineEditBirthActivity a = ProfileTestSupport.start(MineEditBirthActivity.class,
                new Intent().putExtra("birthday", birthday.getTimeInMillis()));
        WheelVerticalView years = a.findViewById(R.id.year_wheel);
        // The wheel shows five rows, so a row is a fifth of its height; e.g. a height of 500 gives
        // rows of 100 and a touch starting at 250, its middle.
        float row = years.getHeight() / 5f;
        // A row above one pixel shows the wheel has been laid out, without which the drag would
        // move nothing.
        assertTrue(row > 1);
        // a finger drags the wheel up by one row from its middle and lets go
        years.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2.5f * row, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 1.5f * row, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 1.5f * row, 0));
        a.findViewById(R.id.edit_confirm_button).performClick();
        Calendar back = Calendar.getInstance();
        back.setTimeInMillis(shadowOf(a).getResultIntent().getLongExtra("birthday", 0));
        // Dragging up by one row moves the year from 1995 to 1996.
        assertEquals(1996, back.get(Calendar.YEAR));
    }

    /** The location editor opened at 广东/深圳/南山区. */
    private static MineEditLocationActivity locationAtShenzhen() throws Exception {
        // the region database and its helper are process-wide: give this test's app its own copy
        Field helpers = LocationDatabase.class.getDeclaredField("instance");
        // The static instance is cleared before copyLocationDb so the helper is built again for
        // this test's application.
        helpers.setAccessible(true);
        helpers.set(null, null);
        LocationDatabase.copyLocationDb(RuntimeEnvironment.getApplication());
        return ProfileTestSupport.start(MineEditLocationActivity.class,
                new Intent().putExtra("province", "广东").putExtra("city", "深圳").putExtra("area", "南山区"));
    }

    @Test
    public void provinceWheelReloadsTheCities() throws Exception {
        MineEditLocationActivity a = locationAtShenzhen();
        WheelVerticalView provinces = a.findViewById(R.id.province_wheel);
        // The province wheel starts at index 2 for the province passed in.
        assertEquals(2, provinces.getCurrentItem());
        // Moving to index 3 must reload the city list, so the returned city changes with the
        // province.
        provinces.setCurrentItem(3);
        a.findViewById(R.id.edit_confirm_button).performClick();
        Intent back = shadowOf(a).getResultIntent();
        assertEquals("浙江", back.getStringExtra("province"));
        assertEquals("杭州", back.getStringExtra("city"));
    }

    @Test
    public void cityWheelReloadsTheAreas() throws Exception {
        MineEditLocationActivity a = locationAtShenzhen();
        WheelVerticalView cities = a.findViewById(R.id.city_wheel);
        // The city wheel starts at index 1 for the city passed in; index 0 is the other city.
        assertEquals(1, cities.getCurrentItem());
        // 广州's one area takes the place of 深圳's, whose wheel sat at index 0 too
        cities.setCurrentItem(0);
        a.findViewById(R.id.edit_confirm_button).performClick();
        Intent back = shadowOf(a).getResultIntent();
        assertEquals("广州", back.getStringExtra("city"));
        assertEquals("天河区", back.getStringExtra("area"));
    }

    @Test
    public void pickedPhotoIsCroppedUploadedAndChosen() throws Exception {
        // The album is started with no intent, so it opens empty.
        MineEditAvatarActivity album = ProfileTestSupport.start(MineEditAvatarActivity.class, null);
        album.findViewById(R.id.edit_confirm_button).performClick();
        assertEquals("an empty album has nothing to use", album.getString(R.string.avatar_album_empty),
                ShadowToast.getTextOfLatestToast());
        Intent cropIntent = pickPhotoToCrop(album);
        MineCropActivity crop = ProfileTestSupport.start(MineCropActivity.class, cropIntent);
        crop.findViewById(R.id.edit_confirm_button).performClick();
        // The crop screen finishes once the upload has been answered.
        AppDriver.waitFor("the upload", crop::isFinishing);
        String url = shadowOf(crop).getResultIntent().getStringExtra("avatar");
        // The URL handed back must be the avatar now stored for the user on the backend.
        assertEquals(url, Backend.state().user("10001").avatar);

        // The crop screen's result is fed to the album as the answer to the crop intent, so the
        // album's confirm can return the uploaded URL.
        shadowOf(album).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        album.findViewById(R.id.edit_confirm_button).performClick();
        assertEquals(url, shadowOf(album).getResultIntent().getStringExtra("avatar"));
    }

    @Test
    public void cropWithoutAWritableTempFolderTellsSo() throws Exception {
        // a file stands where the temp folder goes, so the folder cannot be made
        File bobo = new File(StoragePaths.externalStorageDir, "BoBo");
        if (bobo.exists()) {
            // Paths are deleted in reverse sorted order so entries inside BoBo go before BoBo
            // itself, leaving each directory empty when it is removed.
            try (Stream<Path> old = Files.walk(bobo.toPath())) {
                old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        bobo.getParentFile().mkdirs();
        // createNewFile returns false if something already stands there, which would fail this
        // set-up.
        assertTrue(bobo.createNewFile());
        try {
            MineEditAvatarActivity album = ProfileTestSupport.start(MineEditAvatarActivity.class, null);
            MineCropActivity crop = ProfileTestSupport.start(MineCropActivity.class, pickPhotoToCrop(album));
            crop.findViewById(R.id.edit_confirm_button).performClick();
            String tip = crop.getString(R.string.crop_data_error_tip);
            AppDriver.waitFor("the tip", () -> tip.equals(ShadowToast.getTextOfLatestToast()));
            // The crop screen stays open after the tip instead of finishing.
            assertFalse(crop.isFinishing());
        } finally {
            // The file is removed even on failure so later tests can make the folder.
            bobo.delete();
        }
    }

    /** Picks a photo from the gallery through the album's first cell; the intent that opens the crop screen. */
    private static Intent pickPhotoToCrop(MineEditAvatarActivity album) throws Exception {
        GridView grid = album.findViewById(R.id.avatar_grid);
        // Waits for the album adapter before clicking, since the grid is filled after start.
        AppDriver.waitFor("the album", () -> grid.getAdapter() != null);
        // The first cell is clicked with a null view; only its position matters here.
        grid.performItemClick(null, 0, 0);
        // the photo menu: the second entry picks from the gallery
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(null, 1, 1);
        // This call takes the pick intent off the started list, so the next call at the end
        // returns the crop intent.
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64 by 48 PNG at quality 100 is written to the cache directory and given back as
            // the picked photo's URI.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return shadowOf(album).getNextStartedActivityForResult().intent;
    }

    /**
     * Depth-first search returning the first ListView under v in child order, or null if there is
     * none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
