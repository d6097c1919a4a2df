/*
 * Ties both DAOs to one SQLite database at schema version 3. It registers the two DAO classes,
 * creates or drops their tables together, and opens sessions over the shared database and DAO
 * configs. The OpenHelper classes create the tables when the database is new, and DevOpenHelper
 * rebuilds them on a version change.
 */
package io.zaltevia.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 3): knows all DAOs.
 */
public class FBReaderDaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper compares this with the version stored in the database; raising it triggers
     * onUpgrade.
     */
    public static final int SCHEMA_VERSION = 3;

    /**
     * 创建表
     *
     * @param db
     * @param ifNotExists
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        EBookDrawLineDao.createTable(db, ifNotExists);
        EBookShelfDao.createTable(db, ifNotExists);
    }

    /**
     * 删除所有表
     *
     * @param db
     * @param ifExists
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        EBookDrawLineDao.dropTable(db, ifExists);
        EBookShelfDao.dropTable(db, ifExists);
    }

    /**
     * Both DAO classes must be registered here so that their configs are in daoConfigMap when a
     * session is created.
     */
    public FBReaderDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(EBookDrawLineDao.class);
        registerDaoClass(EBookShelfDao.class);
    }

    /**
     * Session scope lets a session return the same entity object for the same key.
     */
    public FBReaderDaoSession newSession() {
        return new FBReaderDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public FBReaderDaoSession newSession(IdentityScopeType type) {
        return new FBReaderDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(SQLiteDatabase, boolean)} in {@link OpenHelper#onCreate(SQLiteDatabase)}
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Tables are dropped with IF EXISTS so that a missing one does not fail, then onCreate
            // recreates both, e.g. going from version 2 to 3 leaves both tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
