/*
 * Maps ListLastPlayedMediaTB entities to the LIST_LAST_PLAYED_MEDIA_TB table for greenDAO's
 * AbstractDao, which calls the binding and reading hooks here during inserts, loads and updates.
 * Each field's Properties ordinal n is its column n, its statement index n + 1 and its cursor
 * position offset + n. createTable, Properties, bindValues and both readEntity methods must
 * therefore keep the same order. The Long ID is the only nullable column: a null id is stored as
 * NULL, SQLite assigns the row id, and updateKeyAfterInsert writes it back.
 */
package io.zaltevia.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import io.zaltevia.bean.ListLastPlayedMediaTB;

/** 
 * DAO for table "LIST_LAST_PLAYED_MEDIA_TB".
*/
public class ListLastPlayedMediaTBDao extends AbstractDao<ListLastPlayedMediaTB, Long> {

    public static final String TABLENAME = "LIST_LAST_PLAYED_MEDIA_TB";

    /**
     * Properties of entity ListLastPlayedMediaTB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only primary-key property and the only boxed type, so an entity that has not
         * been saved can carry a null id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property ProjectType = new Property(2, int.class, "projectType", false, "PROJECT_TYPE");
        public final static Property BookId = new Property(3, long.class, "bookId", false, "BOOK_ID");
        public final static Property FragmentId = new Property(4, long.class, "fragmentId", false, "FRAGMENT_ID");
        public final static Property ProgramId = new Property(5, long.class, "programId", false, "PROGRAM_ID");
        /**
         * ResourceId and PlayListResId are the two String properties, and both columns are NOT
         * NULL.
         */
        public final static Property ResourceId = new Property(6, String.class, "resourceId", false, "RESOURCE_ID");
        public final static Property PlayListResType = new Property(7, int.class, "playListResType", false, "PLAY_LIST_RES_TYPE");
        public final static Property PlayListResId = new Property(8, String.class, "playListResId", false, "PLAY_LIST_RES_ID");
    }


    /**
     * Builds the DAO from a DaoConfig alone, passing no session to the superclass.
     */
    public ListLastPlayedMediaTBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands a DaoSession to AbstractDao along with the config.
     */
    public ListLastPlayedMediaTBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is used for the table and the index, so a repeat call with
        // true leaves both untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring ID as INTEGER PRIMARY KEY makes it SQLite's row id. The other eight columns
        // are all NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "'LIST_LAST_PLAYED_MEDIA_TB' (" +
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER NOT NULL ," + // 1: userId
                "'PROJECT_TYPE' INTEGER NOT NULL ," + // 2: projectType
                "'BOOK_ID' INTEGER NOT NULL ," + // 3: bookId
                "'FRAGMENT_ID' INTEGER NOT NULL ," + // 4: fragmentId
                "'PROGRAM_ID' INTEGER NOT NULL ," + // 5: programId
                "'RESOURCE_ID' TEXT NOT NULL ," + // 6: resourceId
                "'PLAY_LIST_RES_TYPE' INTEGER NOT NULL ," + // 7: playListResType
                "'PLAY_LIST_RES_ID' TEXT NOT NULL );"); // 8: playListResId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_LIST_LAST_PLAYED_MEDIA_TB_ID ON LIST_LAST_PLAYED_MEDIA_TB" +
                " (ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping the table also removes its index in SQLite. Without ifExists, a missing table
        // makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LIST_LAST_PLAYED_MEDIA_TB'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, ListLastPlayedMediaTB entity) {
        // Clearing first means a skipped null id binds as NULL instead of keeping a value bound
        // earlier.
        stmt.clearBindings();
 
        // Leaving a null id unbound lets SQLite choose the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each bind index is the Properties ordinal plus one: userId has ordinal 1 and binds at
        // index 2.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getProjectType());
        stmt.bindLong(4, entity.getBookId());
        stmt.bindLong(5, entity.getFragmentId());
        stmt.bindLong(6, entity.getProgramId());
        // bindString throws IllegalArgumentException on null, so resourceId, and likewise
        // playListResId below, must be set before an insert or update.
        stmt.bindString(7, entity.getResourceId());
        stmt.bindLong(8, entity.getPlayListResType());
        stmt.bindString(9, entity.getPlayListResId());
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ListLastPlayedMediaTB entity) {
        // Yields null for a null entity and for an entity whose id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the ID column is null-checked here, and offset + 0 is where this entity's columns
        // begin in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override    
    public boolean isEntityUpdateable() {
        // Returning true allows AbstractDao's update operations for this entity type.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public ListLastPlayedMediaTB readEntity(Cursor cursor, int offset) {
        // Reads positions offset + 0 through offset + 8 in ordinal order. For example, with offset
        // 3, userId comes from cursor column 4 and playListResId from column 11.
        ListLastPlayedMediaTB entity = new ListLastPlayedMediaTB(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2), // projectType
            cursor.getLong(offset + 3), // bookId
            cursor.getLong(offset + 4), // fragmentId
            cursor.getLong(offset + 5), // programId
            cursor.getString(offset + 6), // resourceId
            cursor.getInt(offset + 7), // playListResType
            cursor.getString(offset + 8) // playListResId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ListLastPlayedMediaTB entity, int offset) {
        // Fills an existing instance from the same positions as the constructor path, so the two
        // readEntity methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setProjectType(cursor.getInt(offset + 2));
        entity.setBookId(cursor.getLong(offset + 3));
        entity.setFragmentId(cursor.getLong(offset + 4));
        entity.setProgramId(cursor.getLong(offset + 5));
        entity.setResourceId(cursor.getString(offset + 6));
        entity.setPlayListResType(cursor.getInt(offset + 7));
        entity.setPlayListResId(cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(ListLastPlayedMediaTB entity, long rowId) {
        // Writes the SQLite-assigned rowId into the entity so that its key matches the stored row.
        entity.setId(rowId);
        return rowId;
    }
    
}
