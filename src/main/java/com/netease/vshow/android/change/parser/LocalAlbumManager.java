/*
 * Groups the device's external-storage images into albums keyed by MediaStore bucket id, using a
 * PageEntity for each album and a TagEntity for each image. loadImages first fills a map from
 * image id to thumbnail path. It then walks all images newest first and attaches each one to its
 * bucket, skipping tiny files. getBuckets triggers that load on first use or on request and
 * returns the albums, which the single shared instance keeps between calls.
 */
package com.netease.vshow.android.change.parser;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;

import com.netease.vshow.android.change.entity.PageEntity;
import com.netease.vshow.android.change.entity.TagEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalAlbumManager {

	/**
	 * Bucket id to album; cleared and rebuilt on every load.
	 */
	private HashMap<String, PageEntity> buckets = new HashMap<String, PageEntity>();
	/**
	 * Image id, as a string, to thumbnail file path; looked up with the Media._ID values read in
	 * loadImages.
	 */
	private HashMap<String, String> thumbnailPaths = new HashMap<String, String>();
	boolean loaded = false;// 是否已加载图片

	private LocalAlbumManager(Context context) {
		this.context = context;
	}

	private LocalAlbumManager() {
	}

	private Context context;
	private static LocalAlbumManager instance;

	/**
	 * Only the context from the first call is kept; later callers get the same instance whatever
	 * context they pass.
	 */
	public static LocalAlbumManager getInstance(Context ctx) {
		if (instance == null) {
			synchronized (LocalAlbumManager.class) {
				instance = new LocalAlbumManager(ctx);
			}
		}
		return instance;
	}

	// 获取相册缩略图
	private void readThumbnails(Cursor thumbnails) {

		// An empty cursor leaves the map unchanged. The int id is turned into a string so it
		// matches the string ids read in loadImages.
		if (thumbnails.moveToFirst()) {
			do {
				int colIndex;
				colIndex = thumbnails.getColumnIndex("image_id");
				int id = thumbnails.getInt(colIndex);
				colIndex = thumbnails.getColumnIndex("_data");
				String path = thumbnails.getString(colIndex);
				thumbnailPaths.put("" + id, path);
			} while (thumbnails.moveToNext());
		}
	}

	// 获取缩略图
	private void loadThumbnails() {

		Cursor cursor = null;
		try {
			String[] columns = new String[] { MediaStore.Images.Thumbnails.IMAGE_ID,
					MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(
					MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
			readThumbnails(cursor);
		} finally {
			if (cursor != null) {

				cursor.close();
			}
		}
	}

	// 获取用户手机图片 分页数为 相册
	private void loadImages() {

		if (buckets != null) {
			buckets.clear();
		}

		Cursor cursor = null;
		try {
			long startTime = System.currentTimeMillis();
			loadThumbnails();
			String[] cols = new String[] { Media._ID, Media.BUCKET_ID, Media.DATA,
					Media.BUCKET_DISPLAY_NAME, Media.DATE_MODIFIED, MediaColumns.SIZE,
					Media.ORIENTATION };
			// Rows arrive newest first, so the first row seen for a bucket fixes its title and
			// sets its subtitle to the newest modification time in that album.
			final String orderBy = Media.DATE_MODIFIED + " desc";
			cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, cols, null,
					null, orderBy);
			if (cursor.moveToFirst()) {
				int colIndex;

				colIndex = cursor.getColumnIndexOrThrow(Media._ID);
				int IDColumn = colIndex;

				colIndex = cursor.getColumnIndexOrThrow(Media.DATA);
				int dataColumn = colIndex;

				colIndex = cursor.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
				int nameColumn = colIndex;

				colIndex = cursor.getColumnIndexOrThrow(Media.BUCKET_ID);
				int bucketColumn = colIndex;

				colIndex = cursor.getColumnIndexOrThrow(Media.DATE_MODIFIED);
				int dateColumn = colIndex;

				colIndex = cursor.getColumnIndexOrThrow(MediaColumns.SIZE);
				int sizeColumn = colIndex;

				colIndex = cursor.getColumnIndexOrThrow(Media.ORIENTATION);
				int orientationColumn = colIndex;

				do {
					String id = cursor.getString(IDColumn);
					String data = cursor.getString(dataColumn);
					String name = cursor.getString(nameColumn);
					String bucket = cursor.getString(bucketColumn);
					String date = cursor.getString(dateColumn);
					String size = cursor.getString(sizeColumn);
					String orientation = cursor.getString(orientationColumn);

					// An album is created the first time its bucket id appears, even if none of
					// its images later pass the size check, so it may end up with total 0 and no
					// items.
					PageEntity bucketEntity = buckets.get(bucket);
					if (bucketEntity == null) {
						bucketEntity = new PageEntity();
						buckets.put(bucket, bucketEntity);
						bucketEntity.items = new ArrayList<TagEntity>();

						bucketEntity.title = name;
						bucketEntity.subtitle = date;
					}

					TagEntity image = new TagEntity();
					// TagEntity fields are reused here: key is the image id, value the file path,
					// label the thumbnail path (null when no thumbnail row exists), count the
					// orientation in degrees, and order the file size in bytes.
					image.key = id;
					image.value = data;
					image.label = thumbnailPaths.get(id);
					image.count = StringUtils.parseIntSafe(orientation);
					// When the size column is empty, order keeps its initial value.
					if (!TextUtils.isEmpty(size)) {
						image.order = StringUtils.parseIntSafe(size);
					}

					// Only files larger than 500 bytes are counted and listed; a 400-byte file is
					// left out of both total and items.
					if (image.order > 500) {
						bucketEntity.total++;// 真实图片数；
						bucketEntity.items.add(image);
					}
				} while (cursor.moveToNext());
			}

			loaded = true;
			long endTime = System.currentTimeMillis();

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public List<PageEntity> getBuckets(boolean reload) {

		// Loads when asked to reload or when nothing has been loaded yet; otherwise the cached map
		// is reused.
		if (reload || (!reload && !loaded)) {
			loadImages();
		}

		// A new list is built on each call, but the PageEntity objects in it are the cached ones,
		// and their order follows HashMap iteration, not date.
		List<PageEntity> buckets = new ArrayList<PageEntity>();
		for (Map.Entry<String, PageEntity> entry : this.buckets.entrySet()) {
			buckets.add(entry.getValue());
		}

		return buckets;
	}
}
