/*
 * ContentProvider base that derives a table from each URI through UriQuery and runs reads and
 * writes on the subclass's helper database. Every write that changes rows calls notifyUriChanged,
 * and query registers its cursor on the same URI, so those cursors are told to reload after
 * inserts, updates or deletes. applyBatch, bulkInsert and the raw-SQL form of update each wrap
 * their work in one transaction.
 */
package com.netease.vshow.android.change.db.base;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.ArrayList;

/**
 * 数据提供者管理类
 */
public abstract class AbstractDatabaseProvider extends ContentProvider {
	private AbstractDatabaseHelper dbHelper;
	
	@Override
	public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		// All operations run in one transaction on the helper's database and call back into this
		// provider's insert, update or delete. If any of them throws, the transaction ends
		// unmarked and every write is rolled back. results is passed in so later operations can
		// refer to earlier results.
		if (operations == null) {
			return null;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		final int numOperations = operations.size();
		final ContentProviderResult[] results = new ContentProviderResult[operations
				.size()];
		try {
			db.beginTransaction();
			for (int i = 0; i < numOperations; i++) {
				results[i] = operations.get(i).apply(this, results, i);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return results;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		UriQuery query = new UriQuery(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int numInserted = values.length;
		try {
			db.beginTransaction();
			for (int i = 0; i < numInserted; i++) {
				long id = db.insert(query.table, null, values[i]);
				// A negative id means that row failed. Returning before setTransactionSuccessful
				// makes endTransaction roll back the earlier rows too, so three values with the
				// second failing yield 0, nothing stored and no notification.
				if (id < 0) {
					// 任一条插入失败则整批回滚
					return 0;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		notifyUriChanged(uri);
		return numInserted;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		UriQuery query = new UriQuery(uri, selection, selectionArgs);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int deleted = db.delete(query.table, query.selection,
				query.selectionArgs);
		// Notifies only when rows were actually removed, so a delete that matches nothing does not
		// make observing cursors requery.
		if (deleted > 0) {
			notifyUriChanged(uri);
		}
		return deleted;
	}

	@Override
	public String getType(Uri uri) {
		// Returns no MIME type for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		UriQuery query = new UriQuery(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long id = db.insert(query.table, null, values);
		Uri result = null;
		// On success the new row id is appended, so id 5 gives the URI ending in /5, and observers
		// are notified on that per-row URI. A failed insert returns null without notifying.
		if (id > 0) {
			result = ContentUris.withAppendedId(uri, id);
			notifyUriChanged(result);
		}
		return result;
	}

	@Override
	public boolean onCreate() {
		// Because the helper constructor opens the database, table creation or upgrade happens
		// here when the provider starts.
		dbHelper = createHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		UriQuery query = new UriQuery(uri, selection, selectionArgs);
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(query.table);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = queryBuilder.query(db, projection, query.selection,
				query.selectionArgs, null, null, sortOrder);
		// 告知 Uri 监测数据变化
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		UriQuery query = new UriQuery(uri, selection, selectionArgs);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int updatedCount = 0;
		// With null values, the selection is run as raw SQL through execStatements, so
		// selectionArgs and the table are unused. The count is then 1 or 0 rather than a row
		// count; "A##B" runs two statements.
		if (values == null) {
			// 无 values 时 selection 为以 "##" 分隔的 SQL 语句
			String[] statements = query.selection.split("##");
			updatedCount = execStatements(db, statements);
		} else {
			updatedCount = db.update(query.table, values, query.selection,
					query.selectionArgs);
		}
		if (updatedCount > 0) {
			notifyUriChanged(uri);
		}
		return updatedCount;
	}

	private void notifyUriChanged(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
	}

	protected abstract AbstractDatabaseHelper createHelper(Context context);
	/**
	 * Runs all statements in one transaction, so a failing statement throws and undoes the ones
	 * before it. Returns 1 whenever a non-empty array ran, regardless of rows affected, and 0 for
	 * a null or empty array.
	 */
	protected int execStatements(SQLiteDatabase db, String[] statements) {
		if (statements != null && statements.length > 0) {
			try {
				db.beginTransaction();
				for (String statement : statements) {
					db.execSQL(statement);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			return 1;
		}
		return 0;
	}
}
