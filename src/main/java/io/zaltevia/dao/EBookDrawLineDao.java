/*
 * Maps EBookDrawLine entities to and from the EBOOK_DRAW_LINE SQLite table through greenDAO's
 * AbstractDao, which calls these methods when it inserts, loads and updates rows. Properties fixes
 * each column's ordinal and name. createTable declares the columns in that same order. bindValues
 * writes them into 1-based statement slots (ordinal plus one), and both readEntity overloads read
 * them back from cursor positions counted from a starting offset. A row round-trips only while all
 * four keep the same order, so a column change has to be made in each of them together.
 */
package io.zaltevia.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import io.zaltevia.bean.EBookDrawLine;

/**
 * 电子书 荧光笔 dao
 */
public class EBookDrawLineDao extends AbstractDao<EBookDrawLine, Long> {

    /**
     * Name used by queries built outside this class; it must match the literal in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "EBOOK_DRAW_LINE";

    /**
     * Properties of entity EBookDrawLine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: readEntity adds it to the cursor offset, and
         * bindValues binds at ordinal plus one. Only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property EbookId = new Property(2, String.class, "ebookId", false, "EBOOK_ID");
        public final static Property Chapter = new Property(3, Integer.class, "chapter", false, "CHAPTER");
        public final static Property Location = new Property(4, Integer.class, "location", false, "LOCATION");
        public final static Property StartPosition = new Property(5, String.class, "startPosition", false, "START_POSITION");
        public final static Property EndPosition = new Property(6, String.class, "endPosition", false, "END_POSITION");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Extension = new Property(8, String.class, "extension", false, "EXTENSION");
        public final static Property Tid = new Property(9, Long.class, "tid", false, "TID");
        /**
         * Both Boolean flags are stored as INTEGER 1 or 0 and turned back into Boolean by
         * comparing the stored short with zero.
         */
        public final static Property IsSoftDelete = new Property(10, Boolean.class, "isSoftDelete", false, "IS_SOFT_DELETE");
        public final static Property IsSoftAdd = new Property(11, Boolean.class, "isSoftAdd", false, "IS_SOFT_ADD");
        public final static Property StyleType = new Property(12, Integer.class, "styleType", false, "STYLE_TYPE");
        public final static Property MarkType = new Property(13, Integer.class, "markType", false, "MARK_TYPE");
    }


    public EBookDrawLineDao(DaoConfig config) {
        super(config);
    }

    public EBookDrawLineDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, both the table and its index are created only when missing, so
        // the call can be repeated on an existing database. With false, an existing table makes
        // execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is AUTOINCREMENT, so a row inserted with a null id gets a new key that SQLite never
        // reuses. updateKeyAfterInsert then copies that key into the entity.
        db.execSQL("CREATE TABLE " + constraint + "'EBOOK_DRAW_LINE' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'UID' TEXT," + // 1: uid
                "'EBOOK_ID' TEXT," + // 2: ebookId
                "'CHAPTER' INTEGER," + // 3: chapter
                "'LOCATION' INTEGER," + // 4: location
                "'START_POSITION' TEXT," + // 5: startPosition
                "'END_POSITION' TEXT," + // 6: endPosition
                "'CONTENT' TEXT," + // 7: content
                "'EXTENSION' TEXT," + // 8: extension
                "'TID' INTEGER," + // 9: tid
                "'IS_SOFT_DELETE' INTEGER," + // 10: isSoftDelete
                "'IS_SOFT_ADD' INTEGER," + // 11: isSoftAdd
                "'STYLE_TYPE' INTEGER," + // 12: styleType
                "'MARK_TYPE' INTEGER" + // 13: markType
                ");");
        // index
        db.execSQL("CREATE INDEX " + constraint + "IDX_EBOOK_DRAW_LINE_ID" +
                " ON EBOOK_DRAW_LINE (ID);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true turns dropping a missing table into a no-op instead of an error; the index
        // is dropped along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EBOOK_DRAW_LINE'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(SQLiteStatement stmt, EBookDrawLine entity) {
        // The compiled statement is reused between entities, so clearing comes first: any field
        // skipped below for being null is then bound as NULL rather than keeping the previous
        // entity's value.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL, so SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String ebookId = entity.getEbookId();
        if (ebookId != null) {
            stmt.bindString(3, ebookId);
        }

        Integer chapter = entity.getChapter();
        if (chapter != null) {
            stmt.bindLong(4, chapter);
        }

        Integer location = entity.getLocation();
        if (location != null) {
            stmt.bindLong(5, location);
        }

        String startPosition = entity.getStartPosition();
        if (startPosition != null) {
            stmt.bindString(6, startPosition);
        }

        String endPosition = entity.getEndPosition();
        if (endPosition != null) {
            stmt.bindString(7, endPosition);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }

        String extension = entity.getExtension();
        if (extension != null) {
            stmt.bindString(9, extension);
        }

        Long tid = entity.getTid();
        if(tid != null){
            stmt.bindLong(10,tid);
        }

        // delFlag holds isSoftDelete and offShelf holds isSoftAdd; true binds 1 and false binds 0,
        // e.g. isSoftDelete = true stores 1 in IS_SOFT_DELETE.
        Boolean delFlag = entity.getIsSoftDelete();
        if (delFlag != null) {
            stmt.bindLong(11, delFlag ? 1l : 0l);
        }

        Boolean offShelf = entity.getIsSoftAdd();
        if (offShelf != null) {
            stmt.bindLong(12, offShelf ? 1l : 0l);
        }

        Integer styleType = entity.getStyleType();
        if (styleType != null) {
            stmt.bindLong(13, styleType);
        }

        // MARK_TYPE is slot 14, the last of the 14 columns, matching ordinal 13 in Properties.
        Integer markType = entity.getMarkType();
        if (markType != null) {
            stmt.bindLong(14, markType);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(EBookDrawLine entity) {
        // A null entity yields a null key rather than throwing, and so does an entity whose id is
        // null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so offset is where the table's
        // columns start in the cursor, e.g. 0 for a query on this table alone.
        return !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null;
    }

    /** @inheritdoc */
    @Override
    public EBookDrawLine readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first because the primitive getters cannot return null
        // for a NULL column. The constructor arguments must stay in Properties order.
        EBookDrawLine entity = new EBookDrawLine( //
                !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null, // id
                !cursor.isNull(offset + 1) ? cursor.getString(offset + 1) : null, // uid
                !cursor.isNull(offset + 2) ? cursor.getString(offset + 2) : null, // ebookId
                !cursor.isNull(offset + 3) ? cursor.getInt(offset + 3) : null, // chapter
                !cursor.isNull(offset + 4) ? cursor.getInt(offset + 4) : null, // location
                !cursor.isNull(offset + 5) ? cursor.getString(offset + 5) : null, // startPosition
                !cursor.isNull(offset + 6) ? cursor.getString(offset + 6) : null, // endPosition
                !cursor.isNull(offset + 7) ? cursor.getString(offset + 7) : null, // content
                !cursor.isNull(offset + 8) ? cursor.getString(offset + 8) : null, // extension
                !cursor.isNull(offset + 9) ? cursor.getLong(offset + 9) : null, // tid
                !cursor.isNull(offset + 10) ? cursor.getShort(offset + 10) != 0 : null, // isSoftDelete
                !cursor.isNull(offset + 11) ? cursor.getShort(offset + 11) != 0 : null, // isSoftAdd
                !cursor.isNull(offset + 12) ? cursor.getInt(offset + 12) : null, // styleType
                !cursor.isNull(offset + 13) ? cursor.getInt(offset + 13) : null // markType
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, EBookDrawLine entity, int offset) {
        // Refills an existing entity instead of creating one, overwriting every field including
        // the id; a NULL column sets the field to null rather than leaving the old value.
        entity.setId(!cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null);
        entity.setUid(!cursor.isNull(offset + 1) ? cursor.getString(offset + 1) : null);
        entity.setEbookId(!cursor.isNull(offset + 2) ? cursor.getString(offset + 2) : null);
        entity.setChapter(!cursor.isNull(offset + 3) ? cursor.getInt(offset + 3) : null);
        entity.setLocation(!cursor.isNull(offset + 4) ? cursor.getInt(offset + 4) : null);
        entity.setStartPosition(!cursor.isNull(offset + 5) ? cursor.getString(offset + 5) : null);
        entity.setEndPosition(!cursor.isNull(offset + 6) ? cursor.getString(offset + 6) : null);
        entity.setContent(!cursor.isNull(offset + 7) ? cursor.getString(offset + 7) : null);
        entity.setExtension(!cursor.isNull(offset + 8) ? cursor.getString(offset + 8) : null);
        entity.setTid(!cursor.isNull(offset + 9) ? cursor.getLong(offset + 9) : null);
        entity.setIsSoftDelete(!cursor.isNull(offset + 10) ? cursor.getShort(offset + 10) != 0 : null);
        entity.setIsSoftAdd(!cursor.isNull(offset + 11) ? cursor.getShort(offset + 11) != 0 : null);
        entity.setStyleType(!cursor.isNull(offset + 12) ? cursor.getInt(offset + 12) : null);
        entity.setMarkType(!cursor.isNull(offset + 13) ? cursor.getInt(offset + 13) : null);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long updateKeyAfterInsert(EBookDrawLine entity, long rowId) {
        // rowId is SQLite's row id from the insert, and with an INTEGER PRIMARY KEY it equals ID.
        // For example, the first insert into an empty table gives 1, which becomes the entity's id
        // and the returned key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean isEntityUpdateable() {
        // Returning true lets the base class update rows and refresh entities through the
        // readEntity overload that fills an existing object.
        return true;
    }
}
