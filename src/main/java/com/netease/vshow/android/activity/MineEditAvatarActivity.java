/*
 * Keeps an album of avatar addresses in SharedPrefs as one comma-joined string and shows it in a
 * grid whose cell 0 is the add-photo cell. onCreate restores any pending camera file, wires the
 * grid and buttons, and starts AvatarLoadRunnable on a new thread. loadAvatars fills avatarList
 * under its lock and signals AvatarHandler. A returned crop is put first in the album, saved and
 * selected, and submitAvatars returns the adapter's current selection.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.widget.GridView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.SharedPrefs;

import java.io.File;
import java.util.ArrayList;

/**
 * The avatar album: the first cell adds a photo (camera or gallery, then {@link MineCropActivity} crops and
 * uploads it), the other cells are the avatars uploaded before; the chosen one goes back to the caller as
 * "avatar".
 */
public class MineEditAvatarActivity extends BaseActivity {

    private static final String ALBUM_KEY = "mine_avatar_album";

    GridView avatarGrid;
    AvatarAlbum avatarAdapter;
    Dialog menuDialog;
    String[] menuItems;
    final ArrayList<String> avatarList = new ArrayList<String>();
    private final Handler handler = new AvatarHandler(this);
    /**
     * Set when a photo pick starts and read back in onActivityResult. It is saved across
     * recreation.
     */
    private File cameraFile;

    /** Reads the album (avatar addresses kept on this device) and hands the adapter to the grid. */
    final void loadAvatars() {
        String saved = SharedPrefs.getInstance(this).getString(ALBUM_KEY, "");
        synchronized (avatarList) {
            avatarList.clear();
            // Empty pieces are dropped, so an empty stored string gives an empty album and "a,,b"
            // gives [a, b].
            for (String url : saved.split(",")) {
                if (!TextUtils.isEmpty(url)) {
                    avatarList.add(url);
                }
            }
        }
        avatarAdapter = new AvatarAlbum(avatarList);
        handler.sendEmptyMessage(0);
    }

    final void showPhotoMenu() {
        menuDialog = AvatarAlbum.showPhotoMenu(this, menuItems, new AvatarMenuItemClickListener(this));
    }

    final void onMenuItemSelected(String item) {
        // The flag is true only for the first menu entry. The returned file is kept for
        // onActivityResult.
        cameraFile = AvatarAlbum.pickPhoto(this, item.equals(menuItems[0]), MineCropActivity.TEMP_DIR);
    }

    final void onAvatarClick(int position) {
        // Grid positions are one ahead of avatarList because cell 0 is the add cell, so tapping
        // cell 3 selects avatarList index 2.
        avatarAdapter.selectedIndex = position - 1;
        avatarAdapter.notifyDataSetChanged();
    }

    final void submitAvatars() {
        Intent intent = new Intent();
        intent.putExtra("avatar", avatarAdapter.selected());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is dropped. When cropPicked returns true it has taken the result, and
        // nothing more runs here.
        if (resultCode != Activity.RESULT_OK || AvatarAlbum.cropPicked(this, MineCropActivity.class, requestCode, data, cameraFile)) {
            return;
        }
        if (requestCode == AvatarAlbum.REQUEST_CROP && data != null && data.getStringExtra("avatar") != null) {
            // the new avatar goes first and is the chosen one
            avatarList.add(0, data.getStringExtra("avatar"));
            // Saving the whole list keeps the new order for the next loadAvatars.
            SharedPrefs.getInstance(this).putString(ALBUM_KEY, TextUtils.join(",", avatarList));
            // The adapter may not exist yet if loading has not finished; the list and the prefs
            // are updated anyway.
            if (avatarAdapter != null) {
                avatarAdapter.selectedIndex = 0;
                avatarAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            // Lets onCreate rebuild cameraFile if the activity is recreated while a photo is
            // pending, so cropPicked still gets the file.
            outState.putString("capture_file", cameraFile.getPath());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("capture_file") != null) {
            cameraFile = new File(savedInstanceState.getString("capture_file"));
        }
        setContentView(R.layout.activity_mine_edit_avatar);
        menuItems = getResources().getStringArray(R.array.mine_avatar_menu);
        avatarGrid = (GridView) findViewById(R.id.avatar_grid);
        avatarGrid.setOnItemClickListener(new AvatarItemClickListener(this));
        findViewById(R.id.edit_cancel_button).setOnClickListener(new AvatarCancelListener(this));
        findViewById(R.id.edit_confirm_button).setOnClickListener(new AvatarSubmitListener(this));
        // The loading work runs on a new thread rather than inside onCreate.
        new Thread(new AvatarLoadRunnable(this)).start();
    }
}
