/*
 * Supplies the helper that builds the local message database through its hooks. createTables makes
 * the two tables, createIndexes adds one index per table, and no initial data is inserted. The
 * version bounds and the empty upgrade list mean that only version 1 exists, with no step from any
 * older one.
 */
package com.netease.vshow.android.change.db.provide;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.netease.vshow.android.change.db.base.AbstractDatabaseHelper;
import com.netease.vshow.android.change.db.base.AbstractDatabaseProvider;
import com.netease.vshow.android.change.db.base.UpgradeStep;

import java.util.ArrayList;
import java.util.List;

/**
 * The provider of the local message store (authority
 * com.netease.vshow.android.change.db.provide.DataBaseProvider): group_table holds the faction
 * group chat messages, private_table the private letters, each row tagged with the signed-in
 * user_id, in the columns ChatMessageDao and PrivateMessageDao read and write.
 */
public class DataBaseProvider extends AbstractDatabaseProvider {

	static final String DB_NAME = "change_message.db";
	/**
	 * Returned as both getMinVersion and getMaxVersion, so the helper is given exactly one schema
	 * version.
	 */
	static final int DB_VERSION = 1;

	@Override
	protected AbstractDatabaseHelper createHelper(Context context) {
		return new AbstractDatabaseHelper(context, DB_NAME, DB_VERSION) {

			@Override
			protected void createTables(SQLiteDatabase db) {
				// IF NOT EXISTS makes a second run leave an existing table and its rows alone. The
				// two tables have the same columns, except that private_table also keeps
				// target_avatar.
				db.execSQL("CREATE TABLE IF NOT EXISTS group_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " user_id TEXT, conversation_id TEXT, from_id TEXT, from_avatar TEXT, from_nick TEXT,"
						+ " msg_time INTEGER, msg_type INTEGER, msg_content TEXT, msg_id TEXT,"
						+ " target_id TEXT, target_nick TEXT)");
				db.execSQL("CREATE TABLE IF NOT EXISTS private_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " user_id TEXT, conversation_id TEXT, from_id TEXT, from_avatar TEXT, from_nick TEXT,"
						+ " msg_time INTEGER, msg_type INTEGER, msg_content TEXT, msg_id TEXT,"
						+ " target_id TEXT, target_avatar TEXT, target_nick TEXT)");
			}

			@Override
			protected void insertInitialData(SQLiteDatabase db) {
			}

			@Override
			protected void createIndexes(SQLiteDatabase db) {
				// Each index leads with user_id, then conversation_id, then msg_time, which
				// matches lookups of one user's conversation in time order.
				db.execSQL("CREATE INDEX IF NOT EXISTS group_user_conversation ON group_table (user_id, conversation_id, msg_time)");
				db.execSQL("CREATE INDEX IF NOT EXISTS private_user_conversation ON private_table (user_id, conversation_id, msg_time)");
			}

			@Override
			protected int getMinVersion() {
				return DB_VERSION;
			}

			@Override
			protected int getMaxVersion() {
				return DB_VERSION;
			}

			@Override
			protected List<UpgradeStep> getUpgradeSteps() {
				// A new empty list on each call: there are no upgrade steps for version 1.
				return new ArrayList<UpgradeStep>();
			}
		};
	}
}
