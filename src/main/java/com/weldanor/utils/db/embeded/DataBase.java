package com.weldanor.utils.db.embeded;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The question database shipped in the assets folder. On first use it is copied into the app's
 * database directory, then opened from there; the open handle is shared.
 */
public class DataBase {

    private static final String DB_NAME = "pes.sqlite3";

    private static SQLiteDatabase database;

    /**
     * Synchronized so that two threads cannot both copy and open the file.
     */
    public static synchronized SQLiteDatabase getInstance(Context context) {
        if (database == null) {
            File dbFile = context.getDatabasePath(DB_NAME);
            // Only the file's presence is checked; a copy left from an earlier run is reused.
            if (!dbFile.exists()) {
                copyDataBase(context, dbFile);
            }
            database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }

    /**
     * Copies the asset into dbFile; a partly written file is removed, so the next call copies
     * again.
     */
    private static void copyDataBase(Context context, File dbFile) {
        dbFile.getParentFile().mkdirs();
        try (InputStream input = context.getAssets().open(DB_NAME);
             OutputStream output = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        } catch (IOException e) {
            dbFile.delete();
            throw new RuntimeException("Error copying database " + DB_NAME, e);
        }
    }
}
