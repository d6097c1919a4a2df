/*
 * Keeps a single greenDAO session for the reader database file. initialize builds it through
 * FBReaderDaoOpenHelper, and the DAO helpers fetch their DAOs from getDaoSession, which returns
 * null until initialize has run. clearDao empties every table without replacing that session.
 */
package io.zaltevia.app.ebook.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.dao.FBReaderDaoMaster;
import io.zaltevia.dao.FBReaderDaoSession;

public class FBReaderDatabaseManager {
    private static final String DATABASE_NAME = "dushuebook-db";

    public static FBReaderDatabaseManager getInstance() {
        if (sInstance == null) {
            sInstance = new FBReaderDatabaseManager();
        }
        return sInstance;
    }

    private void initializeDaoSession(Context context) {
        FBReaderDaoMaster.OpenHelper helper = new FBReaderDaoOpenHelper(context, DATABASE_NAME, null);
        // Opening the writable database is what runs the helper's create or upgrade step.
        SQLiteDatabase database = helper.getWritableDatabase();
        FBReaderDaoMaster daoMaster = new FBReaderDaoMaster(database);
        mDaoSession = daoMaster.newSession();

    }

    /**
     * Drops and recreates every table, erasing all shelf and mark rows. It opens its own helper
     * rather than using mDaoSession, closes it afterwards and clears mDaoSession's identity caches.
     */
    public void clearDao(Context context){
        FBReaderDaoMaster.OpenHelper helper = new FBReaderDaoOpenHelper(context, DATABASE_NAME, null);
        SQLiteDatabase database = helper.getWritableDatabase();
        FBReaderDaoMaster daoMaster = new FBReaderDaoMaster(database);
        FBReaderDaoMaster.dropAllTables(daoMaster.getDatabase(),true);
        FBReaderDaoMaster.createAllTables(daoMaster.getDatabase(),true);
        helper.close();
        if (mDaoSession != null) {
            mDaoSession.clear();
        }
    }

    private FBReaderDatabaseManager() {
    }

    public FBReaderDaoSession getDaoSession() {
        return mDaoSession;
    }

    public void initialize(Context context) {
        // Turns off greenDAO's SQL and value logging before any query is built.
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;
        initializeDaoSession(context);
    }

    private static FBReaderDatabaseManager sInstance;
    private FBReaderDaoSession mDaoSession;
}
