/*
 * Keeps one open SQLite database per logged-in user, in a file named chat_message_db plus the user
 * id, and reopens it when the user, the file or the handle changes. Table creation and upgrades
 * are passed to every registered DatabaseModule. closeDatabase and resetInstance drop the cached
 * handle so the next getDatabase opens it again.
 */
package com.netease.vshow.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.netease.vshow.android.entity.LoginInfo;

import java.io.File;
import java.util.HashSet;

public class ChatDatabase extends SQLiteOpenHelper {
	private static volatile SQLiteDatabase database;
	private static volatile ChatDatabase instance;
	/**
	 * Registered modules; DatabaseModule.getDatabase refuses callers not in this set, and the
	 * static block adds the chat message helper.
	 */
	static final HashSet<DatabaseModule> modules = new HashSet<DatabaseModule>(1);
	
	static {
		modules.add(ChatMessageDaoImpl.dbHelper);
	}

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing files that have an older
	 * version.
	 */
	private static int version = 2;
	private static String dbName = "chat_message_db";
	
	private ChatDatabase(Context context, String name, int version) {
		super(context, name, null, version);
	}
	
	/**
	 * 获取数据库
	 * 
	 * @param context
	 */
	public static synchronized SQLiteDatabase getDatabase(Context context) {
		String userId = LoginInfo.getUserId() + "";
		// For user id 42 the path is the app's databases folder plus chat_message_db42; it is used
		// only to check whether the file exists.
		String databasePath = Environment.getDataDirectory() + "/data/"
				+ context.getPackageName() + "/databases/" + dbName + userId;
		File databaseFile = new File(databasePath);
		boolean needNewDB = !databaseFile.exists();
		// A new helper is opened when none exists, when the database was closed, when the helper
		// belongs to another user, or when this user's file is absent.
		if (instance == null || needNewDB || database == null
				|| !(dbName + userId).equals(instance.getDatabaseName())) {
			instance = new ChatDatabase(context, dbName + userId, version);
			database = instance.getWritableDatabase();
		}
		return database;
	}

	public static void closeDatabase() {
		if (database != null) {
			database.close();
			database = null;
		}
	}
	
	public static void resetInstance() {
		closeDatabase();
		if (instance != null) {
			instance = null;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (DatabaseModule module : modules){
			module.createTables(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (DatabaseModule module : modules){
			module.upgradeTables(db, oldVersion, newVersion);
		}
	}

}
