/*
 * Maps EBookShelf entities to and from the EBOOK_SHELF SQLite table through greenDAO's
 * AbstractDao, using one fixed order of 16 columns. The ordinals in Properties, the column list in
 * createTable, the 1-based bind slots in bindValues and the cursor offsets in both readEntity
 * overloads all follow that order. AbstractDao drives the calls: bindValues before it executes an
 * insert or update, updateKeyAfterInsert after an insert, and readKey and readEntity when loading
 * rows. Any column change has to be made in all of these places together, or values land in the
 * wrong fields.
 */
package io.zaltevia.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import io.zaltevia.bean.EBookShelf;

/**
 * DAO for table EBOOK_SHELF.
 */
public class EBookShelfDao extends AbstractDao<EBookShelf, Long> {

    /**
     * Name used by queries written outside the DAO; it must equal the literal in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "EBOOK_SHELF";

    /**
     * Properties of entity EBookShelf.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property EbookId = new Property(1, String.class, "ebookId", false, "EBOOK_ID");
        /**
         * Here UID is a Long stored as INTEGER, unlike the TEXT UID of the EBOOK_DRAW_LINE table,
         * so it is bound with bindLong and read with getLong.
         */
        public final static Property Uid = new Property(2, Long.class, "uid", false, "UID");
        public final static Property BookName = new Property(3, String.class, "bookName", false, "BOOK_NAME");
        public final static Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        /**
         * HasBuy, HasEndPage and OffShelf are Booleans kept as INTEGER 1 or 0. Del_flag and
         * SyncStatus are plain Integers stored unchanged.
         */
        public final static Property HasBuy = new Property(5, Boolean.class, "hasBuy", false, "HAS_BUY");
        public final static Property HasEndPage = new Property(6, Boolean.class, "hasEndPage", false, "HAS_END_PAGE");
        public final static Property BookInfo = new Property(7, String.class, "bookInfo", false, "BOOK_INFO");
        public final static Property UpdateTime = new Property(8, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property EBookRecord = new Property(9, String.class, "eBookRecord", false, "E_BOOK_RECORD");
        public final static Property Del_flag = new Property(10, Integer.class, "del_flag", false, "DEL_FLAG");
        public final static Property SyncStatus = new Property(11, Integer.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property OffShelf = new Property(12, Boolean.class, "offShelf", false, "OFF_SHELF");
        /**
         * The three ExtraParam columns are TEXT at ordinals 13 to 15, which are bind slots 14 to
         * 16.
         */
        public final static Property ExtraParam1 = new Property(13, String.class, "extraParam1", false, "EXTRA_PARAM1");
        public final static Property ExtraParam2 = new Property(14, String.class, "extraParam2", false, "EXTRA_PARAM2");
        public final static Property ExtraParam3 = new Property(15, String.class, "extraParam3", false, "EXTRA_PARAM3");
    }


    public EBookShelfDao(DaoConfig config) {
        super(config);
    }

    public EBookShelfDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index creation are skipped when already
        // present, so calling this on an existing database does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match Properties. ID is AUTOINCREMENT, so a null id on insert
        // gets a fresh key that is never reused.
        db.execSQL("CREATE TABLE " + constraint + "'EBOOK_SHELF' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'EBOOK_ID' TEXT," + // 1: ebookId
                "'UID' INTEGER," + // 2: uid
                "'BOOK_NAME' TEXT," + // 3: bookName
                "'IMAGE_URL' TEXT," + // 4: imageUrl
                "'HAS_BUY' INTEGER," + // 5: hasBuy
                "'HAS_END_PAGE' INTEGER," + // 6: hasEndPage
                "'BOOK_INFO' TEXT," + // 7: bookInfo
                "'UPDATE_TIME' INTEGER," + // 8: updateTime
                "'E_BOOK_RECORD' TEXT," + // 9: eBookRecord
                "'DEL_FLAG' INTEGER," + // 10: del_flag
                "'SYNC_STATUS' INTEGER," + // 11: syncStatus
                "'OFF_SHELF' INTEGER," + // 12: offShelf
                "'EXTRA_PARAM1' TEXT," + // 13: extraParam1
                "'EXTRA_PARAM2' TEXT," + // 14: extraParam2
                "'EXTRA_PARAM3' TEXT);"); // 15: extraParam3
        // index
        db.execSQL("CREATE INDEX " + constraint + "IDX_EBOOK_SHELF_ID" +
                " ON EBOOK_SHELF (ID);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; the index goes with
        // the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EBOOK_SHELF'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(SQLiteStatement stmt, EBookShelf entity) {
        // The compiled statement is reused, so clearing is needed. A null field below is skipped,
        // and without the clear it would keep the value bound for the previous entity.
        stmt.clearBindings();

        // An unset id leaves slot 1 NULL so that SQLite picks the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String ebookId = entity.getEbookId();
        if (ebookId != null) {
            stmt.bindString(2, ebookId);
        }

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(3, uid);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(4, bookName);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }

        // true binds 1 and false binds 0, e.g. hasBuy = false stores 0 in HAS_BUY, which
        // readEntity turns back into false. A null Boolean stays NULL and reads back as null.
        Boolean hasBuy = entity.getHasBuy();
        if (hasBuy != null) {
            stmt.bindLong(6, hasBuy ? 1l : 0l);
        }

        Boolean hasEndPage = entity.getHasEndPage();
        if (hasEndPage != null) {
            stmt.bindLong(7, hasEndPage ? 1l : 0l);
        }

        String bookInfo = entity.getBookInfo();
        if (bookInfo != null) {
            stmt.bindString(8, bookInfo);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(9, updateTime);
        }

        String eBookRecord = entity.getEBookRecord();
        if (eBookRecord != null) {
            stmt.bindString(10, eBookRecord);
        }

        // delFlag and syncStatus are bound as the Integer they hold, with no mapping, so any value
        // is stored as is.
        Integer delFlag = entity.getDel_flag();
        if (delFlag != null) {
            stmt.bindLong(11, delFlag);
        }

        Integer syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindLong(12, syncStatus);
        }

