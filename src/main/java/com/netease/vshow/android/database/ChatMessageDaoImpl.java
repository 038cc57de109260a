/*
 * Binds the generic BaseDao wrappers to chat_message_table, so callers supply only values and
 * clauses. Each call fetches the database from one helper shared by all instances, passing the
 * stored context, and falls back to the wrapper's defaults when the operation throws.
 */
package com.netease.vshow.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class ChatMessageDaoImpl extends BaseDao implements DatabaseOperations {
	
	private Context context;
	/**
	 * Static, so every instance and context goes through the same helper.
	 */
	static final DatabaseModule dbHelper = new ChatMessageDbHelper();
	/**
	 * Set to true by ChatMessageDbHelper whenever upgradeTables runs.
	 */
	public static boolean upgraded = false;
	
	public ChatMessageDaoImpl(Context context) {
		this.context = context;
	}

	@Override
	public int update(ContentValues values, String whereClause, String[] whereArgs) {
		return executeUpdate(dbHelper.getDatabase(context),
				"chat_message_table", values, whereClause, whereArgs);
	}

	@Override
	public int delete(String whereClause, String[] whereArgs) {
		return executeDelete(dbHelper.getDatabase(context),
				"chat_message_table", whereClause, whereArgs);
	}

	@Override
	public long insert(ContentValues values) {
		return executeInsert(dbHelper.getDatabase(context),
				"chat_message_table", values);
	}

	@Override
	public Cursor query(String[] projection, String selection,
			String[] selectionArgs) {
		return executeQuery(dbHelper.getDatabase(context),
				"chat_message_table", projection,
				selection, selectionArgs);
	}

	@Override
	public Cursor queryDetailed(String[] projection, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		return executeQueryDetailed(dbHelper.getDatabase(context),
				"chat_message_table", projection,
				selection, selectionArgs, groupBy, having, orderBy, limit);
	}
	
}
