/*
 * Loads images from the MediaStore external images table through the support LoaderManager and
 * passes the results to the activity's grid and folder adapters. Loader 0 reads every image and
 * loader 1 only images whose path contains a given string, both sorted newest-added first. The
 * first non-empty load also groups images by parent directory into the activity's shared folder
 * list and sets foldersLoaded, so later loads only replace the grid contents.
 */
package com.netease.vshow.android.lib.photoselector;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.netease.vshow.android.lib.photoselector.bean.ImageBean;
import com.netease.vshow.android.lib.photoselector.bean.ImageFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    private final String[] columns;

    final SelectedPhotoActivity activity;

    ImageLoaderCallbacks(SelectedPhotoActivity activity) {
        super();
        this.activity = activity;
        // Order matters: 0 is the file path, 1 the display name, 2 the added date, 3 the modified
        // date and 4 the row id, and the code below addresses them by index.
        this.columns = new String[]{"_data", "_display_name", "date_added", "date_modified", "_id"};
    }

    public void loadImagesFromCursor(Loader<Cursor> loader, Cursor cursor) {
        // A null or empty cursor changes nothing: the grid keeps its images and foldersLoaded
        // stays false.
        if (cursor != null) {
            List<ImageBean> images = new ArrayList<ImageBean>();
            if (cursor.getCount() > 0) {
                // Rewinds first so rows are read from the start even if the cursor was already
                // walked.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(this.columns[0]));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(this.columns[1]));
                    long addTime = cursor.getLong(cursor.getColumnIndexOrThrow(this.columns[2]));
                    long modifyTime = cursor.getLong(cursor.getColumnIndexOrThrow(this.columns[2]));
                    ImageBean image = new ImageBean(path, name, addTime, modifyTime);
                    images.add(image);
                    if (!this.activity.foldersLoaded) {
                        File parentFile = new File(path).getParentFile();
                        ImageFolder folder = new ImageFolder();
                        folder.name = parentFile.getName();
                        folder.path = parentFile.getAbsolutePath();
                        // Rows arrive newest first, so the first image seen in a directory becomes
                        // its cover; contains and indexOf rely on ImageFolder equality to find an
                        // existing entry.
                        folder.cover = image;
                        if (!this.activity.folders.contains(folder)) {
                            List<ImageBean> folderImages = new ArrayList<ImageBean>();
                            folderImages.add(image);
                            folder.images = folderImages;
                            this.activity.folders.add(folder);
                        } else {
                            this.activity.folders.get(this.activity.folders.indexOf(folder)).images.add(image);
                        }
                    }
                }

                this.activity.imageAdapter.setImages(images);
                this.activity.folderAdapter.setFolders(this.activity.folders);
                this.activity.foldersLoaded = true;
            }

        }
    }

    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Object loader = null;
        if (id == 0) {
            loader = new CursorLoader(this.activity.context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.columns, null, null, this.columns[2] + " DESC");
        } else if (id == 1) {
            // Needs args holding a "path" string; a value p becomes the pattern %p%. Any other id
            // returns null.
            loader = new CursorLoader(this.activity.context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.columns, this.columns[0] + " like ?", new String[]{"%" + args.getString("path") + "%"}, this.columns[2] + " DESC");
        }

        return (Loader) loader;
    }

    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        this.loadImagesFromCursor(loader, cursor);
    }

    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
