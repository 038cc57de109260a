/*
 * Caches the external storage root path, read once when the class is initialized.
 */
package com.netease.vshow.android.utils;

import android.os.Environment;

/**
 * 外部存储根路径
 */
public final class StoragePaths {
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
}
