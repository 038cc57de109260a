/*
 * One schema migration step; returning false aborts the helper's upgrade.
 */
package com.netease.vshow.android.change.db.base;

import android.database.sqlite.SQLiteDatabase;

/**
 * 更新数据库步骤
 */
public abstract class UpgradeStep {
	public abstract boolean upgrade(SQLiteDatabase db);
}
