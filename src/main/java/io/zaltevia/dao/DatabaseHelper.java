package io.zaltevia.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import io.zaltevia.baselibrary.dao.AppDaoOpenHelper;

/**
 * The oldest name of the app database's open helper; it opens and upgrades the database as
 * {@link AppDaoOpenHelper} does.
 */
public class DatabaseHelper extends AppDaoOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
