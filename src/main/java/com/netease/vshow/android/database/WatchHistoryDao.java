/*
 * Reads and writes the watch table through WatchHistoryDbHelper, opening the database for each
 * call and closing it before returning. saveHistory keeps a single row per user id, stamped with
 * the current time, then purges rows older than seven days. loadHistory returns at most the ten
 * newest rows.
 */
package com.netease.vshow.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.netease.vshow.android.entity.WatchHistory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WatchHistoryDao {

    private Context context;
    private WatchHistoryDbHelper dbHelper;

    public WatchHistoryDao(Context context) {
        this.context = context;
        this.dbHelper = new WatchHistoryDbHelper(this, this.context);
    }

    public List<WatchHistory> loadHistory() {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // Newest first by create_time, capped at 10 rows.
        Cursor cursor = database.rawQuery("select * from watch order by create_time desc limit 10", null);
        List<WatchHistory> data = new ArrayList<WatchHistory>();
        // With a null cursor the result is an empty list rather than null.
        if (null != cursor) {
            while (cursor.moveToNext()) {
                WatchHistory watch = new WatchHistory();
                // Column names must match the watch table created in WatchHistoryDbHelper,
                // including room_type and plat added by its upgrade.
                watch.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                watch.setUserId(cursor.getLong(cursor.getColumnIndex("user_id")));
                watch.setNick(cursor.getString(cursor.getColumnIndex("nick")));
                watch.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                watch.setRoomId(cursor.getInt(cursor.getColumnIndex("room_id")));
                watch.setUserNum(cursor.getLong(cursor.getColumnIndex("user_num")));
                watch.setAnchorLevel(cursor.getInt(cursor.getColumnIndex("anchor_level")));
                watch.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
                watch.setRoomType(cursor.getInt(cursor.getColumnIndex("room_type")));
                watch.setPlat(cursor.getInt(cursor.getColumnIndex("plat")));
                data.add(watch);
            }
            cursor.close();
        }
        database.close();
        return data;
    }

    public void saveHistory(WatchHistory history) {
        Calendar calendar = Calendar.getInstance();
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Removing the user's earlier row first means a revisited user appears once, with a fresh
        // create_time, instead of being duplicated.
        database.delete("watch", "user_id =?", new String[]{String.valueOf(history.getUserId())});
        ContentValues values = new ContentValues();
        values.put("user_id", history.getUserId());
        values.put("user_num", history.getUserNum());
        values.put("room_id", history.getRoomId());
        values.put("nick", history.getNick());
        values.put("avatar", history.getAvatar());
        values.put("anchor_level", history.getAnchorLevel());
        // Stored as epoch milliseconds even though the column is declared datetime; ordering and
        // the purge below compare these numbers.
        values.put("create_time", calendar.getTimeInMillis());
        values.put("room_type", history.getRoomType());
        values.put("plat", history.getPlat());
        database.insert("watch", null, values);
        //delete records older than 7 days.
        calendar.add(Calendar.DATE, -7);
        // The cutoff is now minus seven calendar days. The row just inserted, stamped with the
        // current time, is newer and survives; one saved at exactly the cutoff is deleted because
        // of <=.
        database.delete("watch", "create_time <=?", new String[]{String.valueOf(calendar.getTimeInMillis())});
        database.close();
    }
}
