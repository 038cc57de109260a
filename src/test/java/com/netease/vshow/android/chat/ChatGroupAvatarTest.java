/*
 * Signs in as 20001, the owner, and takes group 3001's avatar through three screens: the edit
 * screen, the avatar screen and the crop screen. Robolectric does not run activities started for a
 * result. So the test reads each captured intent, builds the crop screen itself, and hands results
 * back with receiveResult in the order the app asks for them: the album pick, then the crop. The
 * outcome is checked twice: in the avatar screen's result and in the group detail fetched straight
 * from the Backend over HTTP.
 */
package com.netease.vshow.android.chat;

import com.netease.vshow.android.AppDriver;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.ChatGroupIntroEditActivity;
import com.netease.vshow.android.activity.ChatGroupIntroEditAvatarActivity;
import com.netease.vshow.android.activity.ChatGroupIntroEditCropActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static com.netease.vshow.android.AppDriver.signIn;
import static com.netease.vshow.android.chat.ChatTestSupport.start;
import static com.netease.vshow.android.chat.ChatTestSupport.startNext;
import static com.netease.vshow.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group intro editing, the avatar: the owner picks a photo, crops it and it becomes the group's avatar. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupAvatarTest {

    @Before
    public void setUp() {
        Backend.start();
        signIn("20001");
    }

    @After
    public void tearDown() {
        ChatTestSupport.closeScreens();
        Backend.stop();
    }

    @Test
    public void croppedPhotoBecomesTheGroupAvatar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An 80x60 PNG written to the cache directory is the album's chosen photo; its file Uri is
        // given back as the pick result.
        File photo = new File(app.getCacheDir(), "group.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent();
        intent.putExtra("groupId", "3001");
        intent.putExtra("groupName", "小雨的粉丝群");
        ChatGroupIntroEditActivity edit = start(ChatGroupIntroEditActivity.class, intent);
        edit.findViewById(R.id.chat_intro_edit_avatar).performClick();
        ChatGroupIntroEditAvatarActivity avatars = startNext(ChatGroupIntroEditAvatarActivity.class);

        // nothing chosen yet: the submit is refused
        avatars.findViewById(R.id.chat_group_avatar_submit).performClick();
        // A submit before any photo is chosen is refused with this toast.
        assertEquals(avatars.getString(R.string.avatar_submit_click_listener_avatar_activity), ShadowToast.getTextOfLatestToast());

        // the add cell, then "from the album" in the picker
        ((GridView) avatars.findViewById(R.id.chat_group_avatar_grid)).performItemClick(null, 0, 0);
        ListView picker = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Picker position 1 is the album source, as the ACTION_PICK check below confirms.
        picker.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult album = shadowOf(avatars).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(avatars).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Once it gets the album result, the avatar screen starts the crop screen for a result, so
        // that is the next captured intent.
        ShadowActivity.IntentForResult cropStart = shadowOf(avatars).getNextStartedActivityForResult();
        assertEquals(ChatGroupIntroEditCropActivity.class.getName(), cropStart.intent.getComponent().getClassName());
        ChatGroupIntroEditCropActivity crop = Robolectric.buildActivity(ChatGroupIntroEditCropActivity.class, cropStart.intent)
                .setup().get();
        crop.findViewById(R.id.chat_group_crop_confirm).performClick();
        // Confirm saves the crop and finishes the screen, and that may happen later, so this waits
        // for isFinishing.
        waitFor("the cropped avatar saved", crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String saved = shadowOf(crop).getResultIntent().getStringExtra("tempAvatarFile");
        // The crop's result names a temporary file, which must hold data.
        assertTrue(new File(saved).length() > 0);
        // Giving back the crop's result with cropStart.intent makes the avatar screen treat it as
        // the reply to its crop request.
        shadowOf(avatars).receiveResult(cropStart.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        avatars.findViewById(R.id.chat_group_avatar_submit).performClick();
        waitFor("the avatar uploaded", avatars::isFinishing);
        String url = shadowOf(avatars).getResultIntent().getStringExtra("groupAvatar");
        // The uploaded address starts with the group id and an underscore; on failure the address
        // itself is shown.
        assertTrue(url, url.startsWith("http://img.example/chat/group/3001_"));
        // The Backend's detail reply must hold the same address, which shows the upload changed
        // the group's record.
        assertEquals(url, groupAvatar("3001"));
    }

    /** The group's avatar in the stand-in's detail reply. */
    private static String groupAvatar(String groupId) throws Exception {
        // A plain HTTP GET to the detail endpoint as user 20001; the avatar is read from the
        // reply's room object.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                "http://m.chatapp.example/chat/room/detail.htm?groupId=" + groupId + "&userId=20001").openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("room").getString("avatar");
        }
    }
}
