/*
 * Maps ReadSearchHistory objects to the READ_SEARCH_HISTORY table for greenDAO, keyed by the
 * keyword text itself rather than by a generated number. Properties gives the ordinals that
 * createTable, bindValues (ordinal plus one) and readEntity (offset plus ordinal) all follow, and
 * createTable must run before the instance methods are used.
 */
package io.zaltevia.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import io.zaltevia.bean.ReadSearchHistory;

/**
 * DAO for table "READ_SEARCH_HISTORY".
*/
public class ReadSearchHistoryDao extends AbstractDao<ReadSearchHistory, String> {

    public static final String TABLENAME = "READ_SEARCH_HISTORY";

    /**
     * Properties of entity ReadSearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Keyword is ordinal 0 and the primary key, so getKey, readKey and updateKeyAfterInsert
         * all work with this String.
         */
        public final static Property Keyword = new Property(0, String.class, "keyword", true, "KEYWORD");
        public final static Property LastSearchTime = new Property(1, Long.class, "lastSearchTime", false, "LAST_SEARCH_TIME");
        public final static Property KeyType = new Property(2, Integer.class, "keyType", false, "KEY_TYPE");
    }


    public ReadSearchHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public ReadSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEYWORD is a TEXT primary key declared NOT NULL, so it does not alias the rowid: each
        // keyword appears at most once, and a second row with the same keyword conflicts with the
        // key.
        db.execSQL("CREATE TABLE " + constraint + "'READ_SEARCH_HISTORY' (" + //
                "'KEYWORD' TEXT PRIMARY KEY NOT NULL ," + // 0: keyword
                "'LAST_SEARCH_TIME' INTEGER," + // 1: lastSearchTime
                "'KEY_TYPE' INTEGER);"); // 2: keyType
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_READ_SEARCH_HISTORY_KEYWORD ON READ_SEARCH_HISTORY" +
                " (KEYWORD);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'READ_SEARCH_HISTORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, ReadSearchHistory entity) {
        // After clearing, a null keyword stays unbound and becomes NULL, which the NOT NULL
        // primary key rejects, so every entity written needs a keyword; a null lastSearchTime or
        // keyType simply stores NULL.
        stmt.clearBindings();
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(1, keyword);
        }
 
        Long lastSearchTime = entity.getLastSearchTime();
        if (lastSearchTime != null) {
            stmt.bindLong(2, lastSearchTime);
        }
 
        Integer keyType = entity.getKeyType();
        if (keyType != null) {
            stmt.bindLong(3, keyType);
        }
    }

    /** @inheritdoc */
    @Override
    public String getKey(ReadSearchHistory entity) {
        // Null for a null entity, otherwise the keyword, which may itself still be null.
        if(entity != null) {
            return entity.getKeyword();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the string at offset + 0; a NULL there maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReadSearchHistory readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so that missing time or type values come back as null
        // wrappers rather than primitives.
        ReadSearchHistory entity = new ReadSearchHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // keyword
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lastSearchTime
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // keyType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadSearchHistory entity, int offset) {
        entity.setKeyword(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLastSearchTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setKeyType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(ReadSearchHistory entity, long rowId) {
        // The key is supplied by the caller, not generated, so the SQLite rowId is ignored and the
        // entity's existing keyword is returned unchanged.
        return entity.getKeyword();
    }
    
}
