/*
 * Opens common.db at version 5. A fresh database gets the gift and watch tables, and older
 * versions are upgraded by adding the watch columns they lack.
 */
package com.netease.vshow.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WatchHistoryDbHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 5;
    private static final String DB_NAME = "common.db";
    final WatchHistoryDao dao;

    public WatchHistoryDbHelper(WatchHistoryDao watchHistoryDao, Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        dao = watchHistoryDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists gift (gift_id integer ,url varchar(245) ) ");
        // A fresh install already has room_type and plat here, so onUpgrade only runs for
        // databases created at an earlier version.
        db.execSQL("create table if not exists watch (_id integer  primary key autoincrement,user_id bigint,nick varchar(80),room_id integer,avatar varchar(245),anchor_level integer ,user_num bigint,create_time datetime,room_type integer default 0,plat integer default 0 ) ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
        // Steps are cumulative. A database at version 3 gets both room_type and plat; one at
        // version 4 gets only plat.
        if (j > i && i < 4) {
            sqlitedatabase.execSQL("alter table watch add column room_type integer default 0");
        }
        if (j > i && i < 5) {
            sqlitedatabase.execSQL("alter table watch add column plat integer default 0");
        }
    }
}
