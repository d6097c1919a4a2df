/*
 * Maps Json entities to the JSON table for greenDAO's AbstractDao, keyed by the caller-supplied
 * String data_type rather than by a row id the database generates. Column n of createTable,
 * Properties ordinal n, statement index n + 1 and cursor position offset + n all refer to the same
 * field, so these must change together. All five String fields are bound and read with null
 * checks, and only the DATA_TYPE key and the int PROJECT_TYPE are NOT NULL.
 */
package io.zaltevia.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import io.zaltevia.bean.Json;

/** 
 * DAO for table "JSON".
*/
public class JsonDao extends AbstractDao<Json, String> {

    public static final String TABLENAME = "JSON";

    /**
     * Properties of entity Json.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Data_type is the primary key, which is why the DAO's key type is String and the table
         * holds at most one row per data_type value.
         */
        public final static Property Data_type = new Property(0, String.class, "data_type", true, "DATA_TYPE");
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Cache_type = new Property(3, String.class, "cache_type", false, "CACHE_TYPE");
        public final static Property ResId = new Property(4, String.class, "resId", false, "RES_ID");
        public final static Property ProjectType = new Property(5, int.class, "projectType", false, "PROJECT_TYPE");
    }


    public JsonDao(DaoConfig config) {
        super(config);
    }
    
    public JsonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is applied to both the table and the index, so a repeat
        // call with true leaves both in place.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DATA_TYPE is TEXT PRIMARY KEY NOT NULL, so a second plain insert with an existing
        // data_type fails with a constraint error, and a row without a data_type can never be
        // stored.
        db.execSQL("CREATE TABLE " + constraint + "'JSON' (" +
                "'DATA_TYPE' TEXT PRIMARY KEY NOT NULL ," + // 0: data_type
                "'DATA' TEXT," + // 1: data
                "'CREATE_TIME' TEXT," + // 2: createTime
                "'CACHE_TYPE' TEXT," + // 3: cache_type
                "'RES_ID' TEXT," + // 4: resId
                "'PROJECT_TYPE' INTEGER NOT NULL );"); // 5: projectType
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_JSON_DATA_TYPE ON JSON" +
                " (DATA_TYPE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite drops the DATA_TYPE index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'JSON'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Json entity) {
        // Clearing first makes any field skipped below, because it is null, bind as NULL.
        stmt.clearBindings();
 
        // A null data_type stays unbound, and the NOT NULL key column then makes the insert fail,
        // so the key must be set before saving.
        String data_type = entity.getData_type();
        if (data_type != null) {
            stmt.bindString(1, data_type);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
 
        String cache_type = entity.getCache_type();
        if (cache_type != null) {
            stmt.bindString(4, cache_type);
        }
 
        String resId = entity.getResId();
        if (resId != null) {
            stmt.bindString(5, resId);
        }
        // projectType is a primitive int, so it is always bound, at index 6 for ordinal 5.
        stmt.bindLong(6, entity.getProjectType());
    }

    /** @inheritdoc */
    @Override
    public String getKey(Json entity) {
        // The key is the entity's own data_type string, not anything the database assigns.
        if(entity != null) {
            return entity.getData_type();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Position offset + 0 is DATA_TYPE, the first of this entity's columns in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override    
    public boolean isEntityUpdateable() {
        // Returning true allows AbstractDao's update operations for this entity type.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Json readEntity(Cursor cursor, int offset) {
        // Columns 0 to 4 are TEXT and may be NULL, so each is null-checked. projectType at offset
        // + 5 is read directly because its column is NOT NULL.
        Json entity = new Json(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // data_type
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // data
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cache_type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // resId
            cursor.getInt(offset + 5) // projectType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Json entity, int offset) {
        // Overwrites every field of an existing entity from the same positions the constructor
        // path reads.
        entity.setData_type(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCache_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setResId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProjectType(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(Json entity, long rowId) {
        // rowId is ignored: the key is the caller-supplied data_type, which is returned unchanged
        // and left on the entity.
        return entity.getData_type();
    }
    
}
