/*
 * Lets the user take a picture from the gallery grid or the camera, then starts the crop activity
 * named in the intent and returns its result. In the normal mode, loadCovers reads the gallery
 * into images, albums and albumPaths and then sends a handler message. In direct-capture mode the
 * camera opens at once, and cancelling it closes the screen. The camera file path is kept across
 * recreation, so the photo can still be cropped when the capture result arrives.
 */
package com.netease.vshow.android.laixiu.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.vshow.android.laixiu.adapter.ImageGridAdapter;
import com.netease.vshow.android.laixiu.entity.Image;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a picture for a cover, avatar or certification photo: a grid of the gallery's pictures
 * (the first cell takes a photo) and a popup of albums. The chosen picture goes to the crop screen
 * named by "edit_cover_crop_activity"; its result is handed back to the caller.
 */
public class LiveEditCoverActivity extends BaseFragmentActivity {

    private static final int REQUEST_CROP = 1;
    private static final int REQUEST_CAPTURE = 2;

    GridView coverGrid;
    ImageGridAdapter coverAdapter;
    PopupWindow albumPopup;
    /**
     * albums and albumPaths are parallel lists: albumPaths[i] is the newest picture of albums[i].
     */
    final List<String> albums = new ArrayList<String>();
    String[] albumPaths = new String[0];
    private final ArrayList<Image> images = new ArrayList<Image>();
    private final EditCoverHandler handler = new EditCoverHandler(this);
    private String cropActivity;
    private Serializable passData;
    private File captureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cropActivity = getIntent().getStringExtra("edit_cover_crop_activity");
        passData = getIntent().getSerializableExtra("extra_serializable_data");
        // Restores the camera file saved in onSaveInstanceState, so onActivityResult can still
        // find the photo after the activity has been recreated.
        if (savedInstanceState != null && savedInstanceState.getString("capture_file") != null) {
            captureFile = new File(savedInstanceState.getString("capture_file"));
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView albumButton = new TextView(this);
        albumButton.setText("相册");
        albumButton.setOnClickListener(new AlbumClickListener(this));
        root.addView(albumButton);
        coverGrid = new GridView(this);
        coverGrid.setNumColumns(3);
        coverGrid.setOnItemClickListener(new CoverGridClickListener(this));
        root.addView(coverGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        if (getIntent().getBooleanExtra("is_directed_capture", false)) {
            // Only on a fresh start, so recreating the activity does not open the camera a second
            // time.
            if (savedInstanceState == null) {
                openCamera();
            }
        } else {
            new Thread(new CoverRefreshRunnable(this)).start();
        }
    }

    /** Reads the gallery (newest first); runs off the main thread and posts the grid to the handler. */
    void loadCovers() {
        ArrayList<Image> found = new ArrayList<Image>();
        // Slot 0 is an entry with a null path for the camera cell; selectCover skips position 0
        // and cropCover ignores null paths.
        found.add(new Image(null));
        List<String> albumNames = new ArrayList<String>();
        List<String> albumFirst = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String album = cursor.getString(1);
                found.add(new Image(path));
                // Rows come newest first, so the first path seen for an album is its newest. Rows
                // (a.jpg, Camera), (b.jpg, Camera), (c.jpg, Downloads) give albums [Camera,
                // Downloads], albumPaths [a.jpg, c.jpg] and images [null, a.jpg, b.jpg, c.jpg].
                // Rows with no album name appear only in images.
                if (album != null && !albumNames.contains(album)) {
                    albumNames.add(album);
                    albumFirst.add(path);
                }
            }
        } catch (RuntimeException e) {
            // no readable gallery: only the camera cell stays
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The results are built in local lists and swapped in under this lock, along with a new
        // adapter over images, before the handler is told to update.
        synchronized (this) {
            images.clear();
            images.addAll(found);
            albums.clear();
            albums.addAll(albumNames);
            albumPaths = albumFirst.toArray(new String[albumFirst.size()]);
            coverAdapter = new ImageGridAdapter(this, images);
        }
        handler.sendEmptyMessage(0);
    }

    void showAlbumPopup() {
        ListView list = new ListView(this);
        // The popup lists the albums loaded so far; if it opens before loadCovers has finished, it
        // is empty.
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, albums));
        list.setOnItemClickListener(new AlbumPopupItemClickListener(this));
        albumPopup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        albumPopup.showAsDropDown(coverGrid);
    }

    void selectCover(int position) {
        // Position 0 is the camera cell and is not cropped here; positions past the end of the
        // list are ignored.
        if (position > 0 && position < images.size()) {
            cropCover(images.get(position).getPath());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString("capture_file", captureFile.getPath());
        }
    }

    void openCamera() {
        File dir = new File(Environment.getExternalStorageDirectory(), "BoBo/temp");
        dir.mkdirs();
        // The file name includes the current time in milliseconds so that captures do not reuse a
        // name; the camera writes to this file through EXTRA_OUTPUT.
        captureFile = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    void cropCover(String path) {
        // If the intent named no crop activity, nothing starts.
        if (path == null || cropActivity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(this, cropActivity);
        intent.setData(Uri.fromFile(new File(path)));
        if (passData != null) {
            // Any serializable extra the caller passed is forwarded to the crop activity under the
            // same key.
            intent.putExtra("extra_serializable_data", passData);
        }
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture in direct-capture mode closes the screen, because no grid
        // was loaded in that mode; a cancelled crop just returns to the grid.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CAPTURE && getIntent().getBooleanExtra("is_directed_capture", false)) {
                finish();
            }
            return;
        }
        if (requestCode == REQUEST_CAPTURE && captureFile != null) {
            // A successful capture goes on to cropping, and the crop result is passed back
            // unchanged as this activity's result.
            cropCover(captureFile.getPath());
        } else if (requestCode == REQUEST_CROP) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
