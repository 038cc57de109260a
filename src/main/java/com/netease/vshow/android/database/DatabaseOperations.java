/*
 * Declares insert, delete, update and two query operations taking ContentValues and selection
 * strings with argument arrays, and returning row counts, a long or Cursors.
 */
package com.netease.vshow.android.database;

import android.content.ContentValues;
import android.database.Cursor;

public interface DatabaseOperations
{

    int delete(String s, String[] as);

    long insert(ContentValues contentvalues);

    Cursor query(String as[], String s, String as1[]);

    Cursor queryDetailed(String as[], String s, String as1[], String s1, String s2, String s3, String s4);

    int update(ContentValues contentvalues, String s, String as[]);
}
