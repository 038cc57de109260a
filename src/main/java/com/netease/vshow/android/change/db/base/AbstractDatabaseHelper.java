/*
 * Base SQLiteOpenHelper whose subclasses supply table, index and seed-data creation plus an
 * ordered list of upgrade steps. The constructor opens the writable database at once, so onCreate
 * or onUpgrade runs during construction rather than on first use. onCreate builds the tables
 * inside their own transaction, logging any SQLException, and then goes on to indexes and initial
 * data.
 */
package com.netease.vshow.android.change.db.base;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.vshow.android.laixiu.util.Logger;

import java.util.List;

/**
 * 数据库帮助抽象类
 */
public abstract class AbstractDatabaseHelper extends SQLiteOpenHelper {
	protected Context context = null;

	public AbstractDatabaseHelper(Context context, String dbName,
			int dbVersion) {
		super(context, dbName, null, dbVersion);
		this.context = context;
		getWritableDatabase();
	}

	/**
	 * 运行事务
	 * 
	 * @param db
	 */
	private void runInTransaction(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			createTables(db);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			Logger.logThrowable(e);
		} finally {
			db.endTransaction();
		}
	}

	protected abstract void createTables(SQLiteDatabase db);

	protected abstract void insertInitialData(SQLiteDatabase db);

	protected abstract void createIndexes(SQLiteDatabase db);

	protected abstract int getMinVersion();

	protected abstract int getMaxVersion();

	protected abstract List<UpgradeStep> getUpgradeSteps();

	@Override
	public void onCreate(SQLiteDatabase db) {
		runInTransaction(db);
		// 创建索引
		createIndexes(db);
		insertInitialData(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		// Upgrades only when both versions lie within the subclass's min–max range; otherwise
		// nothing runs. List index i upgrades from version i+1, so going from 2 to 4 runs indices
		// 1 and 2, and a false result throws, which fails the open.
		if (oldVer >= getMinVersion() && oldVer <= newVer
				&& newVer <= getMaxVersion()) {
			List<UpgradeStep> steps = getUpgradeSteps();
			for (int i = oldVer - 1; i < newVer - 1; i++) {
				if (!steps.get(i).upgrade(db)) {
					throw new SQLException("Upgrade step " + (i + 1) + " failed");
				}
			}
		}
	}
}
