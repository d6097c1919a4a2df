/*
 * Maps GlobalLastPlayedMediaTB entities to rows of the GLOBAL_LAST_PLAYED_MEDIA_TB SQLite table
 * for greenDAO's AbstractDao, which drives inserts, loads and updates through the hooks overridden
 * here. The schema, the bind order and the cursor order all follow the Properties ordinals. The
 * property with ordinal n is column n, is bound at statement index n + 1 and is read at cursor
 * position offset + n. Adding or moving a column therefore means changing createTable, Properties,
 * bindValues and both readEntity methods together. Only ID and BOOK_LIST_ID accept NULL, and a
 * null ID on insert gets a row id from SQLite that updateKeyAfterInsert copies back into the
 * entity.
 */
package io.zaltevia.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import io.zaltevia.bean.GlobalLastPlayedMediaTB;

/** 
 * DAO for table "GLOBAL_LAST_PLAYED_MEDIA_TB".
*/
public class GlobalLastPlayedMediaTBDao extends AbstractDao<GlobalLastPlayedMediaTB, Long> {

    /**
     * Must match the table name written as a literal in the SQL of createTable and dropTable,
     * because those methods do not build their SQL from this constant.
     */
    public static final String TABLENAME = "GLOBAL_LAST_PLAYED_MEDIA_TB";

