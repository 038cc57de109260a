/*
 * A grid adapter with one cell more than the avatar list: cell 0 is always the add cell, and
 * selectedIndex counts avatar positions, not grid positions. The static helpers run the photo flow
 * in order. First showPhotoMenu, then pickPhoto, whose returned camera file the caller keeps until
 * onActivityResult, then cropPicked with that file.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * The avatar album of the avatar screens (MineEditAvatarActivity, ChatGroupIntroEditAvatarActivity): cell 0 adds a
 * photo, cell n shows avatar n-1 (an address, or a file path), the chosen one framed; and the steps before the crop
 * they share: the photo menu, the camera or the gallery, the crop screen started with the picked photo.
 */
final class AvatarAlbum extends BaseAdapter {

	/**
	 * The callers' onActivityResult must use these same codes, because cropPicked tells a camera
	 * result from a gallery result by them.
	 */
	static final int REQUEST_CAMERA = 1;
	static final int REQUEST_ALBUM = 2;
	static final int REQUEST_CROP = 3;

	private final List<String> avatars;
	/**
	 * -1 means nothing is chosen; because this is an avatar index, grid position p is framed when
	 * p - 1 equals it.
	 */
	int selectedIndex = -1;

	AvatarAlbum(List<String> avatars) {
		this.avatars = avatars;
	}

	/** The chosen avatar, or the first one when none is chosen. */
	String selected() {
		// The list must not be empty, because with nothing chosen this still reads index 0.
		return avatars.get(selectedIndex >= 0 ? selectedIndex : 0);
	}

	@Override
	public int getCount() {
		return avatars.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? null : avatars.get(position - 1);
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
		// Cells are a third of the grid width, e.g. 720 px gives 240 px squares; before layout the
		// width is 0, so 200 px is used instead.
		int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 200;
		if (position == 0) {
			// The instanceof checks stop a recycled view of the wrong kind from being reused here;
			// getItemViewType already keeps the two kinds apart.
			TextView add = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
			add.setText(R.string.mine_avatar_add);
			add.setGravity(Gravity.CENTER);
			add.setMinHeight(size);
			return add;
		}
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
		image.setLayoutParams(new GridView.LayoutParams(size, size));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The chosen cell gets 6 px padding over a red background, which shows as a red frame
		// around the image; the other cells get no padding and a clear background.
		int pad = position - 1 == selectedIndex ? 6 : 0;
		image.setPadding(pad, pad, pad, pad);
		image.setBackgroundColor(pad > 0 ? Color.RED : Color.TRANSPARENT);
		String avatar = avatars.get(position - 1);
		// A value starting with "/" is a local path and is turned into a file URI for the image
		// loader; any other value is passed on unchanged as an address.
		ImageLoader.getInstance().displayImage(avatar.startsWith("/") ? Uri.fromFile(new File(avatar)).toString() : avatar, image);
		return image;
	}

	/** Shows the photo menu (camera, gallery) as a list in a dialog. */
	static Dialog showPhotoMenu(Activity activity, String[] items, AdapterView.OnItemClickListener listener) {
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(listener);
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(list);
		dialog.show();
		return dialog;
	}

	/** Starts the camera (into dir/camera.jpg, the file returned) or the gallery (null returned). */
	static File pickPhoto(Activity activity, boolean camera, String dir) {
		if (!camera) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			activity.startActivityForResult(intent, REQUEST_ALBUM);
			return null;
		}
		// The directory is created first so the camera app can write camera.jpg there; the same
		// file name is overwritten on every shot.
		new File(dir).mkdirs();
		File cameraFile = new File(dir, "camera.jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
		return cameraFile;
	}

	/** Hands a photo the camera took or the gallery gave to the crop screen; false for any other result. */
	static boolean cropPicked(Activity activity, Class<? extends Activity> cropper, int requestCode, Intent data, File cameraFile) {
		Uri photo = null;
		// A camera photo comes from the file passed in rather than from data, because EXTRA_OUTPUT
		// was set; with a null file no crop starts.
		if (requestCode == REQUEST_CAMERA && cameraFile != null) {
			photo = Uri.fromFile(cameraFile);
		} else if (requestCode == REQUEST_ALBUM && data != null) {
			photo = data.getData();
		}
		if (photo == null) {
			return false;
		}
		Intent intent = new Intent(activity, cropper);
		intent.setData(photo);
		activity.startActivityForResult(intent, REQUEST_CROP);
		return true;
	}
}
