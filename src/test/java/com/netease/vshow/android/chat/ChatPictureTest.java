/*
 * Sends a picture to group 3001 as 10001, then opens it and saves it. Gallery is a content
 * provider registered under the media store's authority, so the app's picture query returns the
 * one file that holding writes. The path runs from the pick screen to a preview screen, which the
 * test builds from the captured intent. The preview's result goes back to the pick screen, and
 * sending starts ChatGroupMessageService, which the test runs itself. Last, the room shows the
 * message, and its bubble opens the viewer, which loads the picture from its address and saves a
 * copy under Pictures/vshow.
 */
package com.netease.vshow.android.chat;

import com.netease.vshow.android.AppDriver;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.provider.MediaStore;
import android.widget.GridView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.ChatMessageImageActivity;
import com.netease.vshow.android.activity.ChatRoomActivity;
import com.netease.vshow.android.activity.ChatSelectAndShowImageActivity;
import com.netease.vshow.android.activity.ChatSelectPictureActivity;
import com.netease.vshow.android.database.GroupMessageManager;
import com.netease.vshow.android.service.ChatGroupMessageService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static com.netease.vshow.android.chat.ChatTestSupport.history;
import static com.netease.vshow.android.chat.ChatTestSupport.runStartedServices;
import static com.netease.vshow.android.AppDriver.signIn;
import static com.netease.vshow.android.chat.ChatTestSupport.start;
import static com.netease.vshow.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picture sending: a picture chosen in ChatSelectPictureActivity (after its preview) is uploaded to the group; in the
 * room it opens full size from its address and can be saved.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPictureTest {

    /** The phone's media store, holding one picture. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates reads the path holding sets.
         */
        static String path;

        /** The phone's pictures: one small JPEG of this name. */
        static void holding(String name) throws Exception {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            path = photo.getPath();
            // Registration comes after path is set, because query returns path.
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query gets one row with only the DATA column holding the file path, whatever
            // the uri, projection, selection or sort.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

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
    public void chosenPictureIsSentToTheGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gallery.holding("photo.jpg");
        // the chat room of group 3001 is open
        GroupMessageManager.getInstance(app).setGroupId("3001");

        ChatSelectPictureActivity pick = start(ChatSelectPictureActivity.class, null);
        GridView grid = (GridView) pick.findViewById(R.id.chat_select_picture_grid);
        // One picture gives two cells. The test taps position 1, the cell that opens the preview.
        waitFor("the gallery", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 1);

        ShadowActivity.IntentForResult preview = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(ChatSelectAndShowImageActivity.class.getName(), preview.intent.getComponent().getClassName());
        ChatSelectAndShowImageActivity show = Robolectric.buildActivity(ChatSelectAndShowImageActivity.class, preview.intent)
                .setup().get();
        show.findViewById(R.id.chat_show_image_select).performClick();
        // Choosing in the preview sets RESULT_OK right away; that result is passed back to the
        // pick screen.
        assertEquals(Activity.RESULT_OK, shadowOf(show).getResultCode());
        shadowOf(pick).receiveResult(preview.intent, shadowOf(show).getResultCode(), shadowOf(show).getResultIntent());

        pick.findViewById(R.id.chat_select_picture_send).performClick();
        // Sending finishes the pick screen at once; the upload is left to the started service.
        assertTrue(pick.isFinishing());
        // Exactly one start of the service is expected, and running it is what uploads the
        // picture.
        assertEquals(1, runStartedServices(ChatGroupMessageService.class));
        waitFor("the picture in the group's history", () -> history("3001").size() == 1);
        // The history row's content is a JSON string whose imageUrl points at the uploaded
        // picture.
        assertTrue(new JSONObject((String) history("3001").get(0).get("content")).getString("imageUrl").startsWith("http://img.example/"));

        // in the group's room the picture opens full size (fetched from its address) and Save keeps a copy
        Intent open = new Intent();
        open.putExtra("groupId", "3001");
        open.putExtra("groupName", "小雨的粉丝群");
        open.putExtra("anchorId", "20001");
        ChatRoomActivity room = start(ChatRoomActivity.class, open);
        // A one-element array lets the lambda store the bubble it finds, because a lambda can only
        // capture effectively final locals.
        View[] picture = new View[1];
        waitFor("the picture in the room", () -> (picture[0] = ChatTestSupport.find(room.getWindow().getDecorView(),
                R.id.message_user_bubble)) != null);
        picture[0].performClick();
        ChatMessageImageActivity viewer = ChatTestSupport.startNext(ChatMessageImageActivity.class);
        ImageView full = viewer.findViewById(R.id.chat_message_image_image_view);
        // The viewer loads the picture from its address; the drawable stays null until that load
        // ends.
        waitFor("the full picture", () -> full.getDrawable() != null);
        viewer.findViewById(R.id.chat_message_image_save_button).performClick();
        assertEquals(viewer.getString(2131099823), ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "vshow").listFiles();
        // Saving must leave exactly one file in the vshow folder under the public Pictures
        // directory, and it must hold data.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
