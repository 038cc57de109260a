/*
 * Gives DAO subclasses one wrapper per SQLiteDatabase operation that catches exceptions instead of
 * throwing, so callers get a fallback value. The update, delete and insert wrappers return 0 when
 * the call throws. The query wrappers return null on SQLException or IllegalStateException, and
 * any other exception still propagates. Both query methods reuse one SQLiteQueryBuilder per
 * instance, setting its table just before each query.
 */
package com.netease.vshow.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

public abstract class BaseDao {
	
	private SQLiteQueryBuilder queryBuilder;
	
	public BaseDao() {
		queryBuilder = new SQLiteQueryBuilder();
	}
	
	protected int executeUpdate(SQLiteDatabase database, String tableName,
			ContentValues values, String whereClause, String[] whereArgs) {
		int url = 0;
		try {
			url = database.update(tableName, values, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
	
	protected int executeDelete(SQLiteDatabase database, String tableName,
			String whereClause, String[] whereArgs) {
		int deleteRow = 0;
		try {
			deleteRow = database.delete(tableName, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deleteRow;
	}
	
	protected long executeInsert(SQLiteDatabase database, String tableName,
			ContentValues values) {
		// On an exception the result is 0; SQLiteDatabase.insert itself reports a failed insert as
		// -1, so callers can see either value.
		long uri = 0;
		try {
			uri = database.insert(tableName, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uri;
	}
	
	protected Cursor executeQuery(SQLiteDatabase database, String tableName,
			String[] projection, String selection, String[] selectionArgs) {
		
		Cursor cursor = null;
		
		// The table must be set before query because the builder is shared and otherwise keeps the
		// table of the previous call.
		queryBuilder.setTables(tableName);
		try {
			cursor = queryBuilder.query(database, projection, selection,
					selectionArgs, null, null, null, null);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return cursor;
	}
	
	protected Cursor executeQueryDetailed(SQLiteDatabase database,
			String tableName, String[] projection, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy,
			String limit) {
		Cursor cursor = null;
		queryBuilder.setTables(tableName);
		try {
			cursor = queryBuilder.query(database, projection, selection,
					selectionArgs, groupBy, having, orderBy, limit);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return cursor;
	}
	
}
