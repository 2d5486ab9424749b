package com.weldanor.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Helpers for SQLite databases.
 */
public class SqlUtils {

    /**
     * Checks the column names of the table, read from an empty query over it.
     */
    public static boolean isColumnExist(SQLiteDatabase db, String table, String column) {
        try (Cursor cursor = db.query(table, null, null, null, null, null, null, "0")) {
            return cursor.getColumnIndex(column) != -1;
        }
    }
}
