/*
 * Stores Download beans in SQLite through greenDAO's AbstractDao, keyed by the URL text.
 * createTable and dropTable add or remove the table and its URL index. bindValues copies an entity
 * into a prepared statement, while readKey and both readEntity methods turn a cursor row back into
 * a key or an entity. Because the key is text, inserting never assigns it, so the caller supplies
 * the URL.
 */
package io.zaltevia.dao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import io.zaltevia.bean.Download;

/**
 * Maps Download to the DOWNLOAD table. Positions 0 to 6 in bindValues, both readEntity methods and
 * Properties must follow the CREATE TABLE column order, so moving one column means changing all
 * four.
 */
public class DownloadDao extends AbstractDao<Download, String> {

    /**
     * Same name that createTable and dropTable quote in their SQL.
     */
    public static final String TABLENAME = "DOWNLOAD";

    public DownloadDao(DaoConfig config) {
        super(config);
    }

    public DownloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards the table and the index. A repeated call with true does nothing,
        // while with false it throws because the table already exists.
        String constraint = ifNotExists?"IF NOT EXISTS ":"";
        db.execSQL("CREATE TABLE " + constraint + "\'DOWNLOAD\' (\'URL\' TEXT PRIMARY KEY NOT NULL ,\'START_POS\' INTEGER,\'END_POS\' INTEGER,\'COMPLETE_SIZE\' INTEGER,\'THREAD_ID\' INTEGER,\'FILE_NAME\' TEXT,\'FRAGMENT_ID\' INTEGER);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DOWNLOAD_URL ON DOWNLOAD (URL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // In SQLite, dropping the table also drops IDX_DOWNLOAD_URL.
        String sql = "DROP TABLE " + (ifExists?"IF EXISTS ":"") + "\'DOWNLOAD\'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, Download entity) {
        // clearBindings resets every parameter to NULL. A null field therefore writes NULL instead
        // of keeping a value from an earlier entity on a reused statement.
        stmt.clearBindings();
        String url = entity.getUrl();
        // Bind indexes are 1-based: parameter n holds Property n-1, so FragmentId (Property 6)
        // binds at 7. A null URL leaves parameter 1 NULL, and the NOT NULL key rejects that
        // insert.
        if(url != null) {
            stmt.bindString(1, url);
        }

        Long startPos = entity.getStartPos();
        if(startPos != null) {
            stmt.bindLong(2, startPos.longValue());
        }

        Long endPos = entity.getEndPos();
        if(endPos != null) {
            stmt.bindLong(3, endPos.longValue());
        }

        Long completeSize = entity.getCompleteSize();
        if(completeSize != null) {
            stmt.bindLong(4, completeSize.longValue());
        }

        Long ThreadId = entity.getThreadId();
        if(ThreadId != null) {
            stmt.bindLong(5, ThreadId.longValue());
        }

        String fileName = entity.getFileName();
        if(fileName != null) {
            stmt.bindString(6, fileName);
        }

        Long FragmentId = entity.getFragmentId();
        if(FragmentId != null) {
            stmt.bindLong(7, FragmentId.longValue());
        }

    }

    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; the URL key sits at
        // offset+0.
        return cursor.isNull(offset + 0)?null:cursor.getString(offset + 0);
    }

    public Download readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL column becomes null in the bean
        // instead of whatever getLong or getString would return for it.
        Download entity = new Download(cursor.isNull(offset + 0)?null:cursor.getString(offset + 0), cursor.isNull(offset + 1)?null:Long.valueOf(cursor.getLong(offset + 1)), cursor.isNull(offset + 2)?null:Long.valueOf(cursor.getLong(offset + 2)), cursor.isNull(offset + 3)?null:Long.valueOf(cursor.getLong(offset + 3)), cursor.isNull(offset + 4)?null:Long.valueOf(cursor.getLong(offset + 4)), cursor.isNull(offset + 5)?null:cursor.getString(offset + 5), cursor.isNull(offset + 6)?null:Long.valueOf(cursor.getLong(offset + 6)));return entity;
    }

    /**
     * Overwrites every field of an existing bean, including the URL, using the same column
     * positions as the constructor form.
     */
    public void readEntity(Cursor cursor, Download entity, int offset) {
        entity.setUrl(cursor.isNull(offset + 0)?null:cursor.getString(offset + 0));
        entity.setStartPos(cursor.isNull(offset + 1)?null:Long.valueOf(cursor.getLong(offset + 1)));
        entity.setEndPos(cursor.isNull(offset + 2)?null:Long.valueOf(cursor.getLong(offset + 2)));
        entity.setCompleteSize(cursor.isNull(offset + 3)?null:Long.valueOf(cursor.getLong(offset + 3)));
        entity.setThreadId(cursor.isNull(offset + 4)?null:Long.valueOf(cursor.getLong(offset + 4)));
        entity.setFileName(cursor.isNull(offset + 5)?null:cursor.getString(offset + 5));
        entity.setFragmentId(cursor.isNull(offset + 6)?null:Long.valueOf(cursor.getLong(offset + 6)));
    }

    /**
     * rowId is ignored: the key is the caller's URL rather than SQLite's row id, so the bean is
     * left unchanged.
     */
    protected String updateKeyAfterInsert(Download entity, long rowId) {
        return entity.getUrl();
    }

    public String getKey(Download entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null?entity.getUrl():null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * Each ordinal matches a cursor offset in readEntity, and the true flag marks Url as the
         * primary key. The last argument is the column name used when building queries.
         */
        public static final Property Url = new Property(0, String.class, "url", true, "URL");public static final Property StartPos = new Property(1, Long.class, "startPos", false, "START_POS");public static final Property EndPos = new Property(2, Long.class, "endPos", false, "END_POS");public static final Property CompleteSize = new Property(3, Long.class, "completeSize", false, "COMPLETE_SIZE");public static final Property ThreadId = new Property(4, Long.class, "ThreadId", false, "THREAD_ID");public static final Property FileName = new Property(5, String.class, "fileName", false, "FILE_NAME");public static final Property FragmentId = new Property(6, Long.class, "FragmentId", false, "FRAGMENT_ID");
    }
}
