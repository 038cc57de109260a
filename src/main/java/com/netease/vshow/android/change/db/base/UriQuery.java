/*
 * Splits a content URI into its table and, when an id segment follows, a selection narrowed to
 * that row, ready for a provider to pass on to the database.
 */
package com.netease.vshow.android.change.db.base;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * The table and selection a provider URI names: content://authority/table selects by the given
 * selection; content://authority/table/id adds "_id=?" for that row.
 */
public class UriQuery {
	public final String table;
	public final String selection;
	public final String[] selectionArgs;

	public UriQuery(Uri uri) {
		this(uri, null, null);
	}

	public UriQuery(Uri uri, String selection, String[] selectionArgs) {
		List<String> segments = uri.getPathSegments();
		// A URI with no path names no table, so it is refused.
		if (segments.isEmpty()) {
			throw new IllegalArgumentException("no table in " + uri);
		}
		this.table = segments.get(0);
		if (segments.size() > 1) {
			String idSelection = "_id=?";
			// Wrapping the caller's selection in parentheses keeps an OR inside it from escaping
			// the id test; for example "user_id=?" becomes "(user_id=?) AND _id=?".
			this.selection = TextUtils.isEmpty(selection) ? idSelection : "(" + selection + ") AND " + idSelection;
			int n = selectionArgs == null ? 0 : selectionArgs.length;
			String[] args = new String[n + 1];
			for (int i = 0; i < n; i++) {
				args[i] = selectionArgs[i];
			}
			// The id goes last to match the last ?: args {"u"} with path private_table/5 become
			// {"u", "5"}. Any segments after the id are ignored.
			args[n] = segments.get(1);
			this.selectionArgs = args;
		} else {
			this.selection = selection;
			this.selectionArgs = selectionArgs;
		}
	}
}
