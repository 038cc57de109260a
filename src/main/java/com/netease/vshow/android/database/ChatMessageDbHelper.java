/*
 * Defines the chat message schema for the shared helper: a new database gets the full 15-column
 * table, and every upgrade sets ChatMessageDaoImpl.upgraded.
 */
package com.netease.vshow.android.database;

import android.database.sqlite.SQLiteDatabase;

final class ChatMessageDbHelper extends DatabaseModule {

	@Override
	void createTables(SQLiteDatabase db) {
		db.execSQL("create table if not exists chat_message_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, mMsgLocalId TEXT,mMsgServerId TEXT,mOriginalType INTEGER, mMsgType INTEGER, mMsgTimeStamp DATETIME, mMsgStatus INTEGER, mMsgContent TEXT, mGroupId TEXT, mUserId TEXT, mUserNickName TEXT, mUserAvatar TEXT, mUserBadge INTEGER, mAnchorLevel INTEGER, mUserBadgeList TEXT)");
	}

	@Override
	void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
		ChatMessageDaoImpl.upgraded = true;
		// Only the step from version 1 to 2 changes the schema, by adding mUserBadgeList; any
		// other version pair only sets the flag.
		if (oldVersion == 1 && newVersion == 2) {
			db.execSQL("alter table chat_message_table add column mUserBadgeList TEXT");

		}
		
	}
	
}