        Boolean offShelf = entity.getOffShelf();
        if (offShelf != null) {
            stmt.bindLong(13, offShelf ? 1l : 0l);
        }

        String extraParam1 = entity.getExtraParam1();
        if (extraParam1 != null) {
            stmt.bindString(14, extraParam1);
        }

        String extraParam2 = entity.getExtraParam2();
        if (extraParam2 != null) {
            stmt.bindString(15, extraParam2);
        }

        // EXTRA_PARAM3 is slot 16, the last column, matching ordinal 15.
        String extraParam3 = entity.getExtraParam3();
        if (extraParam3 != null) {
            stmt.bindString(16, extraParam3);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(EBookShelf entity) {
        // Returns null for a null entity or for one whose id is still null.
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
        // The key sits at the start of the entity's columns, so offset + 0 reads ID, e.g. offset 0
        // for a query on this table alone.
        return !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null;
    }

    /** @inheritdoc */
    @Override
    public EBookShelf readEntity(Cursor cursor, int offset) {
        // isNull is tested before each getter because the primitive getters cannot return null, so
        // a NULL column would otherwise come back as a number. The 16 arguments go to the
        // constructor in Properties order.
        EBookShelf entity = new EBookShelf( //
                !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null, // id
                !cursor.isNull(offset + 1) ? cursor.getString(offset + 1) : null, // ebookId
                !cursor.isNull(offset + 2) ? cursor.getLong(offset + 2) : null, // uid
                !cursor.isNull(offset + 3) ? cursor.getString(offset + 3) : null, // bookName
                !cursor.isNull(offset + 4) ? cursor.getString(offset + 4) : null, // imageUrl
                !cursor.isNull(offset + 5) ? cursor.getShort(offset + 5) != 0 : null, // hasBuy
                !cursor.isNull(offset + 6) ? cursor.getShort(offset + 6) != 0 : null, // hasEndPage
                !cursor.isNull(offset + 7) ? cursor.getString(offset + 7) : null, // bookInfo
                !cursor.isNull(offset + 8) ? cursor.getLong(offset + 8) : null, // updateTime
                !cursor.isNull(offset + 9) ? cursor.getString(offset + 9) : null, // eBookRecord
                !cursor.isNull(offset + 10) ? cursor.getInt(offset + 10) : null, // del_flag
                !cursor.isNull(offset + 11) ? cursor.getInt(offset + 11) : null, // syncStatus
                !cursor.isNull(offset + 12) ? cursor.getShort(offset + 12) != 0 : null, // offShelf
                !cursor.isNull(offset + 13) ? cursor.getString(offset + 13) : null, // extraParam1
                !cursor.isNull(offset + 14) ? cursor.getString(offset + 14) : null, // extraParam2
                !cursor.isNull(offset + 15) ? cursor.getString(offset + 15) : null // extraParam3
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, EBookShelf entity, int offset) {
        // Overwrites every field of the given entity, id included, from the row at offset; NULL
        // columns set fields to null rather than leaving old values.
        entity.setId(!cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null);
        entity.setEbookId(!cursor.isNull(offset + 1) ? cursor.getString(offset + 1) : null);
        entity.setUid(!cursor.isNull(offset + 2) ? cursor.getLong(offset + 2) : null);
        entity.setBookName(!cursor.isNull(offset + 3) ? cursor.getString(offset + 3) : null);
        entity.setImageUrl(!cursor.isNull(offset + 4) ? cursor.getString(offset + 4) : null);
        // Booleans read back as getShort != 0, so a stored 1 gives true and 0 gives false; any
        // other nonzero value also reads as true.
        entity.setHasBuy(!cursor.isNull(offset + 5) ? cursor.getShort(offset + 5) != 0 : null);
        entity.setHasEndPage(!cursor.isNull(offset + 6) ? cursor.getShort(offset + 6) != 0 : null);
        entity.setBookInfo(!cursor.isNull(offset + 7) ? cursor.getString(offset + 7) : null);
        entity.setUpdateTime(!cursor.isNull(offset + 8) ? cursor.getLong(offset + 8) : null);
        entity.setEBookRecord(!cursor.isNull(offset + 9) ? cursor.getString(offset + 9) : null);
        entity.setDel_flag(!cursor.isNull(offset + 10) ? cursor.getInt(offset + 10) : null);
        entity.setSyncStatus(!cursor.isNull(offset + 11) ? cursor.getInt(offset + 11) : null);
        entity.setOffShelf(!cursor.isNull(offset + 12) ? cursor.getShort(offset + 12) != 0 : null);
        entity.setExtraParam1(!cursor.isNull(offset + 13) ? cursor.getString(offset + 13) : null);
        entity.setExtraParam2(!cursor.isNull(offset + 14) ? cursor.getString(offset + 14) : null);
        entity.setExtraParam3(!cursor.isNull(offset + 15) ? cursor.getString(offset + 15) : null);
     }

    /**
     * @inheritdoc
     */
    @Override
    public Long updateKeyAfterInsert(EBookShelf entity, long rowId) {
        // Copies the insert's row id into the entity. Because ID is the INTEGER PRIMARY KEY, rowId
        // is the new ID, e.g. the first row inserted into an empty table gets 1.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean isEntityUpdateable() {
        // true allows updates and in-place refresh of EBookShelf objects.
        return true;
    }
}
