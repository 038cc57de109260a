package com.netease.vshow.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.SharedPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * The avatar album: the first cell adds a photo (camera or gallery, then {@link MineCropActivity} crops and
 * uploads it), the other cells are the avatars uploaded before; the chosen one goes back to the caller as
 * "avatar".
 */
public class MineEditAvatarActivity extends BaseActivity {

    private static final String ALBUM_KEY = "mine_avatar_album";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_CROP = 3;

    GridView avatarGrid;
    BaseAdapter avatarAdapter;
    Dialog menuDialog;
    String[] menuItems;
    final ArrayList<String> avatarList = new ArrayList<String>();
    private int selectedIndex = -1;
    private final Handler handler = new AvatarHandler(this);
    private File cameraFile;

    /** Reads the album (avatar addresses kept on this device) and hands the adapter to the grid. */
    final void loadAvatars() {
        String saved = SharedPrefs.getInstance(this).getString(ALBUM_KEY, "");
        synchronized (avatarList) {
            avatarList.clear();
            for (String url : saved.split(",")) {
                if (!TextUtils.isEmpty(url)) {
                    avatarList.add(url);
                }
            }
        }
        avatarAdapter = new AlbumAdapter();
        handler.sendEmptyMessage(0);
    }

    final void showPhotoMenu() {
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, menuItems));
        list.setOnItemClickListener(new AvatarMenuItemClickListener(this));
        menuDialog = new Dialog(this);
        menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        menuDialog.setContentView(list);
        menuDialog.show();
    }

    final void onMenuItemSelected(String item) {
        if (item.equals(menuItems[0])) {
            File dir = new File(MineCropActivity.TEMP_DIR);
            dir.mkdirs();
            cameraFile = new File(dir, "camera.jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    final void onAvatarClick(int position) {
        selectedIndex = position - 1;
        avatarAdapter.notifyDataSetChanged();
    }

    final void submitAvatars() {
        String avatar = avatarList.get(selectedIndex >= 0 ? selectedIndex : 0);
        Intent intent = new Intent();
        intent.putExtra("avatar", avatar);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void crop(Uri image) {
        Intent intent = new Intent(this, MineCropActivity.class);
        intent.setData(image);
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            crop(Uri.fromFile(cameraFile));
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            crop(data.getData());
        } else if (requestCode == REQUEST_CROP && data != null && data.getStringExtra("avatar") != null) {
            // the new avatar goes first and is the chosen one
            avatarList.add(0, data.getStringExtra("avatar"));
            selectedIndex = 0;
            SharedPrefs.getInstance(this).putString(ALBUM_KEY, TextUtils.join(",", avatarList));
            if (avatarAdapter != null) {
                avatarAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_edit_avatar);
        menuItems = getResources().getStringArray(R.array.mine_avatar_menu);
        avatarGrid = (GridView) findViewById(R.id.avatar_grid);
        avatarGrid.setOnItemClickListener(new AvatarItemClickListener(this));
        findViewById(R.id.edit_cancel_button).setOnClickListener(new AvatarCancelListener(this));
        findViewById(R.id.edit_confirm_button).setOnClickListener(new AvatarSubmitListener(this));
        new Thread(new AvatarLoadRunnable(this)).start();
    }

    /** Cell 0 adds a photo; cell n shows avatar n-1, the chosen one framed. */
    final class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return avatarList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : avatarList.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 200;
            if (position == 0) {
                TextView add = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                add.setText(R.string.mine_avatar_add);
                add.setGravity(Gravity.CENTER);
                add.setMinHeight(size);
                return add;
            }
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            image.setLayoutParams(new GridView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int pad = position - 1 == selectedIndex ? 6 : 0;
            image.setPadding(pad, pad, pad, pad);
            image.setBackgroundColor(pad > 0 ? Color.RED : Color.TRANSPARENT);
            ImageLoader.getInstance().displayImage(avatarList.get(position - 1), image);
            return image;
        }
    }
}
