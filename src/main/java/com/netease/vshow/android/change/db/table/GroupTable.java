/*
 * Holds the content URI that callers pass to the resolver to reach the group table through the
 * provider.
 */
package com.netease.vshow.android.change.db.table;

import android.net.Uri;

import com.netease.vshow.android.change.db.base.BaseTable;

/**
 * 讨论组数据表
 */
public class GroupTable extends BaseTable {
	public static final Uri groupUri = Uri.parse("content://com.netease.vshow.android.change.db.provide.DataBaseProvider/group_table");
}
