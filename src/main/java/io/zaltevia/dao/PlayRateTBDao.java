/*
 * Maps PlayRateTB objects to rows of the PLAY_RATE_TB table for greenDAO, which calls these
 * overrides when it inserts, updates, loads or keys an entity. Properties fixes each field's
 * column ordinal. createTable lays the columns out in that same order, bindValues writes them at
 * ordinal plus one because SQLite parameters start at 1, and both readEntity methods read them
 * back at offset plus ordinal. The table has to exist through createTable before any of the
 * instance methods touch it. Nullable wrapper fields round-trip as SQL NULL, while projectType and
 * source are primitives stored in NOT NULL columns.
 */
package io.zaltevia.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import io.zaltevia.bean.PlayRateTB;

/**
 * DAO for table "PLAY_RATE_TB".
*/
public class PlayRateTBDao extends AbstractDao<PlayRateTB, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out literally rather than reading the
     * constant, so renaming the table means changing both.
     */
    public static final String TABLENAME = "PLAY_RATE_TB";

    /**
     * Properties of entity PlayRateTB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, used as the cursor offset in readEntity and,
         * plus one, as the bind index in bindValues; ordinal 0 with the true flag marks ID as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property FragmentId = new Property(2, Long.class, "fragmentId", false, "FRAGMENT_ID");
        public final static Property ProgramId = new Property(3, Long.class, "programId", false, "PROGRAM_ID");
        public final static Property AlbumId = new Property(4, Long.class, "albumId", false, "ALBUM_ID");
        public final static Property BookId = new Property(5, Long.class, "bookId", false, "BOOK_ID");
        public final static Property Op = new Property(6, String.class, "op", false, "OP");
        /**
         * byte[] properties map to BLOB columns and are read back with getBlob; this class stores
         * the bytes as given, with no encoding of its own.
         */
        public final static Property PercentData = new Property(7, byte[].class, "percentData", false, "PERCENT_DATA");
        public final static Property Percent = new Property(8, Integer.class, "percent", false, "PERCENT");
        public final static Property TotalTime = new Property(9, Integer.class, "totalTime", false, "TOTAL_TIME");
        public final static Property CreateTime = new Property(10, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(11, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Flag1 = new Property(12, String.class, "flag1", false, "FLAG1");
        public final static Property Flag2 = new Property(13, String.class, "flag2", false, "FLAG2");
        public final static Property Flag3 = new Property(14, String.class, "flag3", false, "FLAG3");
        public final static Property Del_flag = new Property(15, String.class, "del_flag", false, "DEL_FLAG");
        public final static Property ResourceId = new Property(16, String.class, "resourceId", false, "RESOURCE_ID");
        public final static Property ClassifyId = new Property(17, String.class, "classifyId", false, "CLASSIFY_ID");
        public final static Property CompletedCount = new Property(18, Integer.class, "completedCount", false, "COMPLETED_COUNT");
        public final static Property HistoryPercentData = new Property(19, byte[].class, "historyPercentData", false, "HISTORY_PERCENT_DATA");
        public final static Property HistoryPercent = new Property(20, Integer.class, "historyPercent", false, "HISTORY_PERCENT");
        /**
         * Declared with primitive int.class, unlike the Integer fields above, which matches the
         * NOT NULL columns and the unconditional binding and reading of ordinals 21 and 22.
         */
        public final static Property ProjectType = new Property(21, int.class, "projectType", false, "PROJECT_TYPE");
        public final static Property Source = new Property(22, int.class, "source", false, "SOURCE");
    }


    /**
     * Passes only the config to AbstractDao; the overload below also hands the DaoSession to the
     * base class.
     */
    public PlayRateTBDao(DaoConfig config) {
        super(config);
    }
    
    public PlayRateTBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is reused for the index statement, so with ifNotExists true a rerun
        // skips both the table and its index instead of failing on either.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the ordinals in Properties, since bindValues and readEntity
        // address columns by position, not name. ID is declared INTEGER PRIMARY KEY, which in
        // SQLite makes it an alias of the rowid, so a row inserted with a null id receives a
        // generated key.
        db.execSQL("CREATE TABLE " + constraint + "'PLAY_RATE_TB' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' TEXT," + // 1: uid
                "'FRAGMENT_ID' INTEGER," + // 2: fragmentId
                "'PROGRAM_ID' INTEGER," + // 3: programId
                "'ALBUM_ID' INTEGER," + // 4: albumId
                "'BOOK_ID' INTEGER," + // 5: bookId
                "'OP' TEXT," + // 6: op
                "'PERCENT_DATA' BLOB," + // 7: percentData
                "'PERCENT' INTEGER," + // 8: percent
                "'TOTAL_TIME' INTEGER," + // 9: totalTime
                "'CREATE_TIME' TEXT," + // 10: createTime
                "'UPDATE_TIME' TEXT," + // 11: updateTime
                "'FLAG1' TEXT," + // 12: flag1
                "'FLAG2' TEXT," + // 13: flag2
                "'FLAG3' TEXT," + // 14: flag3
                "'DEL_FLAG' TEXT," + // 15: del_flag
                "'RESOURCE_ID' TEXT," + // 16: resourceId
                "'CLASSIFY_ID' TEXT," + // 17: classifyId
                "'COMPLETED_COUNT' INTEGER," + // 18: completedCount
                "'HISTORY_PERCENT_DATA' BLOB," + // 19: historyPercentData
                "'HISTORY_PERCENT' INTEGER," + // 20: historyPercent
                "'PROJECT_TYPE' INTEGER NOT NULL ," + // 21: projectType
                "'SOURCE' INTEGER NOT NULL );"); // 22: source
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PLAY_RATE_TB_ID ON PLAY_RATE_TB" +
                " (ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw; SQLite
        // drops the table's index together with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PLAY_RATE_TB'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, PlayRateTB entity) {
        // If the statement is reused for several entities, a null field skipped below would
        // otherwise keep the previous entity's value instead of binding as NULL.
        stmt.clearBindings();
 
        // Bind index is the Properties ordinal plus one: id at ordinal 0 binds to parameter 1, uid
        // at ordinal 1 to parameter 2, and so on up to source at ordinal 22 bound to parameter 23.
        // Leaving id unbound lets SQLite assign the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        Long fragmentId = entity.getFragmentId();
        if (fragmentId != null) {
            stmt.bindLong(3, fragmentId);
        }
 
        Long programId = entity.getProgramId();
        if (programId != null) {
            stmt.bindLong(4, programId);
        }
 
        Long albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindLong(5, albumId);
        }
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(6, bookId);
        }
 
        String op = entity.getOp();
        if (op != null) {
            stmt.bindString(7, op);
        }
 
        byte[] percentData = entity.getPercentData();
        if (percentData != null) {
            stmt.bindBlob(8, percentData);
        }
 
        // Integer values are widened to long for bindLong; SQLite stores them as INTEGER either
        // way.
        Integer percent = entity.getPercent();
        if (percent != null) {
            stmt.bindLong(9, percent);
        }
 
        Integer totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(10, totalTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(11, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(12, updateTime);
        }
 
        String flag1 = entity.getFlag1();
        if (flag1 != null) {
            stmt.bindString(13, flag1);
        }
 
        String flag2 = entity.getFlag2();
        if (flag2 != null) {
            stmt.bindString(14, flag2);
        }
 
        String flag3 = entity.getFlag3();
        if (flag3 != null) {
            stmt.bindString(15, flag3);
        }
 
        String del_flag = entity.getDel_flag();
        if (del_flag != null) {
            stmt.bindString(16, del_flag);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(17, resourceId);
        }
 
        String classifyId = entity.getClassifyId();
        if (classifyId != null) {
            stmt.bindString(18, classifyId);
        }
 
        Integer completedCount = entity.getCompletedCount();
        if (completedCount != null) {
            stmt.bindLong(19, completedCount);
        }
 
        byte[] historyPercentData = entity.getHistoryPercentData();
        if (historyPercentData != null) {
            stmt.bindBlob(20, historyPercentData);
        }
 
        Integer historyPercent = entity.getHistoryPercent();
        if (historyPercent != null) {
            stmt.bindLong(21, historyPercent);
        }
        // projectType and source are primitive ints, so they are always bound with no null check,
        // which satisfies the NOT NULL constraint on those two columns.
        stmt.bindLong(22, entity.getProjectType());
        stmt.bindLong(23, entity.getSource());
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PlayRateTB entity) {
        // A null entity yields a null key rather than an exception; so does an entity whose id has
        // not been set or generated yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place and
        // refreshed through the three-argument readEntity.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID, the entity's first column; offset is where this entity's columns
        // begin within the cursor row, so with offset 5 the key comes from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlayRateTB readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column
        // ordinals. Every nullable column is tested with isNull first because getLong and getInt
        // return primitives and cannot express NULL; a NULL PERCENT at offset + 8 thus becomes a
        // null Integer.
        PlayRateTB entity = new PlayRateTB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // fragmentId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // programId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // albumId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // bookId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // op
            cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7), // percentData
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // percent
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // totalTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // createTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // updateTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // flag1
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // flag2
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // flag3
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // del_flag
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // resourceId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // classifyId
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // completedCount
            cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19), // historyPercentData
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // historyPercent
            cursor.getInt(offset + 21), // projectType
            cursor.getInt(offset + 22) // source
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlayRateTB entity, int offset) {
        // Fills an existing entity from the same column layout, overwriting every field including
        // id, so an object already held can be refreshed instead of a new one being built.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFragmentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setProgramId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setAlbumId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setBookId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setOp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPercentData(cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7));
        entity.setPercent(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTotalTime(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpdateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFlag1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFlag2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFlag3(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDel_flag(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setResourceId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setClassifyId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCompletedCount(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setHistoryPercentData(cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19));
        entity.setHistoryPercent(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        // No isNull check here: the two NOT NULL columns are read straight into the primitive
        // setters.
        entity.setProjectType(cursor.getInt(offset + 21));
        entity.setSource(cursor.getInt(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(PlayRateTB entity, long rowId) {
        // Because ID aliases the rowid, the rowId from the insert is the new primary key; it is
        // written back into the entity so later updates and deletes address the right row, and it
        // is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
}
