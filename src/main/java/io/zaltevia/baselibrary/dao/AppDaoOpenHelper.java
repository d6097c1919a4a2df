package io.zaltevia.baselibrary.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import io.zaltevia.dao.DaoMaster;

/**
 * Opens the app database. An upgrade keeps the stored rows and creates the tables that the older
 * schema did not have yet.
 */
public class AppDaoOpenHelper extends DaoMaster.OpenHelper {
    public AppDaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
