/*
 * Base for table sets stored in the per-user chat database; only modules registered in
 * ChatDatabase.modules may fetch it.
 */
package com.netease.vshow.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

abstract class DatabaseModule {
	
	private void checkRegistered(){
		if (!ChatDatabase.modules.contains(this)){
			throw new RuntimeException("Client is not registed!");
		}
	}
	
	SQLiteDatabase getDatabase(Context context){
		checkRegistered();
		return ChatDatabase.getDatabase(context);
	}
	
	abstract void createTables(SQLiteDatabase db);
	
	/**
	 * The default does nothing on a version change.
	 */
	void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion){
		
	}
}
