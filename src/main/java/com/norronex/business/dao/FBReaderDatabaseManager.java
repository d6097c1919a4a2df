/*
 * Holds the single greenDAO session for the "dushuebook-db" database. initialize opens a writable
 * database through FBReaderDaoOpenHelper and builds the session that getDaoSession hands out;
 * until initialize runs, getDaoSession returns null. clearDao wipes every table through a separate
 * helper and then empties the session's caches. The lazy singleton uses no locking.
 */
package com.norronex.business.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.dao.FBReaderDaoMaster;
import io.zaltevia.dao.FBReaderDaoSession;

/**
 * 无锁版本
 */
public class FBReaderDatabaseManager {
    private static final String DATABASE_NAME = "dushuebook-db";
    private static FBReaderDatabaseManager sInstance;
    private FBReaderDaoSession mDaoSession;

    private FBReaderDatabaseManager() {
    }

    public static FBReaderDatabaseManager getInstance() {
        if (sInstance == null) {
            sInstance = new FBReaderDatabaseManager();
        }
        return sInstance;
    }

    private void initializeDaoSession(Context context) {
        FBReaderDaoOpenHelper openHelper = new FBReaderDaoOpenHelper(context, DATABASE_NAME, null);
        // Opening for writing creates or upgrades the database file, so
        // FBReaderDaoOpenHelper.onUpgrade runs here when the version changed.
        SQLiteDatabase database = openHelper.getWritableDatabase();
        FBReaderDaoMaster daoMaster = new FBReaderDaoMaster(database);
        mDaoSession = daoMaster.newSession();
    }

    /**
     * This opens its own helper, closes it afterwards and clears mDaoSession's identity caches.
     * Dropping and recreating all tables erases every row.
     */
    public void clearDao(Context context) {
        FBReaderDaoOpenHelper helper = new FBReaderDaoOpenHelper(context, DATABASE_NAME, null);
        SQLiteDatabase database = helper.getWritableDatabase();
        AbstractDaoMaster daoMaster = new FBReaderDaoMaster(database);
        // Both flags are true, so tables that are already missing or already present raise no
        // error.
        FBReaderDaoMaster.dropAllTables(daoMaster.getDatabase(), true);
        FBReaderDaoMaster.createAllTables(daoMaster.getDatabase(), true);
        helper.close();
        if (mDaoSession != null) {
            mDaoSession.clear();
        }
    }

    public FBReaderDaoSession getDaoSession() {
        return mDaoSession;
    }

    public void initialize(Context context) {
        // These flags are static, so logging is switched off for every QueryBuilder in the
        // process.
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;
        initializeDaoSession(context);
    }

}
