package com.weldanor.utils.db.embeded;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

/**
 * Base of the query helpers over the bundled question database (see DataBase). Creating an
 * instance copies and opens that database.
 *
 * getSmallAdvert stands in for an advertising service: it has no advert and returns null.
 */
public class DB {

    private static DB instance;

    public static DB getInstance(Context context) {
        if (instance == null) {
            instance = new DB(context);
        }
        return instance;
    }

    public DB(Context context) {
        DataBase.getInstance(context);
    }

    /**
     * Runs a query over the question database. The caller closes the cursor.
     */
    protected Cursor execute(Context context, String sql) {
        return DataBase.getInstance(context).rawQuery(sql, null);
    }

    /**
     * Advert stand-in: there is never a small advert bitmap.
     */
    public Bitmap getSmallAdvert(Context context) {
        return null;
    }
}
