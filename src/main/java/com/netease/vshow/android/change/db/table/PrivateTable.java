/*
 * Holds the content URI that PrivateMessageDao uses for every query, insert and delete of private
 * messages.
 */
package com.netease.vshow.android.change.db.table;

import android.net.Uri;

import com.netease.vshow.android.change.db.base.BaseTable;

/**
 * 私信数据表
 */
public class PrivateTable extends BaseTable {
	public static final Uri privateUri = Uri.parse("content://com.netease.vshow.android.change.db.provide.DataBaseProvider/private_table");
}