    /**
     * Properties of entity GlobalLastPlayedMediaTB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the entity field name, a primary-key
         * flag and the column name. Id is the only one flagged as primary key, and it is a boxed
         * Long so an entity that has not been inserted can have a null id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ProjectType = new Property(1, int.class, "projectType", false, "PROJECT_TYPE");
        /**
         * BookListId is the one String property whose column allows NULL, which is why bindValues
         * and readEntity null-check it and no other string.
         */
        public final static Property BookListId = new Property(2, String.class, "bookListId", false, "BOOK_LIST_ID");
        public final static Property BookId = new Property(3, long.class, "bookId", false, "BOOK_ID");
        public final static Property FragmentId = new Property(4, long.class, "fragmentId", false, "FRAGMENT_ID");
        public final static Property AlbumId = new Property(5, long.class, "albumId", false, "ALBUM_ID");
        public final static Property ProgramId = new Property(6, long.class, "programId", false, "PROGRAM_ID");
        public final static Property ClassifyId = new Property(7, String.class, "classifyId", false, "CLASSIFY_ID");
        public final static Property ResourceId = new Property(8, String.class, "resourceId", false, "RESOURCE_ID");
        public final static Property SpeakerId = new Property(9, String.class, "speakerId", false, "SPEAKER_ID");
        public final static Property ParentClassifyName = new Property(10, String.class, "parentClassifyName", false, "PARENT_CLASSIFY_NAME");
        public final static Property OneClassifyName = new Property(11, String.class, "oneClassifyName", false, "ONE_CLASSIFY_NAME");
        public final static Property TwoClassifyName = new Property(12, String.class, "twoClassifyName", false, "TWO_CLASSIFY_NAME");
        public final static Property PlayerMediaName = new Property(13, String.class, "playerMediaName", false, "PLAYER_MEDIA_NAME");
        public final static Property MediaType = new Property(14, int.class, "mediaType", false, "MEDIA_TYPE");
        public final static Property PlayerDuration = new Property(15, long.class, "playerDuration", false, "PLAYER_DURATION");
        public final static Property Duration = new Property(16, long.class, "duration", false, "DURATION");
        public final static Property PlayerCoverUrl = new Property(17, String.class, "playerCoverUrl", false, "PLAYER_COVER_URL");
        public final static Property PlayListResType = new Property(18, int.class, "playListResType", false, "PLAY_LIST_RES_TYPE");
        public final static Property PlayListResName = new Property(19, String.class, "playListResName", false, "PLAY_LIST_RES_NAME");
        public final static Property PlayListResId = new Property(20, String.class, "playListResId", false, "PLAY_LIST_RES_ID");
    }


    /**
     * Builds the DAO from a DaoConfig alone, passing no session to the superclass.
     */
    public GlobalLastPlayedMediaTBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands a DaoSession to AbstractDao along with the config.
     */
    public GlobalLastPlayedMediaTBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the same prefix guards both the table and its index, so calling
        // createTable on a database that already has them does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals noted in the trailing comments.
        // Declaring ID as INTEGER PRIMARY KEY makes it SQLite's row id, so a NULL ID on insert
        // receives a fresh value.
        db.execSQL("CREATE TABLE " + constraint + "'GLOBAL_LAST_PLAYED_MEDIA_TB' (" +
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'PROJECT_TYPE' INTEGER NOT NULL ," + // 1: projectType
                "'BOOK_LIST_ID' TEXT," + // 2: bookListId
                "'BOOK_ID' INTEGER NOT NULL ," + // 3: bookId
                "'FRAGMENT_ID' INTEGER NOT NULL ," + // 4: fragmentId
                "'ALBUM_ID' INTEGER NOT NULL ," + // 5: albumId
                "'PROGRAM_ID' INTEGER NOT NULL ," + // 6: programId
                "'CLASSIFY_ID' TEXT NOT NULL ," + // 7: classifyId
                "'RESOURCE_ID' TEXT NOT NULL ," + // 8: resourceId
                "'SPEAKER_ID' TEXT NOT NULL ," + // 9: speakerId
                "'PARENT_CLASSIFY_NAME' TEXT NOT NULL ," + // 10: parentClassifyName
                "'ONE_CLASSIFY_NAME' TEXT NOT NULL ," + // 11: oneClassifyName
                "'TWO_CLASSIFY_NAME' TEXT NOT NULL ," + // 12: twoClassifyName
                "'PLAYER_MEDIA_NAME' TEXT NOT NULL ," + // 13: playerMediaName
                "'MEDIA_TYPE' INTEGER NOT NULL ," + // 14: mediaType
                "'PLAYER_DURATION' INTEGER NOT NULL ," + // 15: playerDuration
                "'DURATION' INTEGER NOT NULL ," + // 16: duration
                "'PLAYER_COVER_URL' TEXT NOT NULL ," + // 17: playerCoverUrl
                "'PLAY_LIST_RES_TYPE' INTEGER NOT NULL ," + // 18: playListResType
                "'PLAY_LIST_RES_NAME' TEXT NOT NULL ," + // 19: playListResName
                "'PLAY_LIST_RES_ID' TEXT NOT NULL );"); // 20: playListResId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_GLOBAL_LAST_PLAYED_MEDIA_TB_ID ON GLOBAL_LAST_PLAYED_MEDIA_TB" +
                " (ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite removes the table's index along with the table, so no separate DROP INDEX is
        // issued. Without ifExists, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GLOBAL_LAST_PLAYED_MEDIA_TB'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, GlobalLastPlayedMediaTB entity) {
        // Clearing first leaves every parameter skipped below as NULL, so if a statement is
        // reused, a value bound for an earlier entity cannot carry over into ID or BOOK_LIST_ID.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert stores NULL and SQLite picks the row id. For
        // example, inserting into an empty table yields 1, which updateKeyAfterInsert then writes
        // back to the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are 1-based and one higher than the Properties ordinal: projectType has
        // ordinal 1 and binds at index 2.
        stmt.bindLong(2, entity.getProjectType());
 
        String bookListId = entity.getBookListId();
        if (bookListId != null) {
            stmt.bindString(3, bookListId);
        }
        stmt.bindLong(4, entity.getBookId());
        stmt.bindLong(5, entity.getFragmentId());
        stmt.bindLong(6, entity.getAlbumId());
        stmt.bindLong(7, entity.getProgramId());
        // From here on, each string getter must not return null: SQLiteStatement.bindString
        // rejects null with an IllegalArgumentException, and these columns are NOT NULL anyway.
        stmt.bindString(8, entity.getClassifyId());
        stmt.bindString(9, entity.getResourceId());
        stmt.bindString(10, entity.getSpeakerId());
        stmt.bindString(11, entity.getParentClassifyName());
        stmt.bindString(12, entity.getOneClassifyName());
        stmt.bindString(13, entity.getTwoClassifyName());
        stmt.bindString(14, entity.getPlayerMediaName());
        stmt.bindLong(15, entity.getMediaType());
        stmt.bindLong(16, entity.getPlayerDuration());
        stmt.bindLong(17, entity.getDuration());
        stmt.bindString(18, entity.getPlayerCoverUrl());
        stmt.bindLong(19, entity.getPlayListResType());
        stmt.bindString(20, entity.getPlayListResName());
        stmt.bindString(21, entity.getPlayListResId());
    }

    /** @inheritdoc */
    @Override
    public Long getKey(GlobalLastPlayedMediaTB entity) {
        // Returns null both for a null entity and for one whose boxed id has not been set yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so its columns can follow
        // others in a wider query. Checking isNull keeps a NULL ID as null instead of passing it
        // through getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override    
    public boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update operations run on this entity type.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public GlobalLastPlayedMediaTB readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in ordinal order, each read at offset plus its ordinal.
        // Only id and bookListId are null-checked, matching the two nullable columns. For example,
        // with offset 0, mediaType comes from cursor column 14.
        GlobalLastPlayedMediaTB entity = new GlobalLastPlayedMediaTB(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // projectType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookListId
            cursor.getLong(offset + 3), // bookId
            cursor.getLong(offset + 4), // fragmentId
            cursor.getLong(offset + 5), // albumId
            cursor.getLong(offset + 6), // programId
            cursor.getString(offset + 7), // classifyId
            cursor.getString(offset + 8), // resourceId
            cursor.getString(offset + 9), // speakerId
            cursor.getString(offset + 10), // parentClassifyName
            cursor.getString(offset + 11), // oneClassifyName
            cursor.getString(offset + 12), // twoClassifyName
            cursor.getString(offset + 13), // playerMediaName
            cursor.getInt(offset + 14), // mediaType
            cursor.getLong(offset + 15), // playerDuration
            cursor.getLong(offset + 16), // duration
            cursor.getString(offset + 17), // playerCoverUrl
            cursor.getInt(offset + 18), // playListResType
            cursor.getString(offset + 19), // playListResName
            cursor.getString(offset + 20) // playListResId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GlobalLastPlayedMediaTB entity, int offset) {
        // Refills an existing entity in place from the same cursor positions as the constructor
        // path, so the two readEntity methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectType(cursor.getInt(offset + 1));
        entity.setBookListId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookId(cursor.getLong(offset + 3));
        entity.setFragmentId(cursor.getLong(offset + 4));
        entity.setAlbumId(cursor.getLong(offset + 5));
        entity.setProgramId(cursor.getLong(offset + 6));
        entity.setClassifyId(cursor.getString(offset + 7));
        entity.setResourceId(cursor.getString(offset + 8));
        entity.setSpeakerId(cursor.getString(offset + 9));
        entity.setParentClassifyName(cursor.getString(offset + 10));
        entity.setOneClassifyName(cursor.getString(offset + 11));
        entity.setTwoClassifyName(cursor.getString(offset + 12));
        entity.setPlayerMediaName(cursor.getString(offset + 13));
        entity.setMediaType(cursor.getInt(offset + 14));
        entity.setPlayerDuration(cursor.getLong(offset + 15));
        entity.setDuration(cursor.getLong(offset + 16));
        entity.setPlayerCoverUrl(cursor.getString(offset + 17));
        entity.setPlayListResType(cursor.getInt(offset + 18));
        entity.setPlayListResName(cursor.getString(offset + 19));
        entity.setPlayListResId(cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(GlobalLastPlayedMediaTB entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Storing it makes the entity's key match its
        // row, so later key-based updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }
    
}
