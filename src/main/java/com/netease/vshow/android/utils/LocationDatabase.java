/*
 * Answers province, city and area lookups from two bundled SQLite files. initDatabases must run
 * first: on a higher app version code it deletes both files and recopies them from raw resources.
 * Every static lookup gets the cached helper of the singleton through openHelper, opens a readable
 * database, reads the first matching row or all rows, and then closes the cursor, database and
 * helper in finally. Failures are logged and yield defaults: 0 for ids, "" for names and an empty
 * list for name lists.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class LocationDatabase {

    private static Integer[] ALLOWED_IDS = { 1, 2, 9, 22, 33, 34, 32, 35};

    /**
     * Each helper is created on first use in getHelper and then reused for every later query.
     */
    private LocationDbHelper locationHelper;
    private ZhHantLocationDbHelper zhHantHelper;

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static LocationDatabase instance;

    /**
     * Matches the province name exactly and reads its "pid" column; returns 0 when no row matches.
     */
    public static int getProvinceIdByName(Context context, String provinceName) {
        return queryIdColumn(context, "province", "name=?", new String[]{provinceName}, "pid");
    }

    public static int getCityIdByName(Context context, String cityName, int provinceId) {
        return queryIdColumn(context, "city", "pid=? and name=?", new String[]{String.valueOf(provinceId), cityName}, "cid");
    }

    /**
     * Reads one int column from the first row matching selection; further matches are ignored. 0
     * stands for both no match and an error, so callers cannot tell them apart.
     */
    private static int queryIdColumn(Context context, String table, String selection, String[] selectionArgs, String columnName) {
        int ret = 0;

        SQLiteDatabase db = null;
        SQLiteOpenHelper helper = null;
        Cursor cursor = null;

        try {

            helper = openHelper(context);
            db = helper.getReadableDatabase();

            cursor = db.query(table, null, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                ret = cursor.getInt(cursor.getColumnIndex(columnName));
            }

        } catch (Exception e) {

            Logger.logErrorMessage("", e);

        }  finally {

            // Closing the helper is harmless even though it is cached: a later getReadableDatabase
            // on the same helper opens a fresh connection.
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
            if (helper != null)
                helper.close();

        }

        return ret;
    }

    private LocationDatabase(){

    }

    public static LocationDatabase getInstance(){
        if(instance == null)
            instance = new LocationDatabase();
        return instance;
    }

    /**
     * Looks up an area by "aid" and returns its "name", or "" when absent or on error.
     */
    public static String getAreaNameById(Context context, int areaId) {
        String ret = "";

        SQLiteDatabase db = null;
        SQLiteOpenHelper helper = null;
        Cursor cursor = null;

        try {

            helper = openHelper(context);
            db = helper.getReadableDatabase();

            cursor = db.query("area", null, "aid=?", new String[]{String.valueOf(areaId)}, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                ret = cursor.getString(cursor.getColumnIndex("name"));
            }

        } catch (Exception e) {

            Logger.logErrorMessage("", e);

        }  finally {

            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
            if (helper != null)
                helper.close();

        }

        return ret;
    }

    /**
     * Collects the "name" column of every matching row in cursor order. A null foreignKey drops
     * the WHERE clause, and a foreignValue of 0 passes no arguments; getProvinceNames passes null
     * and 0, so it returns every province.
     */
    private static ArrayList<String> queryNames(Context context, String tableName, String foreignKey, int foreignValue) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<String> ret = new ArrayList<String>();

        SQLiteOpenHelper helper = null;

        try {

            helper = openHelper(context);
            db = helper.getReadableDatabase();

            String selection = foreignKey == null ? null : foreignKey + "=?";
            String[] selectionArgs = foreignValue == 0 ? null : new String[]{String.valueOf(foreignValue)};
            cursor = db.query(tableName, null, selection, selectionArgs, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ret.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            }

        } catch (Exception e) {

            Logger.logErrorMessage("", e);

        }  finally {

            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
            if (helper != null)
                helper.close();

        }

        return ret;
    }

    public static int getProvinceIdOf(Context context, String provinceName) {
        // Same lookup as getProvinceIdByName but reads the "provinceid" column instead of "pid".
        return queryIdColumn(context, "province", "name=?", new String[]{provinceName}, "provinceid");
    }

    public static int getCityIdOf(Context context, String cityName, int provinceId) {
        return queryIdColumn(context, "city", "provinceid=? and name=?", new String[]{String.valueOf(provinceId), cityName}, "cityid");
    }

    /**
     * Finds the province by "pid" with a raw query; any exception, including one from the query,
     * ends in the catch and leaves "".
     */
    public static String getProvinceNameById(Context context, int provinceId){
        int id = provinceId;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        SQLiteOpenHelper helper = null;
        String ret = "";

        try {
            helper = openHelper(context);
            db = helper.getReadableDatabase();
            cursor = db.rawQuery("select * from province where pid=?", new String[]{String.valueOf(id)});

            if (cursor.moveToNext()){
                ret = cursor.getString(cursor.getColumnIndex("name"));
            }
        }catch (Exception e){

            Logger.logErrorMessage("", e);

        }finally {
            if(cursor!=null)
                cursor.close();
            if(db!=null)
                db.close();
            if(helper!=null)
                helper.close();
        }

        return ret;
    }

    public static ArrayList<String> getProvinceNames(Context context) {
        return queryNames(context, "province", null, 0);
    }

    public static int getAreaIdByName(Context context, String areaName, int cityId) {
        return queryIdColumn(context, "area", "cid=? and name=?", new String[]{String.valueOf(cityId), areaName}, "aid");
    }

    /**
     * Same pattern as getProvinceNameById, keyed on the city table's "cid".
     */
    public static String getCityNameById(Context context, int cityId) {
        int id = cityId;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        SQLiteOpenHelper helper = null;
        String ret = "";

        try {
            helper = openHelper(context);
            db = helper.getReadableDatabase();
            cursor = db.rawQuery("select * from city where cid=?", new String[]{String.valueOf(id)});

            if (cursor.moveToNext()){
                ret = cursor.getString(cursor.getColumnIndex("name"));
            }
        }catch (Exception e){

           Logger.logErrorMessage("", e);

        }finally {
            if(cursor!=null)
                cursor.close();
            if(db!=null)
                db.close();
            if(helper!=null)
                helper.close();
        }

        return ret;
    }

    /**
     * Example: a stored value of 0 (first run) and a version code of 12 delete and recopy both
     * files, then store 12. If either copy failed, its file is gone, 12 is not stored, and the
     * next launch retries.
     */
    public static void initDatabases(Context context) {
        SharedPrefs prefs = SharedPrefs.getInstance(context);
        int saved = prefs.getInt("versionInitDB", 0);
        int current = SystemUtil.getVersionCode(context);
        if (current > saved) {
            // Deleting first is needed because the copy methods skip a file that already exists.
            context.deleteDatabase("location.db");
            context.deleteDatabase("location_zh_hant.db");
            copyLocationDb(context);
            copyZhHantLocationDb(context);
            if (context.getDatabasePath("location.db").exists()
                    && context.getDatabasePath("location_zh_hant.db").exists()) {
                prefs.putInt("versionInitDB", current);
            }
        }
    }

    public static ArrayList<String> getCityNames(Context context, int provinceId) {
        return queryNames(context, "city", "provinceid", provinceId);
    }

    /**
     * Copies the raw location resource into the app's database path, but only when no file is
     * there yet. On an IO error during the copy the partial file is deleted, so initDatabases sees
     * it as missing.
     */
    public static void copyLocationDb(Context context){
        File databaseFile = context.getDatabasePath("location.db");

        if (!databaseFile.exists()) {
            Resources resources = context.getResources();

            try {
                // The databases directory may not exist before the first database is opened, so it
                // is created here.
                File path = new File(databaseFile.getParent());
                path.mkdirs();
                databaseFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }

            try {
                InputStream is = resources.openRawResource(R.raw.location);
                byte[] buffer = new byte[1024];
                int count = 0;
                OutputStream os = new FileOutputStream(databaseFile.getAbsolutePath());

                // read returns -1 at end of stream, which ends the loop; each pass writes at most
                // 1024 bytes.
                while ((count = is.read(buffer)) > 0) {
                    os.write(buffer, 0, count);
                }

                os.flush();
                os.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
                databaseFile.delete();
            }
        }
    }

    public static ArrayList<String> getAreaNames(Context context, int cityId) {
        return queryNames(context, "area", "cityid", cityId);
    }

    /**
     * Same copy as copyLocationDb, for the raw location_zh_hant resource into location_zh_hant.db.
     */
    public static void copyZhHantLocationDb(Context context){
        File databaseFile = context.getDatabasePath("location_zh_hant.db");

        if (!databaseFile.exists()) {
            Resources resources = context.getResources();

            try {
                File path = new File(databaseFile.getParent());
                path.mkdirs();
                databaseFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }

            try {
                InputStream is = resources.openRawResource(R.raw.location_zh_hant);
                byte[] buffer = new byte[1024];
                int count = 0;
                OutputStream os = new FileOutputStream(databaseFile.getAbsolutePath());

                while ((count = is.read(buffer)) > 0) {
                    os.write(buffer, 0, count);
                }

                os.flush();
                os.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
                databaseFile.delete();
            }
        }
    }

    /**
     * Static queries all share the helper of the singleton instead of building a new one per call.
     */
    private static SQLiteOpenHelper openHelper(Context context){
        return getInstance().getHelper(context);
    }

    public static ArrayList<String> getAreaNamesByCity(Context context, int cityId) {
        return queryNames(context, "area", "cid", cityId);
    }

    /**
     * With debugEnabled false the helper for location.db is returned, otherwise the one for
     * location_zh_hant.db; each is cached after its first creation.
     */
    public SQLiteOpenHelper getHelper(Context context){
        if(!AppConstants.debugEnabled){
            if(locationHelper == null)
                locationHelper = new LocationDbHelper(this, context);
            return locationHelper;
        } else {
            if(zhHantHelper == null)
                zhHantHelper = new ZhHantLocationDbHelper(this, context);
            return zhHantHelper;
        }
    }


}
