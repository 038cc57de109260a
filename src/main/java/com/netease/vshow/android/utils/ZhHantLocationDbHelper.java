/*
 * Opens location_zh_hant.db at schema version 1 for LocationDatabase when debugEnabled is set.
 * Like LocationDbHelper, it relies on copyZhHantLocationDb having placed the file, so its create
 * and upgrade hooks do nothing and the data is refreshed only by deleting and recopying the file.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ZhHantLocationDbHelper extends SQLiteOpenHelper {
    final LocationDatabase owner;

    // The database file is copied into the databases directory manually
    public ZhHantLocationDbHelper(LocationDatabase owner, Context context) {
        this(owner, context, "location_zh_hant.db", null,
                1);
    }

    /**
     * The arguments go unchanged to SQLiteOpenHelper; nothing is opened until a database is
     * requested.
     */
    private ZhHantLocationDbHelper(LocationDatabase owner, Context context,
                             String databaseName, SQLiteDatabase.CursorFactory cursorFactory, int databaseVersion) {
        super(context, databaseName, cursorFactory, databaseVersion);
        this.owner = owner;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Nothing - the database is copied from a raw resource instead.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing to do.
    }
}
